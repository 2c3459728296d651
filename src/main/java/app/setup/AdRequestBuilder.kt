/*
 * Collects the A/B config request's fields, some as public properties and some through chained
 * setters that return the builder. build turns them into an AdRequest to the base path. It throws
 * AdRequestException unless enabled is true and at least one function id is set. Otherwise every
 * field goes into the JSON body, with the server type given by its enum name.
 */
package app.setup

import android.content.Context
import app.setup.error.AdRequestException
import org.json.JSONArray
import org.json.JSONObject

/** The A/B config request: which functions' configs, and what the server groups this user by. */
class AdRequestBuilder {
    var cid = 0
    var functionId = 0
    var versionCode = 0
    var cDays = 0
    var upgradeFlag = 0
    var country = ""
    var enabled = false
    private var functionIds = IntArray(0)
    private var buyChannel: String? = null
    private var userFrom = 0
    private var serverType = ServerType.MAIN_PACKAGE

    enum class ServerType { MAIN_PACKAGE }

    fun functionIds(ids: IntArray) = apply { functionIds = ids }
    /**
     * A null channel is passed to JSONObject.put, which removes the key, so the body then has no
     * buy_channel.
     */
    fun buyChannel(channel: String?) = apply { buyChannel = channel }
    fun userFrom(from: Int) = apply { userFrom = from }
    fun serverType(type: ServerType) = apply { serverType = type }

    fun build(context: Context): AdRequest {
        // Setting enabled alone is not enough; an empty functionIds array still throws.
        if (!enabled || functionIds.isEmpty()) {
            throw AdRequestException("A/B request disabled or without functions")
        }
        return AdRequest(context, "", JSONObject().put("cid", cid).put("fid", functionId)
            .put("fids", JSONArray(functionIds.toList())).put("version_code", versionCode).put("country", country)
            .put("buy_channel", buyChannel).put("user_from", userFrom).put("c_days", cDays)
            .put("upgrade", upgradeFlag).put("server", serverType.name))
    }
}
