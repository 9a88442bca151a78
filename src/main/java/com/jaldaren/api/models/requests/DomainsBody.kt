/*
 * Builds the domains RPC call, with the token as its only parameter.
 */
package com.jaldaren.api.models.requests

class DomainsBody(token: String?) : RpcBody("domains", mapOf("token" to token))
