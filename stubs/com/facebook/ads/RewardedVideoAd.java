/* Stand-in for Facebook Audience Network's rewarded video (com.facebook.ads.RewardedVideoAd). */
package com.facebook.ads;

public class RewardedVideoAd {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
