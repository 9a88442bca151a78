/*
 * Builds the pushUpdate RPC call, with the token as its only parameter.
 */
package com.jaldaren.api.models.requests

class PushUpdateBody(token: String?) : RpcBody("pushUpdate", mapOf("token" to token))
