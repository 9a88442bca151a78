package app.viewmodel

/**
 * Holder of extra information used when creating view models.
 *
 * A key can be associated only with a single entry.
 *
 * This container is not thread safe.
 */
abstract class CreationExtras internal constructor(){
    /**
     * EmptyCreationExtras never reads this map, so its get() returns null whatever entries it
     * holds.
     */
    private val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Type-safe key for an entry of [CreationExtras].
     *
     * @param <T> Type of the element associated with the key.
     */
    interface Key <T>

    /**
     * Returns the element associated with the given key, or `null` if there is none.
     */
    abstract fun <T> get( key: Key<T>): T?

    fun getMap(): MutableMap<Key<*>, Any?> {
        // Returns the live map, not a copy; MutableCreationExtras copies its entries when
        // constructed.
        return this.map
    }

    /**
     * Extras that contain no entries.
     */
    object EmptyCreationExtras : CreationExtras() {
        override fun <T> get( key: Key<T>): T? {
            return null
        }
    }
}
