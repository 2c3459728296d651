/*
 * Holds the A/B configuration as an immutable AbConfig swapped through a volatile field: the
 * constructor loads the last saved JSON and its fetch time from the preferences, and refresh
 * fetches a new one on a background thread, replacing the field first and then the saved copy.
 */
package com.cs.bd.dalnetro.core.data.store;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.net.request.Request;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import lib.common.util.SpHelper;

/**
 * The A/B configuration, kept in the preferences and fetched again when the SDK first becomes
 * set up or once it is 8 hours old.
 */
public class AbComponent {

    static final long MAX_AGE = 8 * 60 * 60 * 1000L;

    private final SpHelper prefs;
    private volatile AbConfig config;

    public AbComponent(SettingsComponent settings) {
        this.prefs = settings.prefs;
        JSONObject json;
        try {
            // A missing or unreadable saved value gives an empty config with time 0, which the age
            // check finds stale.
            json = new JSONObject(prefs.sp.getString(prefs.key("ab_config"), "{}"));
        } catch (JSONException e) {
            json = new JSONObject();
        }
        config = new AbConfig(json, prefs.sp.getLong(prefs.key("ab_config_time"), 0));
    }

    public AbConfig getConfig() {
        return config;
    }

    public void refresh(boolean wasReady) {
        // Without wasReady it always fetches; with it, only once the config is at least 28,800,000
        // ms old.
        if (wasReady && System.currentTimeMillis() - config.fetchedAt < MAX_AGE) {
            return;
        }
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread(() -> {
            try {
                JSONObject json = (JSONObject) Request.post("/ab", "{}".getBytes(StandardCharsets.UTF_8),
                        "application/json", false);
                long now = System.currentTimeMillis();
                config = new AbConfig(json, now);
                prefs.putString("ab_config", json.toString());
                prefs.putLong("ab_config_time", now);
            } catch (Exception e) {
                RecallLogger.warn("AbComponent", "refresh: ", e);
            }
        });
    }
}
