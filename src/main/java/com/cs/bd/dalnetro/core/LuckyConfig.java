package com.cs.bd.dalnetro.core;

/**
 * The SDK's configuration, given by the app when it starts the SDK.
 */
public class LuckyConfig {
    /** Hide the token balance, the cash balance, or the feedback button of the pages. */
    public boolean mHideToken;
    public boolean mHideCash;
    public boolean mHideFeedback;
    public int m105StatisticsProductId;
}
