/*
 * Runs the SDK's core singleton for other processes, through start commands and a bound interface.
 * Each start intent may carry a config JSON, which processSetup applies before the integer command
 * runs, so a config and a command in the same intent are handled in that order. The command can
 * request server time, open a page, set the info-flow flag or forward a statistics event. Binding
 * returns one Stub whose synchronous methods check the core's setup and ready state and then run a
 * network request or a core call. Each method returns the result's toString, or null or a disabled
 * or error result when a check or call fails. Shared state lives in the DalneTroCore singleton,
 * the Components settings and AB store, and the SlotRepository slot cache.
 */
package com.cs.bd.dalnetro.core.service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.commerce.util.AppUtils;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.CachedAdCallback;
import com.cs.bd.dalnetro.core.ConsumeRequest;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.RedeemRequest;
import com.cs.bd.dalnetro.core.SlotPossibility;
import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import com.cs.bd.dalnetro.core.boot.SdkBootstrap;
import com.cs.bd.dalnetro.core.boot.watcher.ActivityWatcher;
import com.cs.bd.dalnetro.core.data.SlotRepository;
import com.cs.bd.dalnetro.core.data.event.EventHelper;
import com.cs.bd.dalnetro.core.data.event.EventResult;
import com.cs.bd.dalnetro.core.data.store.AbConfig;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.data.store.SettingsComponent;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;
import com.cs.bd.dalnetro.core.net.bean.Currency;
import com.cs.bd.dalnetro.core.net.bean.CustomEvent;
import com.cs.bd.dalnetro.core.net.bean.EventList;
import com.cs.bd.dalnetro.core.net.bean.GoodsRecoveryInfo;
import com.cs.bd.dalnetro.core.net.bean.LotteryInfo;
import com.cs.bd.dalnetro.core.net.bean.SlotDetail;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.net.request.CreditsRequest;
import com.cs.bd.dalnetro.core.net.request.CurrencyRequest;
import com.cs.bd.dalnetro.core.net.request.EventsRequest;
import com.cs.bd.dalnetro.core.net.request.GoodsRecoveryRequest;
import com.cs.bd.dalnetro.core.net.request.GoodsRequest;
import com.cs.bd.dalnetro.core.net.request.PrizeListRequest;
import com.cs.bd.dalnetro.core.net.request.RedeemRecordRequest;
import com.cs.bd.dalnetro.core.net.request.SlotDetailRequest;
import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsSender;
import com.cs.bd.dalnetro.core.ui.cashout.CashOutPage;
import com.cs.bd.dalnetro.core.ui.detail.DetailPage;
import com.cs.bd.dalnetro.core.ui.giftcard.GiftCardPage;
import com.cs.bd.dalnetro.core.ui.slot.SlotPage;
import com.cs.bd.dalnetro.core.ui.slot.strategy.SlotStrategy;
import com.cs.bd.dalnetro.core.util.CacheChecker;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import core.xmate.util.LogUtil;

import lib.common.ad.AdHelper;
import lib.common.app.AppContext;
import lib.common.net.cache.ResponseCache;
import lib.common.util.CommonUtils;
import lib.common.util.Json;
import lib.common.util.JsonBean;
import lib.common.util.LogConfig;
import lib.common.util.SpHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暴露出去 AIDL 接口的服务
 */
public class DalneTroService extends Service {

    /**
     * 根据 CMD_ 执行相应的动作，需要参数的话，就通过 extras 传入
     */
    public static final String CMD_EXTRA_KEY = DalneTroService.class.getCanonicalName() + ".CMD";
    /**
     * 包含 {@link LuckyConfig} json 数据的字段
     */
    public static final String PARAMS_CLASS_NAME = LuckyConfig.class.getCanonicalName();
    /**
     * 包含 {@link SlotPossibility} json 数据的字段
     */
    public static final String SLOT_POSSIBILITY_CLASS_NAME = SlotPossibility.class.getCanonicalName();
    /**
     * 是否是信息流入口调起
     */
    public static final String IS_FROM_INFO_FLOW_EXTRA = DalneTroService.class.getCanonicalName() + ".IS_FROM_INFO_FLOW";
    /**
     * 为 true 时即使已初始化也重新应用传入的配置
     */
    public static final String EXTRA_FORCE = DalneTroService.class.getCanonicalName() + ".FORCE";

