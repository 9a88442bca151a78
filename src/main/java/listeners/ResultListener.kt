/*
 * Receives the code that a dialog closed with.
 */
package listeners

interface ResultListener {
    /** A dialog closed with the result code it was given. */
    fun onResult(code: Int)
}
