/*
 * Starts the toolbar's app-list Lottie animation: it loads the raw resource, sets it to repeat
 * without end and plays it.
 */
package applist

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.jaldaren.R

object AppListHelper {
    /** Plays the app-list animation in the toolbar, looping. */
    fun setupAnimation(activity: Activity, view: LottieAnimationView) {
        view.setAnimation(R.raw.app_list_animation)
        view.repeatCount = LottieDrawable.INFINITE
        view.playAnimation()
    }
}
