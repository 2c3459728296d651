/* Stand-in for the legacy Google Mobile Ads native ad (com.google.android.gms.ads.formats.NativeAppInstallAd). */
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
