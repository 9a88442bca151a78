/*
 * Builds the activation RPC call, with the token as its only parameter.
 */
package com.jaldaren.api.models.requests

class ActivationBody(token: String?) : RpcBody("activation", mapOf("token" to token))
