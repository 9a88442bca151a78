/*
 * Answer to the domains RPC; SerializedName maps the JSON member "domains" onto the list field.
 */
package com.jaldaren.api.models.answers

import com.google.gson.annotations.SerializedName

class DomainsWrapper(val result: DomainsResult?, val error: ApiError?)

class DomainsResult(@SerializedName("domains") val domainExpireArrayList: List<DomainExpire>?)
