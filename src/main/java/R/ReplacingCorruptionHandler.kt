package R

import androidx.datastore.core.CorruptionException
import datastore.CorruptionHandler

/**
 * A [CorruptionHandler] that replaces the corrupt data with new data produced by [produceNewData].
 *
 * @param produceNewData produces the new data to replace the corrupt data.
 */
class ReplacingCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {

    /**
     * The value from produceNewData is returned as the replacement; anything it throws propagates
     * to the caller.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
