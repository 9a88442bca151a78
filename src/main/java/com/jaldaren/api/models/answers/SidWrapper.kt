/*
 * RPC answer carrying the sid string inside result, or an error.
 */
package com.jaldaren.api.models.answers

class SidWrapper(val result: SidResult?, val error: ApiError?)

class SidResult(val sid: String?)
