/*
 * A URI prefix shared by code that starts e-mail apps.
 */
package app.constants

object MailConstants {
    /** Data of a SENDTO intent that only e-mail apps answer. */
    const val SENDTO_URI = "mailto:"
}
