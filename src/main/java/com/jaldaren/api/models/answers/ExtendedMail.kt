/*
 * Message model for both APIs; the secondary constructor copies every field of a free-API message
 * one to one.
 */
package com.jaldaren.api.models.answers

import com.jaldaren.api.models.answers.new_free.MailFree

/**
 * A message as the app keeps it: the premium getMail answer carries it as is, a free message is
 * wrapped. date is in seconds since the epoch.
 */
class ExtendedMail(
    val id: String?,
    val from: String?,
    val subject: String?,
    val text: String?,
    val html: String?,
    val date: Long,
    val attachments: List<AttachmentItem>?
) {
    /**
     * The arguments follow the primary constructor's order exactly, so nothing is lost or swapped.
     */
    constructor(mail: MailFree) : this(mail.id, mail.from, mail.subject, mail.text, mail.html, mail.date, mail.attachments)
}
