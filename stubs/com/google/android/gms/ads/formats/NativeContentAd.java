/* Stand-in for the legacy Google Mobile Ads native ad (com.google.android.gms.ads.formats.NativeContentAd). */
package com.google.android.gms.ads.formats;

public class NativeContentAd {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
