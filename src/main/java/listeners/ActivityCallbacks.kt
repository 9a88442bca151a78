/*
 * One call, through which the host swaps in a fragment, optionally on the back stack.
 */
package listeners

import androidx.fragment.app.Fragment

/** The host of the main screen's fragments; BaseFragment requires it. */
interface ActivityCallbacks {
    fun navigateTo(fragment: Fragment, addToBackStack: Boolean)
}
