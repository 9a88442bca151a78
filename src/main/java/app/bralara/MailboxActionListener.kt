package app.bralara

/**
 * BralaRaPresenter implements this and leaves onAddressSelected empty.
 */
interface MailboxActionListener {
    fun createMailbox(str:String?)
    fun onAddressSelected(str:String?)
}
