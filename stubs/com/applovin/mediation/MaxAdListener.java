/* Stand-in for AppLovin MAX's ad listener type (com.applovin.mediation.MaxAdListener). */
package com.applovin.mediation;

/**
 * This declares none of the callbacks of MAX's listener, such as onAdLoaded.
 */
public interface MaxAdListener {
}
