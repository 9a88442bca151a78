/*
 * Splash presenter contract that adds openInbox to BasePresenter.
 */
package app.splash

interface SplashActions : BasePresenter {
    fun openInbox()
}
