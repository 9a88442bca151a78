/*
 * Answer to newMailbox: the created mailbox, or an error.
 */
package com.jaldaren.api.models.answers

import com.jaldaren.api.models.answers.new_free.Mailbox

class NewMailboxWrapper(val result: Mailbox?, val error: ApiError?)
