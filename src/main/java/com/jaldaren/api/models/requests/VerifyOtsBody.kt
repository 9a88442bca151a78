/*
 * Builds the otsVerify RPC call, with the token as its only parameter.
 */
package com.jaldaren.api.models.requests

class VerifyOtsBody(token: String?) : RpcBody("otsVerify", mapOf("token" to token))
