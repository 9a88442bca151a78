/*
 * Lets the host be told when one of its fragments resumes.
 */
package listeners

interface DismissListener {
    /** A hosted fragment has come to the front. */
    fun onFragmentResumed()
}
