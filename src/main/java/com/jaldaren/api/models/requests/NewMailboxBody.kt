/*
 * Builds the newMailbox RPC call, with the token as its only parameter.
 */
package com.jaldaren.api.models.requests

class NewMailboxBody(token: String?) : RpcBody("newMailbox", mapOf("token" to token))
