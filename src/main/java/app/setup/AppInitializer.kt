/*
 * Runs the app's one-time startup sequence and wires the ad, tracking, app info, DalneTro and
 * recall SDKs to the current buy channel. init() is guarded by a flag. It builds a StartupConfig
 * and starts the buy-channel and AppsFlyer setup, then calls the four SDK setup methods. Last it
 * schedules the statistic alarm, starts services and checks the stay event. Each SDK method reads
 * ChannelHelper.buyChannelBean when it runs. ChannelStartupListener applies the resolved channel
 * again later. StatisticConfig.firstStartAppTime is shared state: initAdSdkFromStatistics fills it
 * when it is zero, and the methods that run after it read it.
 */
package app.setup

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.text.TextUtils
import android.text.format.DateUtils
import lib.common.util.LogConfig
import com.appsflyer.AppsFlyerLib
import com.cs.bd.ad.AdSdkApi
import com.cs.bd.ad.params.ClientParams
import com.cs.bd.commerce.util.AppUtils
import com.cs.bd.commerce.util.DevHelper
import com.cs.bd.commerce.util.LogUtils
import com.cs.bd.commerce.util.Machine
import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver
import com.cs.bd.dalnetro.core.service.DalneTroService
import com.cs.statistic.StatisticsManager
import com.free.lucky.coinpusher.GameApplication
import com.free.lucky.coinpusher.R
import com.free.lucky.coinpusher.UnityPlayerActivity
import com.free.lucky.coinpusher.statistic.AlarmStatisticReceiver
import core.xmate.util.LogUtil
import modules.commerce.sdk.buychannel.ChannelHelper
import modules.commerce.sdk.buychannel.ChannelTask
import modules.commerce.sdk.buychannel.ConfigTask
import modules.commerce.sdk.buychannel.StartupConfig
import modules.commerce.sdk.buychannel.Tracker
import modules.commerce.sdk.buychannel.TrackerInitTask
import modules.commerce.sdk.buychannel.boot.SdkInit
import modules.commerce.sdk.buychannel.data.time.UptimeHolder
import com.cs.bd.dalnetro.core.LuckyConfig
import lib.sdk.base.lucky.core.LuckyDogSdk
import lib.app.core.tools.base.util.RecallLogger
import app.statistic.StatisticScheduler
import ad.abtest.config.StatisticConfig
import modules.game.app.setup.stats.StatisticEvents
import modules.game.app.setup.stats.UserInfo
import sdk.core.common.AppInfo
import modules.marketing.appinfo.AppInfoConfig
import modules.marketing.recall.RecallConfig
import lib.recall.sdk.notification.NotificationMessageController
import lib.recall.sdk.util.AppUtils2
import modules.marketing.recall.util.RecallManager
import modules.platform.services.ServiceInitializer
import java.io.File

/**
 * Single entry point that wires the channel, tracking, ad, app info, DalneTro and recall SDKs at
 * startup.
 */
class AppInitializer {
    /**
     * Both contexts are read from GameApplication when the companion is first touched, so
     * GameApplication.app must be set before then or the !! throws a NullPointerException.
     */
    companion object {
        val instance = AppInitializer()
        val appContext: Context = GameApplication.context
        val application: Application = GameApplication.app!!
        /**
         * A plain flag with no locking, so the guard in init relies on callers using a single
         * thread.
         */
        private var initialized = false
    }

