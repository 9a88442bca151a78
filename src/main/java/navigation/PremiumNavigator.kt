/*
 * Opens the premium screen by asking BaseActivity to show MainNavigation. The activity passed in
 * must be a BaseActivity, or the cast throws.
 */
package navigation

import android.app.Activity
import base.BaseActivity
import fragments.MainNavigation

object PremiumNavigator {
    /**
     * Opens the premium screen over the current one; with replace it takes the current screen's
     * place instead. lockedImage (the locked feature's picture) is not shown by this screen.
     */
    fun open(activity: Activity, replace: Boolean, lockedImage: String?) {
        (activity as BaseActivity).showFragment(MainNavigation.newInstance(), !replace)
    }
}
