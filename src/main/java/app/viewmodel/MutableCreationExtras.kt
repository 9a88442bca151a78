package app.viewmodel

/**
 * Mutable extras, initialized with a copy of the given extras.
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras
): CreationExtras() {

    init {
        // Copies the entries, so later puts or removals on either extras leave the other
        // unchanged; the values themselves are shared.
        this.getMap().putAll((initialExtras.getMap()))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get( key: CreationExtras.Key<T>): T? {
        // The cast relies on set() storing only values of the key's type; entries put through
        // getMap() bypass that check.
        return getMap()[key] as T?
    }

    /**
     * Associates the specified [t] with the specified key in the map.
     *
     * @param key key with which the specified value is to be associated.
     * @param t value to be associated with the specified key.
     */
    operator fun <T> set(key: CreationExtras.Key<T>, t: T) {
        getMap()[key] = t
    }
}
