/*
 * Broadcasts a claimed slot prize within this app: send() addresses the intent to the app's own
 * package with the reward id and scene. onReceive logs both at info level, printed only while
 * LogConfig is enabled.
 */
package com.cs.bd.dalnetro.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the app that a slot prize was claimed at an entrance scene.
 */
public class SlotBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.cs.bd.dalnetro.core.SLOT_CLAIMED";

    public static void send(Context context, String rewardId, int scene) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("rewardId", rewardId).putExtra("scene", scene));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing scene logs as -1.
        RecallLogger.info("SlotBroadcastReceiver", "slot prize claimed: ", intent.getStringExtra("rewardId"),
                " at scene ", intent.getIntExtra("scene", -1));
    }
}
