/*
 * Callbacks for a main screen: domain details, two-string messages, reset and showing progress.
 */
package app.bralara

import app.model.Mail

interface MainView:ProgressView {
    fun showDomainDetails(mail:Mail?)
    fun showMessage(s:String?,s2:String?)
    val reset:Unit
    fun showProgress(show:Boolean)
}
