/*
 * RPC answer that maps only the error member; any result is dropped.
 */
package com.jaldaren.api.models.answers

class EmptyResultWrapper(val error: ApiError?)
