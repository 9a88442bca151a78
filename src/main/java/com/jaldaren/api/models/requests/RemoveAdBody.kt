/*
 * Builds the removeAd RPC call, with the token as its only parameter.
 */
package com.jaldaren.api.models.requests

class RemoveAdBody(token: String?) : RpcBody("removeAd", mapOf("token" to token))
