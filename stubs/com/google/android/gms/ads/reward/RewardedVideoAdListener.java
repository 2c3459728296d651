/* Stand-in for the legacy Google Mobile Ads rewarded-video listener
 * (com.google.android.gms.ads.reward.RewardedVideoAdListener), in the order the ad calls it. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    /**
     * The SDK's onRewarded takes a RewardItem.
     */
    void onRewarded();

    void onRewardedVideoAdClosed();
}