    fun init() {
        // The flag is set before any work, so a later call will not retry if a step below throws.
        if (initialized) {
            return
        }
        initialized = true
        // createStartupConfig writes StatisticConfig.isUserBuySDK as a side effect, so it must run
        // at most once per process, which the guard above ensures.
        val config = createStartupConfig()

        // buy channel SDK setup
        SdkInit.init(application)
        DevHelper.setRegister(application.packageName)
        ChannelHelper.context = application.applicationContext
        // ConfigTask runs on a background thread, so ChannelHelper.initialized becomes true before
        // that task has finished.
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread(ConfigTask(config))
        ChannelHelper.initialized = true
        if (config.processName == null) {
            application.packageName
        }
        AppUtils.getCurrProcessName(application)
        LogUtils.isShowLog()
        if (config.debug) {
            TextUtils.isEmpty(config.debugKey)
        }
        if (!config.debug) {
            TextUtils.isEmpty(config.debugKey)
        }

        // AppsFlyer conversion tracking
        val tracker = Tracker.getInstance(application)
        tracker.config = config
        tracker.trackConversion = config.trackConversion
        // TrackerInitTask runs asynchronously while the AppsFlyer calls below proceed on the
        // calling thread.
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread(TrackerInitTask(tracker, config, application))
        try {
            // If the Android ID cannot be read, the exception is swallowed and AppsFlyer is
            // initialized without it.
            AppsFlyerLib.getInstance().setAndroidIdData(Machine.getAndroidId(application.applicationContext))
        } catch (e: Exception) {
        }
        AppsFlyerLib.getInstance().init(Tracker.devKey, tracker.conversionListener, application)
        AppsFlyerLib.getInstance().registerConversionListener(tracker.context, tracker.conversionListener)
        // The start uptime is written under the UptimeHolder class monitor immediately before
        // tracking starts, and readers that lock the same class see the stored value.
        synchronized(UptimeHolder::class.java) {
            UptimeHolder.startUptime = SystemClock.uptimeMillis()
        }
        AppsFlyerLib.getInstance().startTracking(application, Tracker.devKey)

        LogUtils.isShowLog()
        // When the channel resolves, ChannelTask calls ChannelStartupListener, which pushes the
        // channel into the SDKs set up below.
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread(ChannelTask(appContext, ChannelStartupListener))

        // The order matters because initAdSdkFromStatistics stores firstStartAppTime when it is
        // zero. The next three calls read that value as their install time.
        initAdSdkFromStatistics()
        initAppInfo()
        initDalneTroSdk()
        initRecallSdk()

        // periodic statistic upload through the alarm receiver
        val scheduler = StatisticScheduler.get()
        // The scheduler's alarmManager, intent and pendingIntent are all filled in before schedule
        // runs.
        scheduler.alarmManager = scheduler.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(StatisticScheduler.STATISTIC_ACTION)
        scheduler.intent = alarmIntent
        alarmIntent.setClass(scheduler.context.applicationContext, AlarmStatisticReceiver::class.java)
        // The extra's value is a string resource parsed with toInt, which throws
        // NumberFormatException if the resource is not an integer.
        scheduler.intent!!.putExtra("key_statistic_type",
            scheduler.context.getString(R.string.beldafen_105function_id).toInt())
        // With request code 1 and FLAG_UPDATE_CURRENT, a repeat call with an equal intent reuses
        // the existing PendingIntent and replaces its extras instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(scheduler.context, 1, alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        scheduler.pendingIntent = pendingIntent
        scheduler.schedule(scheduler.alarmManager, pendingIntent)
        StatisticEvents.trackEvent()

        ServiceInitializer.initialize(appContext)
        uploadNewUserEvent()
    }

