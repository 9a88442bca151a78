/*
 * Answer to getAttachment: either a result wrapping the attachment, whose content is Base64 text,
 * or an error.
 */
package com.jaldaren.api.models.answers

class GetAttachmentWrapper(val result: GetAttachmentResult?, val error: ApiError?)

class GetAttachmentResult(val attachment: AttachmentFile?)

/** data is the file content in Base64. */
class AttachmentFile(val filename: String?, val data: String?)
