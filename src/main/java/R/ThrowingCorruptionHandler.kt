package R

import androidx.datastore.core.CorruptionException
import datastore.CorruptionHandler

/**
 * A [CorruptionHandler] that throws the exception it was given.
 */
class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    /**
     * Rethrows the same exception, so the read or write that hit corruption fails instead of
     * recovering.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
