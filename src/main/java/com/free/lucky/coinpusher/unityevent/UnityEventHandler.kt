/*
 * Bridges the Unity game to the Android side: Unity calls these methods, and replies go back
 * through UnityPlayer.UnitySendMessage to the "PlatformToUnity" object, but only while
 * UnityGameBridge.gameStarted is true. One shared instance from getInstance holds a main-looper
 * Handler and a string-keyed map of BridgeContract observers. Each GameBridge override posts to
 * that handler and forwards its call to every registered observer. The LuckyDogSdk methods also
 * post to the main thread. There they check that the SDK core is initialized and ready; if not,
 * they call init() and show a "Server is busy" toast, and if so, they start a loader task or
 * DalneTroService. The remaining methods answer synchronously from billing, preference, package
 * and device data.
 */
package com.free.lucky.coinpusher.unityevent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.appsflyer.AppsFlyerLib
import com.cs.bd.dalnetro.core.service.DalneTroService
import com.free.lucky.coinpusher.GameApplication
import com.unity3d.player.UnityPlayer
import app.device.DeviceInfo
import modules.commerce.sdk.buychannel.ChannelHelper
import lib.sdk.base.lucky.core.BalanceListener
import lib.sdk.base.lucky.core.BalanceLoader
import lib.sdk.base.lucky.core.ExchangeRateListener
import lib.sdk.base.lucky.core.ExchangeRateLoader
import lib.sdk.base.lucky.core.LuckyDogSdk
import com.cs.bd.dalnetro.core.util.RecallLogger
import app.bridge.BridgeContract
import app.ads.reward.AdManager
import preferences.Preference
import ad.abtest.config.StatisticConfig
import app.billing.BillingManager
import app.bridge.BalanceCallback
import app.bridge.ExchangeRateCallback
import app.bridge.GameBridge
import app.bridge.RewardFetcher
import app.bridge.UnityGameBridge
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * Serves both as the GameBridge that fans calls out to observers and as the answering side for
 * Unity's direct queries; state lives in the instance, so callers should go through getInstance to
 * share one observer map.
 */
class UnityEventHandler : GameBridge {

	companion object {
		const val TAG = "UnityEventHandler"

		/**
		 * Volatile so the unlocked first null check in getInstance sees a fully constructed
		 * instance published by another thread.
		 */
		@Volatile private var instance: UnityEventHandler? = null

		@JvmStatic
		fun getInstance(): UnityEventHandler {
			// Double-checked locking: the outer check skips the lock once the instance exists, and
			// the inner check stops two threads that both saw null from each building an instance.
			if (instance == null) {
				synchronized(UnityEventHandler::class.java) {
					if (instance == null) {
						instance = UnityEventHandler()
					}
				}
			}
			// Nothing in this class sets instance back to null, so after the block above it is
			// always assigned.
			return instance!!
		}
	}

	/**
	 * Every posted block runs on the UI thread in posting order, whichever thread made the call;
	 * this is what lets Toasts and service starts below be made from any caller.
	 */
	val mHandler = Handler(Looper.getMainLooper())
	/**
	 * Application context, read once when the instance is built, so it outlives any activity.
	 */
	var mContext: Context = GameApplication.getAppContext()
	/**
	 * Observers keyed by caller-chosen names; stays null until the first registerObserver, and
	 * every fan-out method treats null and empty alike as "nobody to notify".
	 */
	var mObservers: HashMap<String, BridgeContract>? = null

	/**
	 * Forwards to every observer in HashMap iteration order, which is unspecified, so observers
	 * must not depend on being called in registration order.
	 */
	override fun EnterGameBridge() {
		mHandler.post {
			if (mObservers != null && mObservers!!.isNotEmpty()) {
				for (observer in mObservers!!.values) {
					observer.EnterGameBridge()
				}
			}
		}
	}