    /**
     * This runs at startup and again from ChannelStartupListener. Each call builds a new
     * LuckyConfig from the current channel bean, replaces manager.params, sends a start command to
     * DalneTroService and then calls start().
     */
    fun initDalneTroSdk() {
        val channelBean = ChannelHelper.buyChannelBean(appContext)
        val buyChannel = channelBean.channel
        val useFrom = channelBean.useFrom
        val luckyConfig = LuckyConfig()
        luckyConfig.mCid = appContext.getString(R.string.cid)
        // Parsing to Int and back to String normalises the value, so "007" becomes "7". A
        // non-numeric resource throws NumberFormatException.
        luckyConfig.mChannel = appContext.resources.getString(R.string.channel_id).toInt().toString()
        luckyConfig.mDataChannel = appContext.resources.getString(R.string.data_channel)
        luckyConfig.m105StatisticsProductId = appContext.resources.getInteger(R.integer.global_product_id)
        luckyConfig.mBuyChannel = buyChannel
        // At startup initAdSdkFromStatistics has already run, so this value is non-zero here.
        luckyConfig.mInstallTimestamp = StatisticConfig.firstStartAppTime
        luckyConfig.mUserFrom = useFrom
        luckyConfig.mLogEnable = false
        luckyConfig.mTestServer = false
        if (TextUtils.isEmpty("YOUR_API_KEY")) {
            throw IllegalStateException("ApiKey \u4e0d\u80fd\u4e3a\u7a7a")
        }
        luckyConfig.mApiKey = "YOUR_API_KEY"
        if (TextUtils.isEmpty("YOUR_API_SECRET")) {
            throw IllegalStateException("ApiSecret \u4e0d\u80fd\u4e3a\u7a7a")
        }
        luckyConfig.mApiSecret = "YOUR_API_SECRET"
        luckyConfig.mApiKeyForUpload = "YOUR_API_KEY"
        luckyConfig.mApiSecretForUpload = "YOUR_API_SECRET"
        luckyConfig.mForceUseDollar = true

        val manager = LuckyDogSdk.getInstance(appContext)
        // Calls that lock the same manager object run one at a time, so the params update and the
        // service start are not interleaved.
        synchronized(manager) {
            manager.params = luckyConfig
            val logEnable = luckyConfig.mLogEnable
            // The SDK and xmate logging flags follow mLogEnable, which is set to false above, so
            // logging stays off.
            LogUtils.setShowLog(logEnable)
            LogUtil.setDebug(logEnable)
            LogConfig.tag = "\u3010DalneTroSdk\u3011"
            LogConfig.enabled = logEnable
            com.cs.bd.dalnetro.core.util.RecallLogger.log("DalneTroSdk", "setup: \u521d\u59cb\u5316\u53c2\u6570\uff1a", luckyConfig)
            val context = manager.context
            val params = manager.params
            val intent = Intent(context, DalneTroService::class.java)
            // Command 0 is sent with force set to false. The params go along only in their
            // toString form, and only when they are non-null.
            intent.putExtra(DalneTroService.CMD_EXTRA_KEY, 0)
            if (params != null) {
                intent.putExtra(DalneTroService.PARAMS_CLASS_NAME, params.toString())
            }
            intent.putExtra(DalneTroService.EXTRA_FORCE, false)
            manager.startService(intent)
            val processName = AppUtils.getCurrProcessName(manager.context)
            val packageName = manager.context.packageName
            // activity callbacks are registered only once, in the main process
            if (manager.lifeReceiver == null && packageName != null && packageName == processName) {
                com.cs.bd.dalnetro.core.util.RecallLogger.log("DalneTroSdk", "setup: \u4e3b\u8fdb\u7a0b\u6ce8\u518cActivity\u76d1\u542c")
                manager.lifeReceiver = ActivityLifeReceiver.register(manager.application, true)
            }
        }
        // start() is called outside the lock, after the new params are in place.
        LuckyDogSdk.getInstance(appContext).start()
    }

