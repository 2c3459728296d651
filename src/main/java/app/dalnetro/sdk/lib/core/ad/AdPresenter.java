/*
 * Wraps one rewarded video ad whose unit id comes from an integer resource. The constructor starts
 * the first load. show counts the ad in the lottery state before showing it. reset drops the
 * attached controller and listener and starts the next load. Of the ad's callbacks, only the
 * reward and the close do anything: the reward marks the listener rewarded, and the close is sent
 * to the listener with this ad's id. So a listener must be set before show for either to arrive.
 */
package app.dalnetro.sdk.lib.core.ad;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.dalnetro.core.R;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import app.data.repo.LotteryRepository;
import framework.mvp.ad.listener.AdEvent;
import framework.mvp.ad.listener.AdListener;

/**
 * The SDK's rewarded video: kept loaded, shown for a controller, and loaded again after each show.
 */
public class AdPresenter implements RewardedVideoAdListener {

    public final Context context;
    public final RewardedVideoAd ad;
    public final int adId;
    public Object controller;
    public AdListener listener;

    public AdPresenter(Context context) {
        this.context = context;
        // The id is read as an int and passed to loadAd as its decimal string; for example, 123
        // becomes "123".
        adId = context.getResources().getInteger(R.integer.dalnetro_reward_ad_id);
        ad = new RewardedVideoAd(context);
        ad.setRewardedVideoAdListener(this);
        ad.loadAd(String.valueOf(adId));
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    public AdPresenter attach(Object controller) {
        this.controller = controller;
        return this;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public int getAdId() {
        return adId;
    }

    public void show(Activity activity, Context context) {
        // The count goes up before show is called, so it counts each show request whether or not
        // the ad then plays.
        LotteryRepository.getInstance(context).getState().addAdCount();
        ad.show();
    }

    /** Ready for the next show: forgets its listener and loads the next ad. */
    public void reset() {
        // With the listener cleared, a late reward or close from the previous show reaches nobody.
        controller = null;
        listener = null;
        ad.loadAd(String.valueOf(adId));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewarded() {
        // A reward that arrives with no listener set is dropped; otherwise only the flag is set,
        // and the close is delivered separately.
        if (listener != null) {
            listener.rewarded = true;
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (listener != null) {
            listener.onAdClosed(new AdEvent(adId));
        }
    }
}
