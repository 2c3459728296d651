/*
 * Broadcasts a credited reward within this app: send() addresses the intent to the app's own
 * package with the reward id and count. onReceive writes both to the info log, which prints only
 * while LogConfig is enabled.
 */
package com.cs.bd.dalnetro.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the app that rewards were credited, and how many.
 */
public class RewardBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.cs.bd.dalnetro.core.REWARD_CREDITED";

    public static void send(Context context, String rewardId, int count) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("rewardId", rewardId).putExtra("count", count));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing count logs as 0 and a missing id as null.
        RecallLogger.info("RewardBroadcastReceiver", "reward credited: ", intent.getStringExtra("rewardId"),
                " x", intent.getIntExtra("count", 0));
    }
}