    /**
     * The built config is published on RecallLogger, where ChannelStartupListener looks for it to
     * apply the resolved channel later.
     */
    fun initRecallSdk() {
        val channelBean = ChannelHelper.buyChannelBean(appContext)
        val buyChannel = channelBean.channel
        val useFrom = channelBean.useFrom
        val recallConfig = RecallConfig.Builder()
            .setChannelId(appContext.resources.getString(R.string.cid).toInt())
            .setProductId(appContext.resources.getInteger(R.integer.global_product_id))
            .setBuyChannel(buyChannel)
            .setUserFrom(useFrom)
            .setLogEnable(false)
            .setNewUser(UserInfo.isNewUser(appContext))
            .setInstallTimestamp(StatisticConfig.firstStartAppTime)
            .setDataChannel(appContext.resources.getString(R.string.recall_data_channel))
            .setProductName(appContext.resources.getString(R.string.recall_product_name))
            .setClassName(UnityPlayerActivity::class.qualifiedName)
            .build()

        RecallLogger.appContext = appContext.applicationContext
        RecallLogger.config = recallConfig
        val logEnable = recallConfig.logEnable
        // setLogEnable(false) above means logDisabled becomes true and the log directory branch
        // below is skipped.
        AppUtils2.logDisabled = !logEnable
        if (logEnable) {
            // If the existence check throws, the directory is treated as missing and a mkdir is
            // attempted.
            val exists = try {
                File(AppUtils2.logDirPath).exists()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (!exists) {
                File(AppUtils2.logDirPath).mkdir()
            }
        }
        NotificationMessageController.getInstance().init()
        // This flag is set only after the notification controller has been initialised.
        // ChannelStartupListener updates the recall config only when the flag is true.
        RecallLogger.started = true
        // For new users RecallManager starts now. For other users it is first started from
        // ChannelStartupListener once the channel is ready.
        if (recallConfig.newUser) {
            RecallManager.get(RecallLogger.appContext).start()
        }
    }

    fun initAppInfo() {
        val channelBean = ChannelHelper.buyChannelBean(appContext)
        val buyChannel = channelBean.channel
        val useFrom = channelBean.useFrom
        val installTime = StatisticConfig.firstStartAppTime

        val configBuilder = AppInfoConfig.Builder()
        configBuilder.setCid(appContext.getString(R.string.cid).toInt())
            .setProductId(appContext.resources.getInteger(R.integer.global_product_id))
            .setChannel(buyChannel)
            .setUseFrom(useFrom)
            .setNewUser(UserInfo.isNewUser(appContext))
            .setInstallTime(installTime) //安装时间
            .setLocalMode(false)
        val cfg = configBuilder.build()
        // ChannelStartupListener later overwrites channel and useFrom on AppInfo.config and starts
        // AppInfoManager once AppInfo.initialized is true.
        AppInfo.init(appContext, cfg)
    }

    fun initAdSdkFromStatistics() {
        AdSdkApi.setEnableLog(false)
        val channelBean = ChannelHelper.buyChannelBean(appContext)
        val buyChannel = channelBean.channel
        val useFrom = channelBean.useFrom

        var installTime = StatisticConfig.firstStartAppTime
        // Zero means the first start time was never recorded. The current time is stored, so the
        // methods that run later in init read the same install time.
        if (installTime == 0L) {
            installTime = System.currentTimeMillis()
            StatisticConfig.firstStartAppTime = installTime
        }

        val clientParams = ClientParams(buyChannel, installTime, UserInfo.isNewUser(appContext))
        // String concatenation turns useFrom into its string form, whatever its type.
        clientParams.setUseFrom("" + useFrom)
        // name of the current process, null when it cannot be found
        val processName: String? = try {
            val myPid = android.os.Process.myPid()
            val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // If no running process matches this pid, the result is null. If runningAppProcesses
            // is null, the NullPointerException is caught and the result is also null.
            activityManager.runningAppProcesses.firstOrNull { it.pid == myPid }?.processName
        } catch (e: Exception) {
            null
        }
        AdSdkApi.initSDK(appContext, processName,
            StatisticsManager.getUserId(appContext),
            StatisticsManager.getGoogleAdID(appContext),
            appContext.resources.getString(R.string.channel_id), clientParams
        )
    }

    /**
     * Apart from returning the config, this permanently flips StatisticConfig.isUserBuySDK on the
     * first run.
     */
    fun createStartupConfig(): StartupConfig {
        val configBuilder = StartupConfig.Builder(
            appContext.resources.getString(R.string.channel_id),
            appContext.getString(R.string.beldafen_45function_id).toInt(),
            appContext.getString(R.string.cid),
            EmptyCallback, false,
            appContext.getString(R.string.channel_data),
            appContext.getString(R.string.product_name)
            )

        configBuilder.setEnableAppsFlyer(true)
        configBuilder.setEnableAdSdk(true)
        // Tracking is enabled only on the run that first sets isUserBuySDK, and only when
        // basicInfoUploadCount is not zero.
        val buySdkUsed = StatisticConfig.isUserBuySDK
        // Example: if basicInfoUploadCount is 0 on the run that first sets the flag, tracking
        // stays off on that run and on every later run, because the branch is never entered again.
        if (!buySdkUsed) {
            StatisticConfig.isUserBuySDK = true
            if (StatisticConfig.basicInfoUploadCount != 0) {
                configBuilder.setEnableTracking(true)
                    .setTrackingKey("")
            }
        }
        LogUtils.setShowLog(false)
        return configBuilder.build()
    }

    //这里设置用户活跃打点等
    private fun uploadNewUserEvent() {
        // The installed versionCode is stored in StatisticConfig. If the package lookup fails, 0
        // is stored instead.
        val currVersion: Int = try {
            val pkgName = appContext.packageName
            val pm = appContext.packageManager
            val pi = pm.getPackageInfo(pkgName, 0)
            pi.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
        StatisticConfig.versionCode = currVersion

        //加入统计日志
        val stayed = StatisticConfig.isUploadUserStay
        // Whole hours since first start are compared with 12. With a first start at 08:00 and now
        // 21:00, 13 ≥ 12, so the event is sent once and the flag stops it from being sent again.
        // At 11h59m the integer division gives 11 and nothing is sent.
        if (!stayed && (System.currentTimeMillis() - StatisticConfig.firstStartAppTime) / DateUtils.HOUR_IN_MILLIS >= 12) {
            StatisticConfig.isUploadUserStay = true
            AppsFlyerLib.getInstance().trackEvent(appContext, "coin_new_stay", null)
        }
    }
}
