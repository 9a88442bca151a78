/*
 * Builds the removeAdSubscription RPC call, with the token as its only parameter.
 */
package com.jaldaren.api.models.requests

class RemoveAdSubscriptionBody(token: String?) : RpcBody("removeAdSubscription", mapOf("token" to token))
