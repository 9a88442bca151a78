package com.jaldaren.api.models.answers

/** result is the message source (RFC 822 text). */
class GetMailSourceWrapper(val result: String?, val error: ApiError?)