	/**
	 * Returns the string cached under "key_event_data" followed by the id (id 929 reads
	 * "key_event_data929"), with "" as the default; only when that is empty does it fall back to
	 * the fixed JSON below.
	 */
	fun GetABDataByIdBridge(id: Int): String {
		StatisticConfig.get()

		var str = ""
		val abData: String by Preference("key_event_data$id", "")
		// A stored empty string counts the same as nothing stored.
		if (abData != "") {
			str = abData
			return str
		}

		// Nothing cached for this id yet: fall back to the built-in defaults
		val buyChannelBean = ChannelHelper.buyChannelBean(GameApplication.getAppContext())
		// Only the exact channel string "organic" counts as organic; any other channel value
		// selects the non-organic 728 default.
		val nonOrganic = buyChannelBean.channel != "organic"
		// The two 728 defaults differ in cfg_id and in the "switch" value; ids 929, 930 and 931
		// each have a single default regardless of channel.
		if (id == 728) {
			str = if (nonOrganic) {
				"[{\"cfg_tb_id\":0,\"cfg_id\":18331,\"switch\":\"1\"}]"
			} else {
				"[{\"cfg_tb_id\":0,\"cfg_id\":18333,\"switch\":\"0\"}]"
			}
		} else if (id == 929) {
			str =
				"[{\"cfg_tb_id\":0,\"cfg_id\":19540,\"init_nickel\":99,\"full_nickel\":40,\"cd_nickel\":25,\"time_wall\":60,\"cd_shake\":15,\"sync_interval\":1000,\"video_nickel\":40,\"video_count_nickel\":40,\"slot_token_threshold\":3000000,\"slot_cash_threshold\":1000,\"first_rate\":1,\"second_rate\":3,\"onemore\":2,\"bonus\":3,\"slot_token_threshold2\":6000000,\"slot_cash_threshold2\":1500,\"box_shake_switch\":\"1\",\"collect_shake_switch\":\"1\",\"rate_switch\":\"0\",\"guide_switch\":\"1\"}]"
		} else if (id == 930) {
			str =
				"[{\"cfg_tb_id\":0,\"cfg_id\":20043,\"slot_key\":13,\"slot_type\":13,\"slot_weight\":10,\"slot_group\":11,\"slot_count\":-1,\"slot_index\":11,\"slot_wight2\":10,\"slot_weight3\":10},{\"cfg_tb_id\":0,\"cfg_id\":20042,\"slot_key\":12,\"slot_type\":12,\"slot_weight\":5,\"slot_group\":10,\"slot_count\":-1,\"slot_index\":12,\"slot_wight2\":5,\"slot_weight3\":5},{\"cfg_tb_id\":0,\"cfg_id\":19832,\"slot_key\":10,\"slot_type\":10,\"slot_weight\":4,\"slot_group\":9,\"slot_count\":-1,\"slot_index\":10,\"slot_wight2\":9,\"slot_weight3\":9},{\"cfg_tb_id\":0,\"cfg_id\":18356,\"slot_key\":11,\"slot_type\":0,\"slot_weight\":0,\"slot_group\":0,\"slot_count\":0,\"slot_index\":-1,\"slot_wight2\":23,\"slot_weight3\":24},{\"cfg_tb_id\":0,\"cfg_id\":18354,\"slot_key\":9,\"slot_type\":9,\"slot_weight\":1,\"slot_group\":3,\"slot_count\":25,\"slot_index\":9,\"slot_wight2\":10,\"slot_weight3\":10},{\"cfg_tb_id\":0,\"cfg_id\":18353,\"slot_key\":8,\"slot_type\":8,\"slot_weight\":2,\"slot_group\":2,\"slot_count\":75,\"slot_index\":8,\"slot_wight2\":8,\"slot_weight3\":8},{\"cfg_tb_id\":0,\"cfg_id\":18352,\"slot_key\":7,\"slot_type\":7,\"slot_weight\":5,\"slot_group\":1,\"slot_count\":300,\"slot_index\":7,\"slot_wight2\":5,\"slot_weight3\":5},{\"cfg_tb_id\":0,\"cfg_id\":18351,\"slot_key\":6,\"slot_type\":6,\"slot_weight\":0,\"slot_group\":0,\"slot_count\":0,\"slot_index\":6,\"slot_wight2\":0,\"slot_weight3\":0},{\"cfg_tb_id\":0,\"cfg_id\":18350,\"slot_key\":5,\"slot_type\":5,\"slot_weight\":15,\"slot_group\":0,\"slot_count\":1,\"slot_index\":1,\"slot_wight2\":1,\"slot_weight3\":1},{\"cfg_tb_id\":0,\"cfg_id\":18349,\"slot_key\":4,\"slot_type\":4,\"slot_weight\":7,\"slot_group\":8,\"slot_count\":1,\"slot_index\":4,\"slot_wight2\":30,\"slot_weight3\":30},{\"cfg_tb_id\":0,\"cfg_id\":18348,\"slot_key\":3,\"slot_type\":3,\"slot_weight\":9,\"slot_group\":7,\"slot_count\":-1,\"slot_index\":3,\"slot_wight2\":9,\"slot_weight3\":9},{\"cfg_tb_id\":0,\"cfg_id\":18347,\"slot_key\":2,\"slot_type\":2,\"slot_weight\":30,\"slot_group\":6,\"slot_count\":-1,\"slot_index\":2,\"slot_wight2\":0,\"slot_weight3\":0},{\"cfg_tb_id\":0,\"cfg_id\":18346,\"slot_key\":1,\"slot_type\":1,\"slot_weight\":30,\"slot_group\":5,\"slot_count\":-1,\"slot_index\":5,\"slot_wight2\":1,\"slot_weight3\":0}]"
		} else if (id == 931) {
			str =
				"[{\"cfg_tb_id\":0,\"cfg_id\":18493,\"reward_group\":1,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":18432,\"reward_key\":1,\"reward_goods\":1001,\"reward_weight\":600,\"reward_group\":1},{\"cfg_tb_id\":61,\"cfg_id\":18433,\"reward_key\":2,\"reward_goods\":1002,\"reward_weight\":250,\"reward_group\":1},{\"cfg_tb_id\":61,\"cfg_id\":18434,\"reward_key\":3,\"reward_goods\":1003,\"reward_weight\":105,\"reward_group\":1},{\"cfg_tb_id\":61,\"cfg_id\":18435,\"reward_key\":4,\"reward_goods\":1004,\"reward_weight\":40,\"reward_group\":1},{\"cfg_tb_id\":61,\"cfg_id\":18436,\"reward_key\":5,\"reward_goods\":1005,\"reward_weight\":5,\"reward_group\":1}]},{\"cfg_tb_id\":0,\"cfg_id\":18494,\"reward_group\":2,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":18437,\"reward_key\":6,\"reward_goods\":1001,\"reward_weight\":130,\"reward_group\":2},{\"cfg_tb_id\":61,\"cfg_id\":18438,\"reward_key\":7,\"reward_goods\":1002,\"reward_weight\":330,\"reward_group\":2},{\"cfg_tb_id\":61,\"cfg_id\":18439,\"reward_key\":8,\"reward_goods\":1003,\"reward_weight\":53,\"reward_group\":2},{\"cfg_tb_id\":61,\"cfg_id\":18440,\"reward_key\":9,\"reward_goods\":1004,\"reward_weight\":50,\"reward_group\":2},{\"cfg_tb_id\":61,\"cfg_id\":18441,\"reward_key\":10,\"reward_goods\":1005,\"reward_weight\":50,\"reward_group\":2}]},{\"cfg_tb_id\":0,\"cfg_id\":18495,\"reward_group\":3,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":18442,\"reward_key\":11,\"reward_goods\":1001,\"reward_weight\":200,\"reward_group\":3},{\"cfg_tb_id\":61,\"cfg_id\":18443,\"reward_key\":12,\"reward_goods\":1002,\"reward_weight\":300,\"reward_group\":3},{\"cfg_tb_id\":61,\"cfg_id\":18444,\"reward_key\":13,\"reward_goods\":1003,\"reward_weight\":494,\"reward_group\":3},{\"cfg_tb_id\":61,\"cfg_id\":18445,\"reward_key\":14,\"reward_goods\":1004,\"reward_weight\":50,\"reward_group\":3},{\"cfg_tb_id\":61,\"cfg_id\":18446,\"reward_key\":15,\"reward_goods\":1005,\"reward_weight\":10,\"reward_group\":3}]},{\"cfg_tb_id\":0,\"cfg_id\":18496,\"reward_group\":4,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":18447,\"reward_key\":16,\"reward_goods\":1001,\"reward_weight\":100,\"reward_group\":4},{\"cfg_tb_id\":61,\"cfg_id\":18448,\"reward_key\":17,\"reward_goods\":4001,\"reward_weight\":0,\"reward_group\":4},{\"cfg_tb_id\":61,\"cfg_id\":18449,\"reward_key\":18,\"reward_goods\":4002,\"reward_weight\":1,\"reward_group\":4}]},{\"cfg_tb_id\":0,\"cfg_id\":18497,\"reward_group\":5,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":18450,\"reward_key\":19,\"reward_goods\":3001,\"reward_weight\":10,\"reward_group\":5}]},{\"cfg_tb_id\":0,\"cfg_id\":18498,\"reward_group\":6,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":18451,\"reward_key\":20,\"reward_goods\":3001,\"reward_weight\":20,\"reward_group\":6}]},{\"cfg_tb_id\":0,\"cfg_id\":18499,\"reward_group\":7,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":18452,\"reward_key\":21,\"reward_goods\":5001,\"reward_weight\":1,\"reward_group\":7}]},{\"cfg_tb_id\":0,\"cfg_id\":18500,\"reward_group\":8,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":18453,\"reward_key\":22,\"reward_goods\":6001,\"reward_weight\":1252,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18454,\"reward_key\":23,\"reward_goods\":6002,\"reward_weight\":1252,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18455,\"reward_key\":24,\"reward_goods\":6003,\"reward_weight\":1272,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18456,\"reward_key\":25,\"reward_goods\":6004,\"reward_weight\":1252,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18457,\"reward_key\":26,\"reward_goods\":6005,\"reward_weight\":626,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18458,\"reward_key\":27,\"reward_goods\":6006,\"reward_weight\":626,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18459,\"reward_key\":28,\"reward_goods\":6007,\"reward_weight\":626,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18460,\"reward_key\":29,\"reward_goods\":6008,\"reward_weight\":626,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18461,\"reward_key\":30,\"reward_goods\":6009,\"reward_weight\":313,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18462,\"reward_key\":31,\"reward_goods\":6010,\"reward_weight\":313,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18463,\"reward_key\":32,\"reward_goods\":6011,\"reward_weight\":313,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18464,\"reward_key\":33,\"reward_goods\":6012,\"reward_weight\":313,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18465,\"reward_key\":34,\"reward_goods\":6013,\"reward_weight\":156,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18466,\"reward_key\":35,\"reward_goods\":6014,\"reward_weight\":156,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18467,\"reward_key\":36,\"reward_goods\":6015,\"reward_weight\":156,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18468,\"reward_key\":37,\"reward_goods\":6016,\"reward_weight\":156,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18469,\"reward_key\":38,\"reward_goods\":6017,\"reward_weight\":78,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18470,\"reward_key\":39,\"reward_goods\":6018,\"reward_weight\":78,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18471,\"reward_key\":40,\"reward_goods\":6019,\"reward_weight\":78,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18472,\"reward_key\":41,\"reward_goods\":6020,\"reward_weight\":78,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18473,\"reward_key\":42,\"reward_goods\":6021,\"reward_weight\":39,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18474,\"reward_key\":43,\"reward_goods\":6022,\"reward_weight\":39,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18475,\"reward_key\":44,\"reward_goods\":6023,\"reward_weight\":39,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18476,\"reward_key\":45,\"reward_goods\":6024,\"reward_weight\":39,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18477,\"reward_key\":46,\"reward_goods\":6025,\"reward_weight\":19,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18478,\"reward_key\":47,\"reward_goods\":6026,\"reward_weight\":19,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18479,\"reward_key\":48,\"reward_goods\":6027,\"reward_weight\":19,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18480,\"reward_key\":49,\"reward_goods\":6028,\"reward_weight\":19,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18481,\"reward_key\":50,\"reward_goods\":6029,\"reward_weight\":9,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18482,\"reward_key\":51,\"reward_goods\":6030,\"reward_weight\":9,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18483,\"reward_key\":52,\"reward_goods\":6031,\"reward_weight\":9,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18484,\"reward_key\":53,\"reward_goods\":6032,\"reward_weight\":9,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18485,\"reward_key\":54,\"reward_goods\":6033,\"reward_weight\":0,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18486,\"reward_key\":55,\"reward_goods\":6034,\"reward_weight\":4,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18487,\"reward_key\":56,\"reward_goods\":6035,\"reward_weight\":4,\"reward_group\":8},{\"cfg_tb_id\":61,\"cfg_id\":18488,\"reward_key\":57,\"reward_goods\":6036,\"reward_weight\":4,\"reward_group\":8}]},{\"cfg_tb_id\":0,\"cfg_id\":18501,\"reward_group\":0,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":18489,\"reward_key\":58,\"reward_goods\":1001,\"reward_weight\":15,\"reward_group\":0},{\"cfg_tb_id\":61,\"cfg_id\":18490,\"reward_key\":59,\"reward_goods\":1002,\"reward_weight\":11,\"reward_group\":0},{\"cfg_tb_id\":61,\"cfg_id\":18491,\"reward_key\":60,\"reward_goods\":1003,\"reward_weight\":3,\"reward_group\":0},{\"cfg_tb_id\":61,\"cfg_id\":18492,\"reward_key\":61,\"reward_goods\":1004,\"reward_weight\":1,\"reward_group\":0}]},{\"cfg_tb_id\":0,\"cfg_id\":19830,\"reward_group\":9,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":19831,\"reward_key\":62,\"reward_goods\":7001,\"reward_weight\":1,\"reward_group\":9}]},{\"cfg_tb_id\":0,\"cfg_id\":19976,\"reward_group\":1000,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":19969,\"reward_key\":63,\"reward_goods\":1006,\"reward_weight\":1,\"reward_group\":1000},{\"cfg_tb_id\":61,\"cfg_id\":19970,\"reward_key\":64,\"reward_goods\":1004,\"reward_weight\":1,\"reward_group\":1000},{\"cfg_tb_id\":61,\"cfg_id\":19971,\"reward_key\":65,\"reward_goods\":1003,\"reward_weight\":6,\"reward_group\":1000},{\"cfg_tb_id\":61,\"cfg_id\":19972,\"reward_key\":66,\"reward_goods\":1002,\"reward_weight\":10,\"reward_group\":1000},{\"cfg_tb_id\":61,\"cfg_id\":19973,\"reward_key\":67,\"reward_goods\":1001,\"reward_weight\":20,\"reward_group\":1000},{\"cfg_tb_id\":61,\"cfg_id\":19974,\"reward_key\":68,\"reward_goods\":3002,\"reward_weight\":1,\"reward_group\":1000},{\"cfg_tb_id\":61,\"cfg_id\":19975,\"reward_key\":69,\"reward_goods\":3001,\"reward_weight\":1,\"reward_group\":1000}]},{\"cfg_tb_id\":0,\"cfg_id\":20046,\"reward_group\":10,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":20044,\"reward_key\":70,\"reward_goods\":8001,\"reward_weight\":1,\"reward_group\":10}]},{\"cfg_tb_id\":0,\"cfg_id\":20047,\"reward_group\":11,\"reward_content\":[{\"cfg_tb_id\":61,\"cfg_id\":20045,\"reward_key\":71,\"reward_goods\":9001,\"reward_weight\":1,\"reward_group\":11}]}]"
		}

		// Any id other than 728, 929, 930 or 931 with nothing cached returns "".
		return str

	}

