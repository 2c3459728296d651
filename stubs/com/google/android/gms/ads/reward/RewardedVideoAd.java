/*
 * Stand-in for the legacy Google Mobile Ads rewarded video (com.google.android.gms.ads.reward
 * .RewardedVideoAd). Loading takes a second and fails with no network; a shown ad plays for
 * PLAY_MILLIS, then completes, rewards and closes; closed earlier, it gives no reward. Callbacks come
 * on the main thread.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {
    public static final long LOAD_MILLIS = 1000, PLAY_MILLIS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loading, loaded, showing;
    public boolean paused;
    private final Runnable finish = () -> {
        listener.onRewardedVideoCompleted();
        listener.onRewarded();
        close();
    };

    private final Context context;

    public RewardedVideoAd(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit id is ignored here; the SDK loads from the unit it names.
     */
    public void loadAd(String adUnitId) {
        if (loaded || loading || showing) {
            return;
        }
        loading = true;
        main.postDelayed(() -> {
            loading = false;
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onRewardedVideoAdFailedToLoad(2);
                return;
            }
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, LOAD_MILLIS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (!loaded || showing) {
            return;
        }
        loaded = false;
        showing = true;
        listener.onRewardedVideoStarted();
        main.postDelayed(finish, PLAY_MILLIS);
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    /** Drops the ad and its pending callbacks. */
    public void destroy(Context context) {
        main.removeCallbacksAndMessages(null);
        loading = loaded = showing = false;
    }

    /** The user closes the ad: before its end, without reward. */
    public void close() {
        if (!showing) {
            return;
        }
        main.removeCallbacks(finish);
        showing = false;
        listener.onRewardedVideoAdClosed();
    }
}
