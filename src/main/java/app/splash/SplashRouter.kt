package app.splash

/**
 * The premium plan's splash steps, apart from SplashActions: the domains first, then the email
 * list.
 */
interface SplashRouter : BasePresenter {
    fun loadEmailList()
    fun loadDomains()
}
