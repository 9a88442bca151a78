/*
 * Builds the getAttachment call; attachmentId is sent as a number, and the other three parameters
 * as strings or null.
 */
package com.jaldaren.api.models.requests

class GetAttachmentBody(token: String?, filename: String?, eid: String?, attachmentId: Int) :
    RpcBody("getAttachment", mapOf("token" to token, "filename" to filename, "eid" to eid, "attachmentId" to attachmentId))
