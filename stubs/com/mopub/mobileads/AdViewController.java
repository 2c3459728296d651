/* Stand-in for MoPub's ad view controller (com.mopub.mobileads.AdViewController): the ad it drives,
 * its local extras (o) and its main-thread handler (l). */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import java.util.Map;

public class AdViewController {
    public Map<String, Object> o;
    public final Handler l = new Handler(Looper.getMainLooper());
    public MoPubAd moPubAd;
}
