package com.jaldaren.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A mail received at the mailbox `address`. timestamp is in seconds; isChecked is the read flag.
 */
@Entity
class EmailTable(
    @PrimaryKey val eid: String,
    val address: String?,
    val sender: String?,
    val subject: String?,
    val preview: String?,
    val timestamp: Long,
    var isChecked: Boolean = false,
)
