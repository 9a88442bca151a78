package com.jaldaren.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The plain-text body of a mail, one row per part; eid names the mail.
 */
@Entity
class MailTextOnlyTable(val text: String?, val eid: String?) {
    /** 0 until stored: the insert writes 0 as NULL, so SQLite picks the next row id. */
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var uid: Int = 0
}
