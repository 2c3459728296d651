/* Stand-in for AppsFlyer's conversion listener (com.appsflyer.AppsFlyerConversionListener, 5.x). */
package com.appsflyer;

import java.util.Map;

/**
 * This lacks the onAppOpenAttribution and onAttributionFailure callbacks of AppsFlyer's 5.x
 * listener.
 */
public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);
}