    /**
     * Every bind gets the same mBinder instance, so all clients share one Stub and therefore one
     * view of the singleton core.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The log text marks this as the start of the gift-card service process.
        RecallLogger.info("DalneTroService", "onCreate: 礼品卡服务进程启动");
        // The application context is used because the block below only needs package and process
        // information, not this service instance.
        Context context = getApplicationContext();
        // 修正 Android 9.0 上多进程使用 WebView 的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The package name is the main process's name, so comparing it with the current
            // process name tells whether this service runs in a secondary process.
            String packageName = context.getApplicationContext().getPackageName();
            String processName;
            // The process name is cached in the static RecallLogger.sProcessName, so the
            // running-process list is scanned at most until one lookup succeeds; later calls reuse
            // the cached value.
            if (TextUtils.isEmpty(RecallLogger.sProcessName)) {
                int myPid = android.os.Process.myPid();
                // The current process is found by matching its pid against each running app
                // process reported by ActivityManager.
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                // With no process list the name is left empty, and the comparison below then
                // treats this as a non-main process and applies the suffix.
                if (runningAppProcesses == null) {
                    processName = "";
                } else {
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        if (info.pid == myPid) {
                            RecallLogger.sProcessName = info.processName;
                            break;
                        }
                    }
                    // If no entry matched the pid, sProcessName keeps its earlier value, which may
                    // be null or empty, and that value also fails to equal the package name.
                    processName = RecallLogger.sProcessName;
                }
            } else {
                processName = RecallLogger.sProcessName;
            }
            // From Android 9 on, one WebView data directory cannot be shared by several processes,
            // so a secondary process gets its own directory through a suffix.
            if (!packageName.equals(processName)) {
                // setDataDirectorySuffix must run before the first WebView is created in the
                // process; a late call throws, and the catch turns that into a log entry so that
                // service creation still goes on.
                try {
                    WebView.setDataDirectorySuffix("lucky_dog_sdk_proc_webview_data_dir");
                } catch (Throwable t) {
                    RecallLogger.info("FixHelper",
                            "fixMultiProcessWebView: \u5c1d\u8bd5\u4fee\u6b63target28\u7684WebView\u8de8\u8fdb\u7a0b\u95ee\u9898\u65f6\u53d1\u751f\u5f02\u5e38\uff0c\u76f4\u63a5\u6355\u83b7");
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Every start command first passes through processSetup, then dispatches on the integer stored
     * under CMD_EXTRA_KEY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before the command is read, so a config sent in the same intent is applied before
        // commands that check isReady.
        processSetup(intent);
        int action;
        if (intent != null) {
            // A missing extra or a null intent both give -1, which falls through to the default
            // branch and does nothing.
            action = intent.getIntExtra(CMD_EXTRA_KEY, -1);
        } else {
            action = -1;
        }
        // Only used by command 5; a null intent or a missing extra means false.
        boolean isFromInfoFlow = intent != null && intent.getBooleanExtra(IS_FROM_INFO_FLOW_EXTRA, false);
        RecallLogger.info("DalneTroService", "onStartCommand: 接收到命令：", action,
                "， 当前初始化状态为：", DalneTroCore.getInstance().isReady());
        switch (action) {
            // Command 0 asks the core to fetch server time, which the log messages in this file
            // tie to becoming ready.
            case 0:
                DalneTroCore.getInstance().requestServerTime();
                break;
            case 1: {
                // With a null intent the JSON is null and SlotPossibility.fromJson decides the
                // result; only a non-null possibility is acted on.
                SlotPossibility slotPossibility = SlotPossibility.fromJson(intent != null ? intent.getStringExtra(SLOT_POSSIBILITY_CLASS_NAME) : null);
                if (slotPossibility != null) {
                    DalneTroCore core = DalneTroCore.getInstance();
                    if (core.isReady()) {
                        RecallLogger.info("DalneTroCore", "showSlot: \u8c03\u7528\u4e86 showSlot \u63a5\u53e3");
                        // An unavailable possibility throws out of onStartCommand instead of being
                        // logged, so callers must send only possibilities whose isAvailable is
                        // true.
                        if (!slotPossibility.isAvailable()) {
                            throw new IllegalStateException(slotPossibility + " is not available");
                        }
                        SlotPage.start(core.context, slotPossibility);
                    } else {
                        RecallLogger.info("DalneTroCore",
                                "showSlot: \u5c1d\u8bd5\u5c55\u793a\u8001\u864e\u673a\u5bf9\u8bdd\u6846\uff0c\u4f46\u662f\u6b64\u65f6\u672a\u83b7\u53d6\u5230\u670d\u52a1\u5668\u65f6\u95f4");
                        // While not ready, the slot page is not opened and is not queued; only a
                        // server-time request is made, so the caller has to send the command again
                        // later.
                        core.requestServerTime();
                    }
                } else {
                    RecallLogger.info("DalneTroService", "onStartCommand: 传入的 slotPossibility 为null");
                }
                break;
            }
            // Commands 2, 3 and 4 follow the same pattern for the detail, cash-out and gift-card
            // pages: open when ready, otherwise request server time.
            case 2: {
                DalneTroCore core = DalneTroCore.getInstance();
                if (core.isReady()) {
                    RecallLogger.info("DalneTroCore", "openDetail: \u8c03\u7528\u4e86 openDetail \u63a5\u53e3");
                    DetailPage.start(core.context);
                } else {
                    RecallLogger.info("DalneTroCore",
                            "openDetail: \u5c1d\u8bd5\u5c55\u793a\u8be6\u60c5\u9875\uff0c\u4f46\u662f\u6b64\u65f6\u672a\u83b7\u53d6\u5230\u670d\u52a1\u5668\u65f6\u95f4");
                    core.requestServerTime();
                }
                break;
            }
            case 3: {
                DalneTroCore core = DalneTroCore.getInstance();
                if (core.isReady()) {
                    RecallLogger.info("DalneTroCore", "openCashOut: \u8c03\u7528\u4e86 openCashOut \u63a5\u53e3");
                    CashOutPage.start(core.context);
                } else {
                    RecallLogger.info("DalneTroCore",
                            "openCashOut: \u5c1d\u8bd5\u5c55\u793a\u63d0\u73b0\u9875\uff0c\u4f46\u662f\u6b64\u65f6\u672a\u83b7\u53d6\u5230\u670d\u52a1\u5668\u65f6\u95f4");
                    core.requestServerTime();
                }
                break;
            }
            case 4: {
                DalneTroCore core = DalneTroCore.getInstance();
                if (core.isReady()) {
                    RecallLogger.info("DalneTroCore", "openGiftCard: \u8c03\u7528\u4e86 openGiftCard \u63a5\u53e3");
                    GiftCardPage.start(core.context);
                } else {
                    RecallLogger.info("DalneTroCore",
                            "openGiftCard: \u5c1d\u8bd5\u5c55\u793a\u8d2d\u7269\u5361\u9875\uff0c\u4f46\u662f\u6b64\u65f6\u672a\u83b7\u53d6\u5230\u670d\u52a1\u5668\u65f6\u95f4");
                    core.requestServerTime();
                }
                break;
            }
            case 5:
                // Command 5 overwrites the flag every time, so sending it without
                // IS_FROM_INFO_FLOW_EXTRA resets fromInfoFlow to false.
                DalneTroCore.getInstance().fromInfoFlow = isFromInfoFlow;
                break;
            case 6: {
                // The intent is non-null here, because a null intent gives action -1 and never
                // reaches case 6.
                String builderJson = intent.getStringExtra("statistics_builder_json");
                DalneTroCore core = DalneTroCore.getInstance();
                // An empty or missing builder JSON skips sending.
                if (TextUtils.isEmpty(builderJson)) {
                    break;
                }
                StatisticsEvent.Builder builder;
                try {
                    JSONObject object = new JSONObject(builderJson);
                    // A malformed JSON string leaves the builder null, so nothing is sent and only
                    // a stack trace is printed.
                    builder = StatisticsEvent.Builder.fromJson(core.context, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    builder = null;
                }
                if (builder != null) {
                    // The SDK version and device id are filled in from this process, replacing
                    // whatever the sender put in the builder JSON.
                    builder.sdkVersion = "2.9.7";
                    builder.did = Components.get(core.context).getSettings().getDid();
                    StatisticsSender.send(new StatisticsEvent(builder));
                }
                break;
            }
            default:
                break;
        }
        // The return value is the default start mode that Service gives.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Picks a config and applies it to the core; nothing runs when no config is found, or when the
     * core is already set up and the force extra is not set.
     */
    private void processSetup(Intent intent) {
        // The config arrives as LuckyConfig JSON under the class's canonical name.
        String paramsJson = intent != null ? intent.getStringExtra(PARAMS_CLASS_NAME) : null;
        LuckyConfig params = null;
        if (!TextUtils.isEmpty(paramsJson)) {
            params = LuckyConfig.fromJson(paramsJson);
        }
        if (params != null) {
            RecallLogger.info("DalneTroService", "processSetup: 成功解析Params参数");
        } else if (!DalneTroCore.getInstance().isSetup()) {
            RecallLogger.info("DalneTroService", "processSetup: 解析Params参数失败，json = " + paramsJson);
            RecallLogger.info("DalneTroService", "processSetup:读取已保存的配置");
            SpHelper savedPrefs = Components.get(this).getSettings().prefs;
            // Reads back the string saved under init_params further down, so a setup done once can
            // be rebuilt in a new process.
            params = LuckyConfig.fromJson(savedPrefs.sp.getString(savedPrefs.key("init_params"), null));
        }
        // The force extra lets a caller re-apply a config to a core that is already set up.
        boolean force = intent != null && intent.getBooleanExtra(EXTRA_FORCE, false);
        // Example: when the core is set up and the intent carries params without force, the params
        // are parsed but ignored; with force true they replace the current config.
        if (params != null
                && (force || !DalneTroCore.getInstance().isSetup())) {
            RecallLogger.info("DalneTroService", "processSetup: 执行 SDK 初始化");
            DalneTroCore core = DalneTroCore.getInstance();
            Application application = getApplication();
            Context applicationContext = getApplicationContext();
            // The application and context are set before the lock, so the code below and the pages
            // opened from commands use this service's application context.
            core.application = application;
            core.context = applicationContext;
            // Density is reset against the application context before any UI that depends on
            // DrawUtils runs.
            DrawUtils.resetDensity(applicationContext);
            AppContext.context = application.getApplicationContext();
            // Locking on the core keeps two setups, such as two quick start commands, from
            // interleaving their writes to config and shared settings.
            synchronized (core) {
                String apiKeyForUpload = params.mApiKeyForUpload;
                String apiSecretForUpload = params.mApiSecretForUpload;
                if (TextUtils.isEmpty(apiKeyForUpload) || TextUtils.isEmpty(apiSecretForUpload)) {
                    // 缺少上传用的 key 或 secret 时只空转，不做其他处理
                    for (int i = 0; i < 200; i++) {
                    }
                }
                // The config is stored on the core before logging is set up and before applyConfig
                // runs.
                core.config = params;
                // One flag drives all three logging utilities and the shared LogConfig, so they
                // stay in step.
                boolean logEnable = params.mLogEnable;
                LogUtils.setShowLog(logEnable);
                LogUtil.setDebug(logEnable);
                LogConfig.tag = "\u3010DalneTroSdk\u3011";
                LogConfig.enabled = logEnable;
                // Readiness is captured before applyConfig so that the AB refresh below can tell a
                // first setup from a re-setup of a ready core.
                boolean wasReady = core.isReady();
                core.applyConfig(params);
                RecallLogger.info("DalneTroCore", "setup: \u521d\u59cb\u5316\u53c2\u6570\uff1a", params);
                SettingsComponent settings = Components.get(core.context).getSettings();
                // toString gives the JSON form that LuckyConfig.fromJson reads back in the
                // fallback branch above.
                String paramsString = params.toString();
                SpHelper prefs = settings.prefs;
                prefs.putString("init_params", paramsString);
                // The save time is stored next to the params.
                prefs.putLong("init_params_saved_time", System.currentTimeMillis());
                SettingsComponent versionSettings = Components.get(core.context).getSettings();
                SpHelper versionPrefs = versionSettings.prefs;
                // -1 marks an unset value, so the first-setup app version code is written once and
                // kept across later setups and app upgrades.
                if (versionPrefs.sp.getInt(versionPrefs.key("first_setup_client_version"), -1) == -1) {
                    int appVersionCode = AppUtils.getAppVersionCode(versionSettings.context);
                    SharedPreferences.Editor editor = versionPrefs.sp.edit();
                    editor.putInt(versionPrefs.key("first_setup_client_version"), appVersionCode);
                    versionPrefs.apply(editor);
                }
                // Server time is requested on every setup, including forced ones.
                core.requestServerTime();
                // The readiness captured before applyConfig is passed so the AB store can decide
                // how to refresh.
                Components.get(core.context).getAb().refresh(wasReady);
                // The test-server flag is read back from the core's config, which now holds these
                // params, and passed to the ad SDK.
                boolean testServer = DalneTroCore.getInstance().config.mTestServer;
                // 获取广告模块实例
                AdHelper.getInstance();
                AdSdkApi.setTestServer(testServer);
                RecallLogger.info("DalneTroCore", "setup: \u5207\u6362\u5e7f\u544aSDK\u6d4b\u8bd5\u670d\u72b6\u6001\u4e3a\uff1a",
                        testServer);
                // The bootstrap starts after the config, server-time request and AB refresh have
                // been issued.
                SdkBootstrap.getInstance().start();
                // The null check keeps repeated or forced setups from registering a second
                // activity listener.
                if (core.activityLifeReceiver == null) {
                    RecallLogger.info("DalneTroCore", "setup: LuckySdkCore\u6ce8\u518cActivity\u76d1\u542c");
                    core.activityLifeReceiver = ActivityLifeReceiver.register(core.application, false);
                }
                // Double-checked locking creates the shared ActivityWatcher once, even if setup
                // runs on several threads.
                if (ActivityWatcher.sInstance == null) {
                    synchronized (ActivityWatcher.class) {
                        if (ActivityWatcher.sInstance == null) {
                            ActivityWatcher.sInstance = new ActivityWatcher();
                        }
                    }
                }
            }
        }
    }

