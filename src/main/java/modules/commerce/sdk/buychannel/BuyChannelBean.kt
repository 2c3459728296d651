package modules.commerce.sdk.buychannel

/**
 * Where the install came from: "organic", or the media source that brought it. useFrom and
 * userType are 0 for an organic install and 1 for a bought one.
 */
class BuyChannelBean(val channel: String, val source: String, val useFrom: Int, val userType: Int)
