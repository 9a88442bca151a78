package com.jaldaren.api.models.answers.new_free

import com.jaldaren.api.models.answers.AttachmentItem

/** A message of the free API; date is in seconds since the epoch. */
class MailFree(
    val id: String?,
    val from: String?,
    val subject: String?,
    val text: String?,
    val html: String?,
    val date: Long,
    val attachments: List<AttachmentItem>?
)
