/*
 * Stand-in for AppLovin's SDK entry (com.applovin.sdk.AppLovinSdk): one instance per process that
 * keeps its mediation provider and whether it was initialized.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    public String mediationProvider;
    public boolean initialized;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /**
     * This sets initialized at once; AppLovin's SDK initializes asynchronously.
     */
    public static void initializeSdk(Context context) {
        getInstance(context).initialized = true;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }
}
