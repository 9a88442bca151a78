/*
 * Callbacks a splash screen implements: it receives the inbox as lists of mail keyed by String,
 * the domain list, or one of several error forms.
 */
package app.splash

import com.jaldaren.api.models.answers.ApiError
import com.jaldaren.api.models.answers.DomainExpire
import com.jaldaren.api.models.answers.ExtendedMail
import retrofit2.Response

interface SplashView {
    fun showInbox(emails: Map<String,List<ExtendedMail>>)
    fun showHttpError(response: Response<*>?)
    fun showLoadError()
    fun showFatalError(apiError: ApiError)
    fun showDomains(domains: List<DomainExpire>?)
    fun showError(error: ApiError?)
}
