/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: it reaches no
 * network. A load with a placement id that is not empty succeeds; see InterstitialAd.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
