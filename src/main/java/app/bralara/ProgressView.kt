/*
 * Extends ProgressListener with a single setter for a view's loading state.
 */
package app.bralara

import app.listeners.ProgressListener

interface ProgressView:ProgressListener {
    fun setLoading(loading:Boolean)
}
