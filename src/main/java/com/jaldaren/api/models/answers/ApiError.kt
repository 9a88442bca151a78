package com.jaldaren.api.models.answers

/** The "error" member of an RPC answer. */
class ApiError(val code: Int, val message: String?)
