/*
 * Builds the subscriptionUpdate RPC call, with the token as its only parameter.
 */
package com.jaldaren.api.models.requests

class SubscriptionUpdateBody(token: String?) : RpcBody("subscriptionUpdate", mapOf("token" to token))