    /**
     * Binder的实现
     */
    private final DalneTroApi.Stub mBinder = new DalneTroApi.Stub() {

        // The result only reflects the core's current state; it does not start any setup or
        // request.
        @Override
        public boolean isReady() throws RemoteException {
            return DalneTroCore.getInstance().isReady();
        }

        // Exposes the core's isSetup, which is a separate state from isReady, as the isInitialized
        // call.
        @Override
        public boolean isInitialized() throws RemoteException {
            return DalneTroCore.getInstance().isSetup();
        }

        // Like most getters here, a not-ready core is reported by throwing inside the try, so the
        // caller gets null for both "not ready" and "request failed" and can only tell them apart
        // from the logs.
        @Override
        public String getCurrencySync2() throws RemoteException {
            Currency currency = null;
            String currencyString = null;
            try {
                if (!DalneTroCore.getInstance().isReady()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                CurrencyRequest currencyRequest = new CurrencyRequest();
                // The request runs synchronously on the binder thread, so the calling process
                // blocks until the network call returns.
                currency = currencyRequest.execute();
            } catch (Throwable t) {
                RecallLogger.error("DalneTroService", "getCurrencySync: ", t);
            }
            RecallLogger.info("DalneTroService", "getCurrencySync(), currency = " + currency);
            if (currency != null) {
                currencyString = currency.toString();
            }
            return currencyString;
        }

        @Override
        public String getGoodsRecoverySync2() throws RemoteException {
            GoodsRecoveryInfo recoveryInfo = null;
            String recoveryInfoString = null;
            try {
                if (!DalneTroCore.getInstance().isReady()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                GoodsRecoveryRequest request = new GoodsRecoveryRequest();
                recoveryInfo = request.execute();
            } catch (Throwable t) {
                RecallLogger.error("DalneTroService", "getGoodsRecoverySync: ", t);
            }
            RecallLogger.info("DalneTroService", "getGoodsRecoverySync(), result = " + recoveryInfo);
            if (recoveryInfo != null) {
                recoveryInfoString = recoveryInfo.toString();
            }
            return recoveryInfoString;
        }

        @Override
        public String getGoodsSync2(int size) throws RemoteException {
            List<?> goods = null;
            String goodsString = null;
            try {
                if (!DalneTroCore.getInstance().isReady()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                GoodsRequest request = new GoodsRequest(size);
                goods = request.execute();
            } catch (Throwable t) {
                RecallLogger.error("DalneTroService", "getGoodsSync: ", t);
            }
            RecallLogger.info("DalneTroService", "getGoodsSync(), goods = " + goods);
            if (goods != null) {
                goodsString = goods.toString();
            }
            return goodsString;
        }

        // Unlike the getters, consume has no ready check here; JSON parsing and the core's consume
        // both run inside the try, so bad JSON also ends in a null return.
        @Override
        public String consumeSync2(String params) throws RemoteException {
            JsonBean consumeResponse = null;
            String consumeString = null;
            try {
                ConsumeRequest consumeRequest = Json.fromJson(params, ConsumeRequest.class);
                consumeResponse = DalneTroCore.getInstance().consume(consumeRequest);
            } catch (Throwable t) {
                RecallLogger.error("DalneTroService", "consumeSync: ", t);
            }
            RecallLogger.info("DalneTroService", "consumeSync(), consumeResponse = " + consumeResponse);
            if (consumeResponse != null) {
                consumeString = consumeResponse.toString();
            }
            return consumeString;
        }

        // Credits are requested with detail, then the point total is recomputed locally from the
        // response before serialization.
        @Override
        public String getCreditsSync2() throws RemoteException {
            CreditInfo creditInfo = null;
            String creditInfoString = null;
            try {
                if (!DalneTroCore.getInstance().isReady()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                CreditsRequest request = new CreditsRequest();
                request.withDetail = true;
                creditInfo = request.execute();
                if (creditInfo != null) {
                    creditInfo.point = creditInfo.calculatePoint();
                    // The flag is set on the returned object only, so the serialized string tells
                    // the caller to skip local settlement.
                    creditInfo.ignoreLocalSettlement = true;
                }
            } catch (Throwable t) {
                RecallLogger.error("DalneTroService", "getCreditsSync: ", t);
            }
            RecallLogger.info("DalneTroService", "getCreditsSync(), result = " + creditInfo);
            if (creditInfo != null) {
                creditInfoString = creditInfo.toString();
            }
            return creditInfoString;
        }

        // Returns null when not ready instead of a possibly stale device id.
        @Override
        public String getDid() throws RemoteException {
            DalneTroCore core = DalneTroCore.getInstance();
            String result = null;
            if (!core.isReady()) {
                RecallLogger.info("DalneTroCore", "getDid: 尝试获取did，但是此时未ready");
            } else {
                result = Components.get(core.context).getSettings().getDid();
            }
            return result;
        }

        // Same flow as consumeSync2: parse the JSON request, run the core's redeem, and return
        // null on any failure.
        @Override
        public String onRedeemSync2(String params) throws RemoteException {
            JsonBean redeemResponseV2 = null;
            String redeemResponseV2String = null;
            try {
                RedeemRequest redeemRequest = Json.fromJson(params, RedeemRequest.class);
                redeemResponseV2 = DalneTroCore.getInstance().redeem(redeemRequest);
            } catch (Throwable t) {
                RecallLogger.error("DalneTroService", "onRedeemSync: ", t);
            }
            RecallLogger.info("DalneTroService", "onRedeemSync(), redeemRespV2 = " + redeemResponseV2);
            if (redeemResponseV2 != null) {
                redeemResponseV2String = redeemResponseV2.toString();
            }
            return redeemResponseV2String;
        }

        // Shares the ready check and null-on-failure behavior of the other getters.
        @Override
        public String getRedeemRecordSync() throws RemoteException {
            List<?> redeemRecords = null;
            String recordsString = null;
            try {
                if (!DalneTroCore.getInstance().isReady()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                RedeemRecordRequest request = new RedeemRecordRequest();
                redeemRecords = request.execute();
            } catch (Throwable t) {
                RecallLogger.error("DalneTroService", "getRedeemRecordSync: ", t);
            }
            RecallLogger.info("DalneTroService", "getRedeemRecordSync, redeemRecords = " + redeemRecords);
            if (redeemRecords != null) {
                recordsString = redeemRecords.toString();
            }
            return recordsString;
        }

        // Only the request part is inside the try; a null parse result returns null without a
        // request.
        @Override
        public String getRaffleDetailSync(String params) throws RemoteException {
            SlotResult slotResult = Json.fromJson(params, SlotResult.class);
            if (slotResult != null) {
                try {
                    if (DalneTroCore.getInstance().isReady()) {
                        SlotDetailRequest request = new SlotDetailRequest(slotResult);
                        SlotDetail slotDetail = request.execute();
                        // A null detail makes toString throw, and the catch turns that into a null
                        // return.
                        return slotDetail.toString();
                    } else {
                        throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        // Goes through gates in a fixed order: setup, readiness, AB strategy, cached slot result,
        // lottery validity, daily count and ad cache. The first failing gate returns a DISABLE
        // possibility with a reason string, and only if all pass is a usable strategy returned.
        @Override
        public String getSlotPossibilitySync(int scene) throws RemoteException {
            DalneTroCore core = DalneTroCore.getInstance();
            if (!core.isSetup()) {
                return new SlotPossibility(scene, SlotStrategy.DISABLE, "DalneTroSdk has not been setup").toString();
            }
            if (!core.isReady()) {
                return new SlotPossibility(scene, SlotStrategy.DISABLE, "Server time has not been proceed").toString();
            }
            int strategy = CommonUtils.getDebugInt("", -1);
            // A non-negative debug value replaces the AB lookup completely.
            if (strategy >= 0) {
                RecallLogger.info("DalneTroCore",
                        "getSlotPossibilitySync: \u672c\u5730\u914d\u7f6e\u751f\u6548\uff0c\u5f3a\u5236\u8bbe\u7f6e Slot strategy \u4e3a ",
                        strategy);
            } else {
                AbConfig abConfig = Components.get(core.context).getAb().getConfig();
                // The AB JSON is keyed per scene; for example scene 3 reads key "scene3". A
                // missing key or a non-int value leaves slotStyle null, which gives strategy 0.
                String key = "scene" + scene;
                Integer slotStyle;
                try {
                    if (abConfig.json.has(key)) {
                        slotStyle = abConfig.json.getInt(key);
                    } else {
                        slotStyle = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RecallLogger.error("AbProperties", "getSlotStyle: ", e);
                    slotStyle = null;
                }
                if (slotStyle != null) {
                    strategy = slotStyle;
                } else {
                    strategy = 0;
                }
            }
            // The integer is mapped to a SlotStrategy, and strategies that are not available end
            // the call as disabled by AB.
            SlotStrategy slotStrategy = SlotStrategy.getSlotStrategy(strategy);
            if (!slotStrategy.isAvailable()) {
                RecallLogger.info("DalneTroCore", "startActivity: \u573a\u666f\uff1a", scene,
                        "\u5df2\u7ecf\u88ab Ab \u7981\u7528\uff0c\u65e0\u6cd5\u5c55\u793a");
                return new SlotPossibility(scene, SlotStrategy.DISABLE, "Ab not received or has forbidden this entrance").toString();
            }
            // Only the in-memory cached slot result is read here; no network request is made in
            // this call.
            SlotResult slotResult = SlotRepository.get(core.context).slotCache.memory.value.get();
            CustomEvent event;
            if (slotResult != null) {
                event = slotResult.getEvent();
            } else {
                event = null;
            }
            if (slotResult == null || event == null) {
                RecallLogger.info("DalneTroCore",
                        "getSlotPossibilitySync: \u8fd8\u672a\u6210\u529f\u8bf7\u6c42\u5230\u670d\u52a1\u5668\u7684\u8001\u864e\u673aid");
                // When nothing usable is cached, write is called on the slot cache before
                // returning disabled.
                SlotRepository.get(core.context).slotCache.write();
                return new SlotPossibility(scene, SlotStrategy.DISABLE, "Slot net request is not successfully for now").toString();
            }
            // Both the slot result and its lottery info must pass their validity checks; otherwise
            // the data is treated as unsupported.
            if (!(slotResult.isValid() && slotResult.getLotteryInfo().isValid())) {
                RecallLogger.info("DalneTroCore",
                        "getSlotPossibilitySync: \u6210\u529f\u8bf7\u6c42\u5230\u8001\u864e\u673a\u62bd\u5956\u6570\u636e\uff0c\u4f46\u662f\u672c\u5730SDK\u4e0d\u652f\u6301\u8be5\u6570\u636e:"
                                + slotResult);
                return new SlotPossibility(scene, SlotStrategy.DISABLE, "Received unsupported slot raffle result").toString();
            }
            LotteryInfo lotteryInfo = slotResult.getLotteryInfo();
            Integer lotteryId = null;
            if (lotteryInfo != null) {
                lotteryId = lotteryInfo.lottery_id;
            }
            if (lotteryId == null) {
                return new SlotPossibility(scene, SlotStrategy.DISABLE,
                        "Received unsupported slot raffle result").toString();
            }
            long time = slotResult.getTime();
            // Slot records are looked up by the result's time and the lottery id; the pair's
            // second value is the number of plays, and no record counts as 0.
            Pair pair = Components.get(core.context).getSlotRecords().getRecord(time, lotteryId);
            int count;
            if (pair != null) {
                count = (Integer) pair.second;
            } else {
                count = 0;
            }
            // Example: with countLimitation 3, the first three plays are allowed and a recorded
            // count of 3 disables the scene.
            if (count >= event.countLimitation) {
                return new SlotPossibility(scene, SlotStrategy.DISABLE,
                        "Reached the limitation of slot today").toString();
            }
            // Only reward-after-ad strategies check ads; the strategy decides from the play count
            // whether this play needs an ad.
            if (slotStrategy.isRewardAfterAd()) {
                try {
                    boolean needShowAd = slotStrategy.needShowAd(core.context, count);
                    // A one-element array lets CachedAdCallback write its answer back while
                    // CacheChecker.runSync waits for it.
                    boolean[] hasCachedAdHolder = new boolean[1];
                    CacheChecker.runSync(new CachedAdCallback(core, hasCachedAdHolder));
                    RecallLogger.info("DalneTroCore",
                            "getSlotPossibilitySync: \u83b7\u53d6\u5f53\u524d\u662f\u5426\u7f13\u5b58\u5e7f\u544a\u7ed3\u675f\uff0chasCachedAd=",
                            hasCachedAdHolder[0]);
                    boolean hasCachedAd = hasCachedAdHolder[0];
                    // The scene is disabled only when an ad is needed and none is cached; if no ad
                    // is needed, a missing cache does not matter.
                    if (needShowAd && !hasCachedAd) {
                        RecallLogger.info("DalneTroCore",
                                "getSlotPossibilitySync: AB\u9700\u8981\u5e7f\u544a\uff0c\u4f46\u662f\u6b64\u65f6\u5e76\u6ca1\u6709\u5e7f\u544a\u7f13\u5b58\uff0c\u7981\u7528\u573a\u666f");
                        return new SlotPossibility(scene, SlotStrategy.DISABLE,
                                "Slot style require ad but there is no one cached").toString();
                    }
                } catch (Throwable t) {
                    RecallLogger.error("DalneTroCore", "getSlotPossibilitySync: \u53d1\u751f\u5f02\u5e38", t);
                    return new SlotPossibility(scene, SlotStrategy.DISABLE, "Something goes wrong").toString();
                }
            }
            SlotPossibility slotPossibility = new SlotPossibility(scene, slotStrategy, "This entrance is good to go");
            // The successful possibility carries the cached slot result, so the caller gets the
            // raffle data together with the strategy.
            slotPossibility.mBean = slotResult;
            return slotPossibility.toString();
        }

        @Override
        public String getPrizeListSync(boolean fromAd, String adIds) throws RemoteException {
            // adIds is a comma-separated list, for example "12,34" becomes [12, 34]; the split
            // runs outside the try, so a null adIds throws to the caller instead of returning
            // null.
            int[] adIdArr = CommonUtils.toIntArray(adIds.split(","));
            // An empty id array returns null without a request.
            if (!CommonUtils.isEmpty(adIdArr)) {
                try {
                    if (DalneTroCore.getInstance().isReady()) {
                        PrizeListRequest prizeListRequest = new PrizeListRequest(fromAd, adIdArr);
                        return prizeListRequest.execute().toString();
                    } else {
                        throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        // Same ready check and null-on-failure behavior as the other getters, here for the event
        // list.
        @Override
        public String getEventsSync2() throws RemoteException {
            EventList eventList = null;
            String eventsString = null;
            try {
                if (!DalneTroCore.getInstance().isReady()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                EventsRequest request = new EventsRequest();
                eventList = request.execute();
            } catch (Throwable t) {
                RecallLogger.error("DalneTroService", "getEventsSync: ", t);
            }
            RecallLogger.info("DalneTroService", "getEventsSync(), events = " + eventList);
            if (eventList != null) {
                eventsString = eventList.toString();
            }
            return eventsString;
        }

        // Runs one event by position with the single-event flag set. The event list is loaded
        // first; a failed load passes null to launch, and launch builds the result from that.
        @Override
        public String launchSingleEventSync(int position) throws RemoteException {
            DalneTroCore instance = DalneTroCore.getInstance();
            EventResult result;
            // Both the setup and ready checks give the same "not setup" message, so callers cannot
            // tell the two apart.
            if (!instance.isSetup() || !instance.isReady()) {
                result = new EventResult(new int[]{position},
                        "DalneTroSdk has not been setup", null, null);
            } else {
                EventHelper eventHelper = EventHelper.get(instance.context);
                EventList eventList;
                try {
                    eventList = eventHelper.loader.load(null);
                } catch (Exception e) {
                    RecallLogger.warn("CustomEventHelper", "launchSync: ", e);
                    eventList = null;
                }
                result = eventHelper.launch(new int[]{position}, eventList, true);
                // A settled event changes what the slot offers, so the cached slot result is
                // cleared and written. The next getSlotPossibilitySync then finds no cached result
                // and reports the scene disabled until new data arrives.
                if (result.isSettled()) {
                    RecallLogger.info("DalneTroCore", "launchEventSync: 成功结算自定义时间，重置老虎机缓存数据");
                    ResponseCache<SlotResult> slotCache = SlotRepository.get(instance.context).slotCache;
                    slotCache.reset(null);
                    slotCache.write();
                }
            }
            return result.toString();
        }

        // Same flow as launchSingleEventSync but for several positions with the single flag false;
        // a null or empty positions array is also answered with the "not setup" message.
        @Override
        public String launchEventSync(int[] positions) throws RemoteException {
            DalneTroCore instance = DalneTroCore.getInstance();
            EventResult result;
            if (!instance.isSetup() || !instance.isReady() || CommonUtils.isEmpty(positions)) {
                result = new EventResult(positions, "DalneTroSdk has not been setup", null, null);
            } else {
                EventHelper eventHelper = EventHelper.get(instance.context);
                EventList eventList;
                try {
                    eventList = eventHelper.loader.load(null);
                } catch (Exception e) {
                    RecallLogger.warn("CustomEventHelper", "launchSync: ", e);
                    eventList = null;
                }
                result = eventHelper.launch(positions, eventList, false);
                if (result.isSettled()) {
                    RecallLogger.info("DalneTroCore", "launchEventSync: 成功结算自定义时间，重置老虎机缓存数据");
                    ResponseCache<SlotResult> slotCache = SlotRepository.get(instance.context).slotCache;
                    slotCache.reset(null);
                    slotCache.write();
                }
            }
            return result.toString();
        }

        // Reads one event by position without launching it; no slot cache reset happens here.
        @Override
        public String queryEventSync(int position) throws RemoteException {
            DalneTroCore instance = DalneTroCore.getInstance();
            EventResult result;
            if (!instance.isSetup() || !instance.isReady()) {
                result = new EventResult(new int[]{position}, "DalneTroSdk has not been setup", null, null);
            } else {
                EventHelper eventHelper = EventHelper.get(instance.context);
                EventList eventList;
                try {
                    eventList = eventHelper.loader.load(null);
                } catch (Exception e) {
                    RecallLogger.warn("CustomEventHelper", "querySync: ", e);
                    eventList = null;
                }
                // A failed or empty load is reported as a network or data problem instead of
                // throwing.
                if (eventList == null) {
                    result = new EventResult(new int[]{position}, "Bad network or no data", null, null);
                } else {
                    // A null event at that position gives a "does not exist" result; a found event
                    // is returned inside the result as a one-element array.
                    CustomEvent event = eventList.getEvents().get(position);
                    if (event == null) {
                        result = new EventResult(new int[]{position}, "Event for specified sequence does not exist", null,
                                null);
                    } else {
                        result = new EventResult(new int[]{position}, "Claim successfully", new CustomEvent[]{event}, null);
                    }
                }
                // Only logs here; settling a queried event changes no state.
                if (result.isSettled()) {
                    RecallLogger.info("DalneTroCore", "queryEventSync: 成功查询到自定义事件");
                }
            }
            return result.toString();
        }
    };
}
