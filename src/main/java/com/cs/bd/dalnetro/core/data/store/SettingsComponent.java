/*
 * Opens the SDK's preferences for a context and issues a device id that stays the same once
 * stored.
 */
package com.cs.bd.dalnetro.core.data.store;

import android.content.Context;

import java.util.UUID;

import lib.common.util.SpHelper;

/**
 * The SDK's settings: its preferences and this install's device id (did).
 */
public class SettingsComponent {

    public final Context context;
    public final SpHelper prefs;

    public SettingsComponent(Context context) {
        this.context = context;
        this.prefs = new SpHelper(context, "dalnetro_sdk", "settings_");
    }

    /**
     * Synchronized so that two first calls cannot each store a different random UUID.
     */
    public synchronized String getDid() {
        String did = prefs.sp.getString(prefs.key("did"), null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            prefs.putString("did", did);
        }
        return did;
    }
}
