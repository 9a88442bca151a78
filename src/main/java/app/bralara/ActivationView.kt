/*
 * Declares the callbacks a screen receives for activation, logout, mail selection, session
 * creation and domain loading, on top of the inbox callbacks it inherits from InboxView.
 */
package app.bralara

import app.model.Mail
import com.jaldaren.api.models.answers.ActivationWrapper
import com.jaldaren.api.models.answers.DomainExpire
import com.jaldaren.api.models.answers.SidWrapper

interface ActivationView:InboxView {
    fun setRefreshing(refreshing:Boolean)
    fun onActivated(mail:Mail?,activationWrapper:ActivationWrapper)
    fun onLogout()
    fun onMailSelected(mail:Mail?)
    fun onSidCreated(mail:Mail?,wrapper:SidWrapper)
    fun onDomainsLoaded(domainExpires:MutableList<DomainExpire>?)
}
