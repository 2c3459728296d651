/* Stand-in for MoPub's native ad (com.mopub.nativeads.NativeAd). */
package com.mopub.nativeads;

public class NativeAd {
    public interface MoPubNativeEventListener {
    }

    public MoPubNativeEventListener eventListener;
    public boolean destroyed;

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        eventListener = listener;
    }

    /**
     * Only sets the flag; MoPub's NativeAd also destroys the ad it wraps.
     */
    public void destroy() {
        destroyed = true;
    }
}
