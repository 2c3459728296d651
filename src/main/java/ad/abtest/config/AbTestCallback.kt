/*
 * Handles the A/B server's reply: it stores the datas object on AbTestLoader, fills the shared
 * filterIds and abTestIds at each function id's index, and saves non-empty cfgs. It then sends a
 * follow-up AdRequest carrying those ids and reports the outcome to the optional callback.
 */
package ad.abtest.config

import android.content.Context
import app.setup.AdRequest
import app.setup.AdRequestCallback
import com.free.lucky.coinpusher.R
import com.free.lucky.coinpusher.unityevent.UnityEventHandler
import org.json.JSONException
import org.json.JSONObject

class AbTestCallback(val context: Context, val callback: ((Boolean) -> Unit)?) : AdRequestCallback {

    override fun onError(errorMessage: String, statusCode: Int) {
        // Failure still sends the follow-up request, with ids from earlier replies, or -1 where
        // none were stored.
        AdRequest.request(context, context.getString(R.string.beldafen_105function_id).toInt(), AbTestLoader.functionIds, AbTestLoader.abTestIds, AbTestLoader.filterIds)
        callback?.invoke(false)
    }

    override fun onResponse(response: String) {
        try {
            AbTestLoader.responseDatas = JSONObject(response).getJSONObject("datas")
        }catch (ex: JSONException){
            // A body that is not JSON, or has no datas, ends as an error does.
            onError(response, -1)
            return
        }

        for((index, functionId) in AbTestLoader.functionIds.withIndex()){
            try {
                val funcData = when{
                    // One id reads infos; several read infos_ plus the id, for example infos_858.
                    AbTestLoader.functionIds.size == 1 -> AbTestLoader.responseDatas!!.getJSONObject("infos")
                    else -> AbTestLoader.responseDatas!!.getJSONObject("infos_$functionId")
                }

                // optInt yields 0 for a missing key, which replaces the -1 default.
                AbTestLoader.filterIds[index] = funcData.optInt("filter_id")

                AbTestLoader.abTestIds[index] =  funcData.optInt("abtest_id")

                // A missing cfgs throws here, and the catch moves on to the next id, keeping the
                // ids just written.
                val cfgs = funcData.getJSONArray("cfgs")
                if (cfgs.length() > 0) {
                    StatisticConfig.get().saveEventData(functionId, cfgs.toString())
                }
            }catch (e: JSONException){
            }
        }
        UnityEventHandler.getInstance().notifyBaseDataUpdate()
        AdRequest.request(context, context.getString(R.string.beldafen_105function_id).toInt(), AbTestLoader.functionIds, AbTestLoader.abTestIds, AbTestLoader.filterIds)
        callback?.invoke(true)
    }
}
