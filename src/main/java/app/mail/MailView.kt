/*
 * Receives a loaded mail, an ApiError or loading-state changes from the presenter.
 */
package app.mail

import com.jaldaren.api.models.answers.ApiError
import com.jaldaren.api.models.answers.ExtendedMail

interface MailView {
    fun showMail(message: ExtendedMail?)
    fun showError(error: ApiError)
    fun setLoading(value: Boolean)
}
