/*
 * Lets a data store recover from unreadable stored data, either by returning a replacement or by
 * rethrowing.
 */
package datastore

import androidx.datastore.core.CorruptionException

/**
 * Decides what a read gets when the stored data cannot be read back: a replacement value, or the
 * exception thrown on.
 */
interface CorruptionHandler<T> {
    suspend fun handleCorruption(ex: CorruptionException): T
}
