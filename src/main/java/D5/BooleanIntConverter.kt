/*
 * Round-trips a nullable Boolean through an Int; on the way back every Int other than 1 and 0, not
 * only -1, becomes null.
 */
package D5

/**
 * Stores a nullable Boolean as an Int: 1 for true, 0 for false, -1 for null.
 */
object BooleanIntConverter {

    fun toInt(value: Boolean?): Int {
        return when (value) {
            true -> 1
            false -> 0
            null -> -1
        }
    }

    fun toBoolean(value: Int): Boolean? {
        return when (value) {
            1 -> true
            0 -> false
            else -> null
        }
    }
}
