package com.jaldaren.api.models.answers.new_free

/** Answer to GET /messages: the mailbox address and its messages, oldest first. */
class GetMessagesWrapper(val mailbox: String?, val messages: List<MailFree>?)
