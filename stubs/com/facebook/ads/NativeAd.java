/* Stand-in for Facebook Audience Network's native ad (com.facebook.ads.NativeAd). */
package com.facebook.ads;

public class NativeAd {
    public boolean viewRegistered, destroyed;

    public void unregisterView() {
        viewRegistered = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
