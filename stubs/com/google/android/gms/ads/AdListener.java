/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which cannot run here: it reaches
 * no network. A load with an ad unit id that is not empty succeeds; see InterstitialAd.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
