package com.jaldaren.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A mailbox the user holds. The address is the key, so storing the same address again replaces
 * its row. startTime and endTime are in milliseconds.
 */
@Entity
class MailboxTable(
    @PrimaryKey var fullEmailAddress: String,
    var isDefault: Boolean,
    var startTime: Long,
    var endTime: Long,
    var domain: String? = fullEmailAddress.substringAfter('@'),
) {
    /** True once the end time has passed. */
    @get:Ignore
    val isExpired: Boolean
        get() = endTime <= System.currentTimeMillis()
}
