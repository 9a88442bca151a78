package app.bralara

/**
 * BralaRaPresenter implements this and leaves onAddressSelected empty.
 */
interface MailboxActionListener {
    fun createMailbox(address:String?)
    fun onAddressSelected(address:String?)
}
