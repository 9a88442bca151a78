package session

/**
 * Whether each SDK collects data, and the share of sessions that are sampled.
 */
data class DataCollectionStatus(
    val performance: Boolean,
    val crashlytics: Boolean,
    val sessionSamplingRate: Double
)
