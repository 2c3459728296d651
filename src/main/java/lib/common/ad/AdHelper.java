package lib.common.ad;

import app.dalnetro.sdk.lib.core.ad.AdPresenter;
import lib.common.app.AppContext;

/**
 * The SDK's rewarded-ad module in this process, started on first use.
 */
public class AdHelper {

    private static AdHelper instance;

    public final AdPresenter presenter;

    private AdHelper() {
        presenter = new AdPresenter(AppContext.context);
    }

    public static synchronized AdHelper getInstance() {
        // Rebuilt whenever AppContext.context is no longer the presenter's context, compared by
        // identity.
        if (instance == null || instance.presenter.context != AppContext.context) {
            instance = new AdHelper();
        }
        return instance;
    }

    /** Whether a rewarded ad is loaded and can be shown now. */
    public boolean hasCachedAd() {
        return presenter.isLoaded();
    }
}