	/**
	 * Builds one flat JSON object of app, device and buy-channel fields and returns it as text; a
	 * JSONException is swallowed, so the result keeps whatever fields were put before the failure
	 * and is "{}" if the first put fails.
	 */
	fun GetDevicesInfoBridge(): String {
		val buyChannelBean = ChannelHelper.buyChannelBean(mContext)
		val info = JSONObject()
		try {
			info.put("app_version_number", DeviceInfo.getAppVersion(mContext))
			info.put("channel", DeviceInfo.getChannel(mContext))
			info.put("country", DeviceInfo.getCountry(mContext))
			info.put("did", DeviceInfo.getDeviceId(mContext))
			// Language code of the resources' current locale, lowercased, e.g. "EN" would become
			// "en".
			info.put("lang", mContext.resources.configuration.locale.language.lowercase())
			info.put("net_type", DeviceInfo.getNetType(mContext))
			info.put("phone_model", Build.MODEL)
			info.put("system_version_name", Build.VERSION.RELEASE)
			info.put("user_type", buyChannelBean.userType)
		} catch (e: JSONException) {
		}
		return info.toString()
	}

	/**
	 * Asks the SDK for exchange-rate data; the result is delivered asynchronously through
	 * ExchangeRateCallback, and nothing is sent back to Unity when the SDK is not ready.
	 */
	fun GetMidValue() {
		mHandler.post {
			val context = mContext
			val dalneTroSdk = LuckyDogSdk.getInstance(context)
			// The core is read once here for the final isReady check and read again below for the
			// initialization check.
			val dalneTroService = dalneTroSdk.core
			// Readiness needs three things: a non-null core, isInitialized() true and isReady()
			// true; any throwable from these checks is logged and treated as not ready. Example:
			// core present and initialized but isReady() false skips the init call just below,
			// then takes the toast-and-init path.
			val isReady = try {
				val setupService = dalneTroSdk.core
				val isSetup = if (setupService != null) {
					try {
						setupService.isInitialized()
					} catch (throwable: Throwable) {
						RecallLogger.log("LuckyDogSdk", "isSetup: ", throwable)
						false
					}
				} else false
				// An SDK whose core is missing or not initialized is asked to init here, so a
				// later call can find it ready.
				if (isSetup.not()) {
					dalneTroSdk.init()
				}
				(isSetup && dalneTroService != null && dalneTroService.isReady())
			} catch (throwable: Throwable) {
				RecallLogger.log("LuckyDogSdk", "isReady: ", throwable)
				false
			}
			// The not-ready path only shows a toast and calls init again; the caller has to retry.
			if (isReady.not()) {
				Toast.makeText(context, "Server is busy", Toast.LENGTH_LONG).show()
				LuckyDogSdk.getInstance(context).init()
			}
			if (isReady) {
				val dalneTroSdkInstance = LuckyDogSdk.getInstance(context)
				val listener = ExchangeRateListener(dalneTroSdkInstance, ExchangeRateCallback)
				// The listener must be added before execution starts so that it receives the
				// task's result.
				val task = ExchangeRateLoader(dalneTroSdkInstance).createTask()
				task.callbacks.add(listener)
				val executor = task.executor
				// Runs on the task's own executor when it supplies one, otherwise through the
				// default execute() path.
				if (executor != null) {
					task.executeOnExecutor(executor)
				} else {
					task.execute()
				}
			}
		}
	}

