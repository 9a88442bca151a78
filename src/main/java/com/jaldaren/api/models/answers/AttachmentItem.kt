package com.jaldaren.api.models.answers

/** One attachment of a message; id is its index, used in the attachment download path. */
class AttachmentItem(val id: Int, val filename: String?, val size: Long, val contentType: String?)
