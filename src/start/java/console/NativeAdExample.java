package console;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.beldafen.advertisingsdk.R;
import com.beldafen.advertisingsdk.adsdk.view.CombinationAdLayout;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import ad.source.AdSource;
import ad.source.FacebookNativeSource;
import ad.source.GoogleContentAdSource;
import app.host.ad.core.AdSourceHost;

/**
 * An example that plays the maker's ad SDK's part for a native ad (the console's "nativead"): it
 * takes the ad from the network's stand-in, wraps it in that network's ad source for the host,
 * dispatches it and shows it in a CombinationAdLayout over the top screen; back destroys the source.
 */
final class NativeAdExample {

    private NativeAdExample() {
    }

    static void show(Activity screen, String network) {
        // Any network but "facebook" gets the Google content ad; a null network throws here.
        boolean facebook = network.equals("facebook");
        AdSource source = facebook ? new FacebookNativeSource() : new GoogleContentAdSource();
        // The ad object is picked by the same flag as the source, so the two always match.
        source.adObject = facebook ? new NativeAd() : new NativeContentAd();
        AdSourceHost host = new AdSourceHost();
        source.listener = host;
        // The listener is set first: dispatching hands the ad to the host, whose loadedAd is
        // printed at the end.
        source.dispatchListener();
        CombinationAdLayout layout = (CombinationAdLayout) LayoutInflater.from(screen)
                .inflate(R.layout.combination_ad_layout, null);
        layout.setClickListener(v -> System.out.println("ad <- tap " + screen.getResources().getResourceEntryName(v.getId())));
        Dialog ad = new Dialog(screen);
        ad.setContentView(layout);
        // Runs on every dismiss, back included, so the source is destroyed exactly when the ad
        // leaves the screen.
        ad.setOnDismissListener(d -> {
            source.destroy();
            System.out.println("ad <- destroyed " + source);
        });
        ad.show();
        System.out.println("ad <- shown " + source + ", host keeps " + host.loadedAd);
    }
}
