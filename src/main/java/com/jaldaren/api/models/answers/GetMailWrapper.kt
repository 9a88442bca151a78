/*
 * Answer to getMail: the single message inside result, or an error.
 */
package com.jaldaren.api.models.answers

class GetMailWrapper(val result: GetMailResult?, val error: ApiError?)

class GetMailResult(val message: ExtendedMail?)
