/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which cannot run here: it reaches
 * no network. A load with an ad unit id that is not empty succeeds; see InterstitialAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Its callbacks come on the main looper. show() of a loaded ad reports it opened, then closed
 * (there is no ad screen), after which it is no longer loaded.
 */
public class InterstitialAd {

    /** The error code of a request that cannot be served. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
