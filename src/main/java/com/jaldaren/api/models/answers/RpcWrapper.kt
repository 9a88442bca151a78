/*
 * Generic RPC answer whose result is left untyped, usable for any method.
 */
package com.jaldaren.api.models.answers

class RpcWrapper(val result: Any?, val error: ApiError?)