	/**
	 * itemId holds product ids joined by "#", e.g. "a#b#c" gives three ids. When the cached sku
	 * list has the same count, that list is returned as is; only the counts are compared, not the
	 * ids. When the counts differ, querySkuDetails is called with the whole itemId string and the
	 * list is read right after that call returns. A null or empty cache returns "" without any
	 * query.
	 */
	fun GetPriceByProductIdBridge(itemId: String): String {
		val skuDetailsEmpty = BillingManager.skuDetails.isNullOrEmpty()
		var detailInfo = ""
		if (!skuDetailsEmpty) {
			val skuIds = itemId.split("#")
			if (skuIds.size == BillingManager.skuDetails!!.size) {
				// The text is the list's toString, bracketed with comma-separated entries, with
				// every "SkuDetails: " prefix in it removed.
				detailInfo = BillingManager.skuDetails.toString()
					.replace("SkuDetails: ", "")
			} else {
				BillingManager.querySkuDetails(itemId)
				detailInfo = BillingManager.skuDetails.toString()
					.replace("SkuDetails: ", "")
			}
		}
		return detailInfo
	}

	/**
	 * The SDK core's user id; "" while the core is not bound or not ready. A throwing getDid is
	 * logged and ends the same way.
	 */
	fun GetUserIdBridge(): String {
		val context = mContext
		val dalneTroSdk = LuckyDogSdk.getInstance(context)
		val dalneTroService = dalneTroSdk.core
		var userId: String? = null
		if (dalneTroService != null) {
			try {
				userId = dalneTroService.getDid()
			} catch (throwable: Throwable) {
				RecallLogger.log("LuckyDogSdk", "getDid: ", throwable)
			}
		}
		return userId ?: ""
	}

