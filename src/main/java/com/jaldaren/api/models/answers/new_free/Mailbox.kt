package com.jaldaren.api.models.answers.new_free

/** A mailbox; createdAt and expiresAt are in seconds since the epoch. */
class Mailbox(val address: String?, val domain: String?, val createdAt: Long, val expiresAt: Long)
