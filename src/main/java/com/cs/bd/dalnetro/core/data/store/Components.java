/*
 * Builds the SDK's stores together and hands out the same set while the application context stays
 * the same; a call with a different application context replaces all of them.
 */
package com.cs.bd.dalnetro.core.data.store;

import android.content.Context;

import app.lottery.RefreshRecords;

/**
 * The SDK's stores in this process, made for its application context.
 */
public class Components {

    private static Components instance;

    private final SettingsComponent settings;
    private final AbComponent ab;
    private final SlotRecords slotRecords;
    private final RefreshRecords refreshRecords;

    private Components(Context context) {
        // Settings comes first because the A/B and slot stores share its preferences.
        settings = new SettingsComponent(context);
        ab = new AbComponent(settings);
        slotRecords = new SlotRecords(settings);
        refreshRecords = new RefreshRecords(context);
    }

    public static synchronized Components get(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity with the context the settings were built with.
        if (instance == null || instance.settings.context != app) {
            instance = new Components(app);
        }
        return instance;
    }

    public SettingsComponent getSettings() {
        return settings;
    }

    public AbComponent getAb() {
        return ab;
    }

    public SlotRecords getSlotRecords() {
        return slotRecords;
    }

    public RefreshRecords getRefreshRecords() {
        return refreshRecords;
    }
}
