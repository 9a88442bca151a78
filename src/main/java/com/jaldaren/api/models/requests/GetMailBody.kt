/*
 * Builds the getMail call from email and mailId; unlike the other bodies, it sends no token.
 */
package com.jaldaren.api.models.requests

class GetMailBody(email: String?, mailId: String) : RpcBody("getMail", mapOf("email" to email, "mailId" to mailId))
