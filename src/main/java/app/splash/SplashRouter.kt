package app.splash

/**
 * Navigation is kept apart from SplashActions, which loads data.
 */
interface SplashRouter : BasePresenter {
    fun goToCreateMailbox()
    fun goToMain()
}
