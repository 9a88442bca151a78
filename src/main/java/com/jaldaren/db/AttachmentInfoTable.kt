package com.jaldaren.db

import androidx.room.Entity

/** An attachment of the mail eid, numbered attachmentId within it; size is in bytes. */
@Entity(primaryKeys = ["eid", "attachmentId"])
class AttachmentInfoTable(
    val eid: String,
    val attachmentId: Int,
    val filename: String?,
    val size: Long,
    val mimeType: String?,
)
