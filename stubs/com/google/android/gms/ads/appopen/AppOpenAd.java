/* Stand-in for the Google Mobile Ads app-open ad (com.google.android.gms.ads.appopen.AppOpenAd). */
package com.google.android.gms.ads.appopen;

public class AppOpenAd {
}
