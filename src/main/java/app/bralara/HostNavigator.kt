/*
 * Declares one accessor through which screens reach a presenter held by their host.
 */
package app.bralara

/** A host that owns the mailbox presenter its screens share. */
interface HostNavigator {
    fun getMailboxPresenter(): BralaRaPresenter
}
