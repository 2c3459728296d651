package app.slot;

import app.dalnetro.sdk.lib.core.ad.AdPresenter;
import lib.common.ad.AdHelper;

public class AdProvider {
    /** The SDK's rewarded ad when one is loaded and can be shown; null otherwise. */
    public static AdPresenter get() {
        AdPresenter presenter = AdHelper.getInstance().presenter;
        // Null when nothing is loaded, so callers must check before showing.
        return presenter.isLoaded() ? presenter : null;
    }
}
