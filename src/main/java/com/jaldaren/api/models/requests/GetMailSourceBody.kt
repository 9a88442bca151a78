/*
 * Builds the getMailSource RPC call from the token and the message eid.
 */
package com.jaldaren.api.models.requests

class GetMailSourceBody(token: String?, eid: String?) : RpcBody("getMailSource", mapOf("token" to token, "eid" to eid))
