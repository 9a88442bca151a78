/*
 * Builds the emailList RPC call from the token and the mailbox address.
 */
package com.jaldaren.api.models.requests

class EmailListBody(token: String?, address: String?) : RpcBody("emailList", mapOf("token" to token, "address" to address))
