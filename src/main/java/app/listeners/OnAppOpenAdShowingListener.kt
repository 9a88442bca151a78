/*
 * Tells an activity when an app open ad starts or stops showing.
 */
package app.listeners

interface OnAppOpenAdShowingListener {
    fun onShowingChanged(isShowing: Boolean)
}
