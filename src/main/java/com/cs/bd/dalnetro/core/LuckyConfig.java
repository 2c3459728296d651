package com.cs.bd.dalnetro.core;

import lib.common.util.Json;
import lib.common.util.JsonBean;

/**
 * The SDK's configuration, given by the app when it starts the SDK; it travels as its JSON.
 */
public class LuckyConfig extends JsonBean {
    public String mCid;
    public String mChannel;
    public String mDataChannel;
    public int m105StatisticsProductId;
    public String mBuyChannel;
    public long mInstallTimestamp;
    public int mUserFrom;
    public boolean mLogEnable;
    public boolean mTestServer;
    public String mApiKey;
    public String mApiSecret;
    public String mApiKeyForUpload;
    public String mApiSecretForUpload;
    public boolean mForceUseDollar;
    /** Claim a slot prize at once, without its animation. */
    public boolean mIsBubbleDragon;
    /** Hide the token balance, the cash balance, or the feedback button of the pages. */
    public boolean mHideToken;
    public boolean mHideCash;
    public boolean mHideFeedback;

    /** The config the JSON holds, or null. */
    public static LuckyConfig fromJson(String json) {
        // A null result, passed to DalneTroCore.applyConfig, leaves the core not set up.
        return Json.fromJson(json, LuckyConfig.class);
    }
}