	/**
	 * Same readiness check as GetMidValue, but on success it starts a balance load whose result
	 * goes to BalanceCallback.
	 */
	fun GetUserInfo() {
		mHandler.post {
			val context = mContext
			val dalneTroSdk = LuckyDogSdk.getInstance(context)
			val dalneTroService = dalneTroSdk.core
			val isReady = try {
				val setupService = dalneTroSdk.core
				val isSetup = if (setupService != null) {
					try {
						setupService.isInitialized()
					} catch (throwable: Throwable) {
						RecallLogger.log("LuckyDogSdk", "isSetup: ", throwable)
						false
					}
				} else false
				if (isSetup.not()) {
					dalneTroSdk.init()
				}
				(isSetup && dalneTroService != null && dalneTroService.isReady())
			} catch (throwable: Throwable) {
				RecallLogger.log("LuckyDogSdk", "isReady: ", throwable)
				false
			}
			if (isReady.not()) {
				Toast.makeText(context, "Server is busy", Toast.LENGTH_LONG).show()
				LuckyDogSdk.getInstance(context).init()
			}
			if (isReady) {
				val dalneTroSdkInstance = LuckyDogSdk.getInstance(context)
				val listener = BalanceListener(dalneTroSdkInstance, BalanceCallback)
				val task = BalanceLoader(dalneTroSdkInstance).createTask()
				task.callbacks.add(listener)
				val executor = task.executor
				if (executor != null) {
					task.executeOnExecutor(executor)
				} else {
					task.execute()
				}
			} else {
				// Unlike GetMidValue, the not-ready path here also answers Unity with "104:[]", so
				// the game is not left waiting; it is dropped if the game has not started.
				getInstance().sendResponseToUnity("104:[]")
			}
		}
	}

