package com.jaldaren.api.models.requests

/** An RPC call: serialized as {"method": ..., "params": {...}} and POSTed to /rpc/. */
open class RpcBody(val method: String, val params: Map<String, Any?>)
