/*
 * Answer to the activation RPC: a result or an error, either of which may be null.
 */
package com.jaldaren.api.models.answers

class ActivationWrapper(val result: MailAddressesResult?, val error: ApiError?)

/** Messages of each mailbox of the account, keyed by address. */
class MailAddressesResult(val mailAddresses: Map<String, List<ExtendedMail>>)