	/**
	 * Returns the installed versionCode of this app's own package, or 0 when the package lookup
	 * throws NameNotFoundException.
	 */
	fun GetVersionCodeBridge(): Int {
		val packagename = mContext.packageName
		var packageInfo: PackageInfo? = null
		var version = 0

		try {
			packageInfo = mContext.packageManager.getPackageInfo(packagename, 0)
			version = packageInfo.versionCode
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
		}
		return version
	}

	fun IsFirstInstallBridge(): Boolean {
		StatisticConfig.checkVersionCode()
		// Reports a first install only when StatisticConfig.checkVersionCode returns 0.
		return StatisticConfig.checkVersionCode() == 0
	}

	fun IsVideoHasLoadBridge(): Boolean {
		// False when no ad controller exists as well as when it exists but is not ready.
		return AdManager.adController?.isReady() == true
	}

	/**
	 * Posts the reward fetch to the main thread with the flag set to true; LaunchEvent2 does the
	 * same with false.
	 */
	fun LaunchEvent(ids: String) {
		mHandler.post {
			RewardFetcher.fetchRewards(ids, mContext, true);
		}
	}

	fun LaunchEvent2(ids: String) {
		mHandler.post {
			RewardFetcher.fetchRewards(ids, mContext, false);
		}
	}

	/**
	 * Starts DalneTroService with command 3 once the SDK is ready. OpenDetail and OpenPointView
	 * build the same intent with commands 2 and 4.
	 */
	fun OpenCheckView() {
		mHandler.post {
			val context = mContext
			val dalneTroSdk = LuckyDogSdk.getInstance(context)
			val dalneTroService = dalneTroSdk.core
			val isReady = try {
				val setupService = dalneTroSdk.core
				val isSetup = if (setupService != null) {
					try {
						setupService.isInitialized()
					} catch (throwable: Throwable) {
						RecallLogger.log("LuckyDogSdk", "isSetup: ", throwable)
						false
					}
				} else false
				if (isSetup.not()) {
					dalneTroSdk.init()
				}
				(isSetup && dalneTroService != null && dalneTroService.isReady())
			} catch (throwable: Throwable) {
				RecallLogger.log("LuckyDogSdk", "isReady: ", throwable)
				false
			}
			if (isReady.not()) {
				Toast.makeText(context, "Server is busy", Toast.LENGTH_LONG).show()
				LuckyDogSdk.getInstance(context).init()
			}
			if (isReady) {
				val dalneTroSdkInstance = LuckyDogSdk.getInstance(context)
				val sdkContext = dalneTroSdkInstance.context
				val params = dalneTroSdkInstance.params
				// The intent targets DalneTroService in the SDK's own context and is started
				// through the SDK instance rather than mContext.
				var intent = Intent(sdkContext, DalneTroService::class.java)
				intent.putExtra(DalneTroService.CMD_EXTRA_KEY, 3)
				// The params extra is omitted entirely when the SDK has no params;
				// IS_FROM_INFO_FLOW_EXTRA is always false from this bridge.
				if (params != null) {
					intent.putExtra(DalneTroService.PARAMS_CLASS_NAME, params.toString())
				}
				intent.putExtra(DalneTroService.IS_FROM_INFO_FLOW_EXTRA, false)
				dalneTroSdkInstance.startService(intent)
			}
		}
	}

