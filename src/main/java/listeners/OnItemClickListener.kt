/*
 * A single callback reporting a tapped row by its position.
 */
package listeners

fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
