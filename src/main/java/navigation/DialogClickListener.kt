/*
 * Positive and negative dialog clicks, each with the clicked button's value.
 */
package navigation

interface DialogClickListener {
    fun onPositiveClick(which: Int)

    fun onNegativeClick(which: Int)
}