	fun OpenDetail() {
		mHandler.post {
			val context = mContext
			val dalneTroSdk = LuckyDogSdk.getInstance(context)
			val dalneTroService = dalneTroSdk.core
			val isReady = try {
				val setupService = dalneTroSdk.core
				val isSetup = if (setupService != null) {
					try {
						setupService.isInitialized()
					} catch (throwable: Throwable) {
						RecallLogger.log("LuckyDogSdk", "isSetup: ", throwable)
						false
					}
				} else false
				if (isSetup.not()) {
					dalneTroSdk.init()
				}
				(isSetup && dalneTroService != null && dalneTroService.isReady())
			} catch (throwable: Throwable) {
				RecallLogger.log("LuckyDogSdk", "isReady: ", throwable)
				false
			}
			if (isReady.not()) {
				Toast.makeText(context, "Server is busy", Toast.LENGTH_LONG).show()
				LuckyDogSdk.getInstance(context).init()
			}
			if (isReady) {
				val dalneTroSdkInstance = LuckyDogSdk.getInstance(context)
				val sdkContext = dalneTroSdkInstance.context
				val params = dalneTroSdkInstance.params
				var intent = Intent(sdkContext, DalneTroService::class.java)
				intent.putExtra(DalneTroService.CMD_EXTRA_KEY, 2)
				if (params != null) {
					intent.putExtra(DalneTroService.PARAMS_CLASS_NAME, params.toString())
				}
				intent.putExtra(DalneTroService.IS_FROM_INFO_FLOW_EXTRA, false)
				dalneTroSdkInstance.startService(intent)
			}
		}
	}

	fun OpenPointView() {
		mHandler.post {
			val context = mContext
			val dalneTroSdk = LuckyDogSdk.getInstance(context)
			val dalneTroService = dalneTroSdk.core
			val isReady = try {
				val setupService = dalneTroSdk.core
				val isSetup = if (setupService != null) {
					try {
						setupService.isInitialized()
					} catch (throwable: Throwable) {
						RecallLogger.log("LuckyDogSdk", "isSetup: ", throwable)
						false
					}
				} else false
				if (isSetup.not()) {
					dalneTroSdk.init()
				}
				(isSetup && dalneTroService != null && dalneTroService.isReady())
			} catch (throwable: Throwable) {
				RecallLogger.log("LuckyDogSdk", "isReady: ", throwable)
				false
			}
			if (isReady.not()) {
				Toast.makeText(context, "Server is busy", Toast.LENGTH_LONG).show()
				LuckyDogSdk.getInstance(context).init()
			}
			if (isReady) {
				val dalneTroSdkInstance = LuckyDogSdk.getInstance(context)
				val sdkContext = dalneTroSdkInstance.context
				val params = dalneTroSdkInstance.params
				var intent = Intent(sdkContext, DalneTroService::class.java)
				intent.putExtra(DalneTroService.CMD_EXTRA_KEY, 4)
				if (params != null) {
					intent.putExtra(DalneTroService.PARAMS_CLASS_NAME, params.toString())
				}
				intent.putExtra(DalneTroService.IS_FROM_INFO_FLOW_EXTRA, false)
				dalneTroSdkInstance.startService(intent)
			}
		}
	}

	/**
	 * After the readiness check, fetches the slot possibility for the given scene and shows it
	 * only if it reports itself available.
	 */
	fun OpenScrollScene(scene: Int) {
		mHandler.post {
			val context = mContext
			val dalneTroSdk = LuckyDogSdk.getInstance(context)
			val dalneTroService = dalneTroSdk.core
			val isReady = try {
				val setupService = dalneTroSdk.core
				val isSetup = if (setupService != null) {
					try {
						setupService.isInitialized()
					} catch (throwable: Throwable) {
						RecallLogger.log("LuckyDogSdk", "isSetup: ", throwable)
						false
					}
				} else false
				if (isSetup.not()) {
					dalneTroSdk.init()
				}
				(isSetup && dalneTroService != null && dalneTroService.isReady())
			} catch (throwable: Throwable) {
				RecallLogger.log("LuckyDogSdk", "isReady: ", throwable)
				false
			}
			if (isReady.not()) {
				Toast.makeText(context, "Server is busy", Toast.LENGTH_LONG).show()
				LuckyDogSdk.getInstance(context).init()
			}
			if (isReady) {
				try {
					// Called inside the posted block, so this synchronous call runs on the main
					// thread.
					val possibility = LuckyDogSdk.getInstance(context)
						.getSlotPossibilitySync(scene)
					if (possibility.isAvailable()) {
						LuckyDogSdk.getInstance(context).showPossibility(possibility)
					}
				} catch (e: Exception) {
					e.printStackTrace()
					Toast.makeText(context, "Server is busy", Toast.LENGTH_LONG).show()
				}
			}
		}
	}

