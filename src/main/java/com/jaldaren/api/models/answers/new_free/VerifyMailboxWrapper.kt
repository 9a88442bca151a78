/*
 * Free-API answer that wraps only a mailbox, null when that member is missing.
 */
package com.jaldaren.api.models.answers.new_free

class VerifyMailboxWrapper(val mailbox: Mailbox?)
