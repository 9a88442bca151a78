/*
 * Declares what the main screen's fragments and BaseActivity may ask of the activity that hosts
 * them. The interface holds no state of its own, so every request is answered by the implementing
 * activity. Those requests cover toolbar and navigation-icon refreshes, the drawer menu, an unread
 * badge, the anchor banner and its container, a placeholder, premium prompts, an in-app update
 * offer and a shared Lottie composition.
 */
package interfaces

import android.view.View
import com.airbnb.lottie.LottieComposition
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * What the main screen's fragments and BaseActivity ask of the activity that shows them: the
 * toolbar, the drawer, the badge, the anchor banner and the update prompt.
 */
interface FragmentHost {
    /** Offers to install a downloaded update through the given manager. */
    fun popupSnackbarForCompleteUpdate(appUpdateManager: AppUpdateManager?)

    fun getLottieComposition(): LottieComposition?

    /** New mail was stored; badgeCount is the unread count of the current mailbox. */
    fun showNewEmail(badgeCount: Int)

    fun showBadge(badgeCount: Int)

    fun removeAnchorBanner()

    /** Sets the title and toolbar look for the fragment on top. */
    fun updateToolbar()

    fun setPlaceholderVisible(visible: Boolean)

    fun showPremiumFeatureDialog(isLimited: Boolean, feature: String?, lockedImage: String?)

    fun setAnchorBannerVisibility(visible: Boolean)

    fun refreshDrawerMenu()

    fun getBannerContainer(): View

    fun showAnchorBanner()

    fun attachAnchorBanner()

    fun updatePremiumButton()

    fun updateNavigationIcon()

    fun isInboxOpened(): Boolean
}