	/**
	 * Forwards the product id unchanged to each observer; PlayAdsBridge, QuitGameBridge,
	 * SetBannerActiveBridge and WatchVideoBridge below use the same null-and-empty-safe fan-out
	 * with their own arguments.
	 */
	override fun PayBridge(productId: String) {
		mHandler.post {
			if (mObservers != null && mObservers!!.isNotEmpty()) {
				for (observer in mObservers!!.values) {
					observer.PayBridge(productId)
				}
			}
		}
	}

	override fun PlayAdsBridge(adType: Int, entrance: String) {
		mHandler.post {
			if (mObservers != null && mObservers!!.isNotEmpty()) {
				for (observer in mObservers!!.values) {
					observer.PlayAdsBridge(adType, entrance)
				}
			}
		}
	}

	override fun QuitGameBridge() {
		mHandler.post {
			if (mObservers != null && mObservers!!.isNotEmpty()) {

				for (observer in mObservers!!.values) {
					observer.QuitGameBridge()
				}
			}
		}
	}

	override fun SetBannerActiveBridge(active: Boolean) {
		mHandler.post {
			if (mObservers != null && mObservers!!.isNotEmpty()) {
				for (observer in mObservers!!.values) {
					observer.SetBannerActiveBridge(active)

				}
			}
		}
	}


	/**
	 * The report is posted, not sent: it runs later on the main thread, after tasks posted
	 * earlier, and this method returns before it happens.
	 */
	fun Upload103Bridge(operationCode: String, value: String?, entrance: String, tab: String, remark: String) {
        mHandler.post(Upload103Task(operationCode, value, entrance, tab, remark));
	}

	fun Upload59(value: Int) {
		// Upload59Task reads billing state when it runs on the main thread, not when this method
		// is called.
		mHandler.post(Upload59Task())
	}

	fun UploadAfEvent(parameterName:String) {
		// Runs on the caller's thread, not through the handler, and sends the event with no extra
		// values.
		AppsFlyerLib.getInstance().trackEvent(mContext, parameterName, null);
	}

	override fun WatchVideoBridge() {
		mHandler.post {
			if (mObservers != null && mObservers!!.isNotEmpty()) {
				for (observer in mObservers!!.values) {
					observer.WatchVideoBridge()
				}

			}
		}
	}

	/**
	 * Empties the map but keeps it non-null, so later fan-outs find it empty and do nothing.
	 */
	fun clearAllObserver() {
		if (mObservers != null) {
			mObservers!!.clear()
		}
	}

	/**
	 * Like every UnitySendMessage helper below, the message goes to the "PlatformToUnity" object
	 * and is silently dropped, not queued, while the game has not started.
	 */
	fun notifyBaseDataUpdate() {
		if (UnityGameBridge.gameStarted) {
			UnityPlayer.UnitySendMessage("PlatformToUnity", "NotifyBaseDataUpdate", "")
		}
	}

	fun openUnityLog(isOpen: Boolean) {
		if (UnityGameBridge.gameStarted) {
			// The flag is sent as text: true becomes "1", false becomes "0".
			UnityPlayer.UnitySendMessage("PlatformToUnity", "UnityLog", if (isOpen) "1" else "0")
		}
	}

	/**
	 * A null observer or a null or empty key is ignored; the map is created on first use, and a
	 * key already present has its observer replaced.
	 */
	fun registerObserver(key: String?, observer: BridgeContract?) {
		if (observer != null && !TextUtils.isEmpty(key)) {
			if (mObservers == null) {
				mObservers = HashMap()
			}
			try {
				// key!! holds here because TextUtils.isEmpty treats null as empty, and the check
				// above rejected that case.
				mObservers!!.put(key!!, observer)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	fun resetPayInfo(ids: String) {
		if (UnityGameBridge.gameStarted) {
			UnityPlayer.UnitySendMessage("PlatformToUnity", "ResetPayInfo", ids)
		}
	}

	fun sendResponseToUnity(arg: String) {
		if (UnityGameBridge.gameStarted) {
			// Sends the argument untouched as the reply; callers encode their own answers, as
			// GetUserInfo does with "104:[]".
			UnityPlayer.UnitySendMessage("PlatformToUnity", "Response", arg)
		}
	}

	fun setUseNetTime(isUse: Boolean) {
		if (UnityGameBridge.gameStarted) {
			UnityPlayer.UnitySendMessage(
				"PlatformToUnity",
				"SetUseNetWorkTime",
				if (isUse) "1" else "0"
			)
		}
	}

	/**
	 * True only when the key is non-empty, the map exists and the key actually mapped to an
	 * observer.
	 */
	fun unRegisterObserver(key: String?): Boolean {
		return if (!TextUtils.isEmpty(key) && mObservers != null && mObservers!!.remove(key) != null) {
			true
		} else false
	}
}
