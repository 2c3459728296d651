/* Stand-in for MoPub's banner view (com.mopub.mobileads.MoPubView). */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout implements MoPubAd {
    public AdViewController adViewController;
    public boolean autorefreshEnabled = true;
    public boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    @Override
    public AdViewController getAdViewController() {
        return adViewController;
    }

    /**
     * Only stores the flag; MoPub's view also passes it to its controller.
     */
    public void setAutorefreshEnabled(boolean enabled) {
        autorefreshEnabled = enabled;
    }

    public void destroy() {
        destroyed = true;
        autorefreshEnabled = false;
        removeAllViews();
    }
}
