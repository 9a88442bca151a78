/*
 * Room entity for one domain of the premium account, with two computed flags that @get:Ignore
 * keeps out of the table: isPrivate compares type with TYPE_PRIVATE, and isExpiredSoon converts
 * exp to milliseconds and compares the time left with a seven-day window.
 */
package com.jaldaren.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.concurrent.TimeUnit

/**
 * A domain the premium account holds. exp is the expiry time in seconds, like the mail timestamps
 * of the API; type is "private" for a domain of the user's own.
 */
@Entity
class DomainTable(
    @PrimaryKey val domain: String,
    val exp: Long,
    val type: String?,
    val status: String?,
) {
    @get:Ignore
    val isPrivate: Boolean
        get() = TYPE_PRIVATE == type

    /** True when the domain expires within EXPIRE_SOON_DAYS (or has expired). */
    @get:Ignore
    val isExpiredSoon: Boolean
        get() = TimeUnit.SECONDS.toMillis(exp) - System.currentTimeMillis() <
                TimeUnit.DAYS.toMillis(EXPIRE_SOON_DAYS)

    companion object {
        const val TYPE_PRIVATE = "private"
        // With exp 3 days ahead, the 259,200,000 ms left are below the 604,800,000 ms of 7 days,
        // so isExpiredSoon is true.
        const val EXPIRE_SOON_DAYS = 7L
    }
}
