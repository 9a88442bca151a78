package com.jaldaren.api.models.answers.new_free

/** Answer to POST /mailbox: the token to send as Authorization, and the new mailbox. */
class GetMailboxWrapper(val token: String?, val mailbox: Mailbox?)
