package com.jaldaren.api.models.answers

/** A mail domain: exp is its expiry in seconds since the epoch, type "public" or "private", status "active" or "expired". */
class DomainExpire(val domain: String, val exp: Long, val type: String?, val status: String?)
