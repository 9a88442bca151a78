/*
 * Signals that an app open ad attempt has finished, shown or not.
 */
package app.listeners

interface OnShowAppOpenAdCompleteListener {
    fun onAdComplete()
}
