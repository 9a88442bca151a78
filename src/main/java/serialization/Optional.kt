package serialization

import kotlinx.serialization.KSerializer

/**
 * Wraps a cached serializer, which may be null, as a map value.
 */
internal class Optional<T>(val serializer: KSerializer<T>?)
