/*
 * Builds the deleteEmail RPC call from the token and the address to delete.
 */
package com.jaldaren.api.models.requests

class DeleteEmailBody(token: String?, address: String?) : RpcBody("deleteEmail", mapOf("token" to token, "address" to address))
