/*
 * Loads a Google Mobile Ads interstitial and an Audience Network interstitial side by side, then
 * on a show request uses the first one that is ready. Both ad objects live in fields that
 * load_InterstitialAd sets, so it must run before showadmobeInterstitialAd. Without a load, both
 * fields are null and the show call just finishes the activity. Every path ends in finishing the
 * activity, either directly or from the close callback of whichever ad was shown.
 */
package com.talvobex.design.latest;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial shown when a screen is left: a Google Mobile Ads one, else an Audience Network
 * one. The screen closes once the shown ad is closed, or at once when no ad is ready.
 */
public class Admenager {
    private Context mContext;
    /**
     * The screen that each close callback and the no-ad branch finish.
     */
    private Activity sActivity;

    private InterstitialAd admobInterstitialAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    public Admenager(Context mContext, Activity activity) {
        this.mContext = mContext;
        sActivity = activity;
    }

    /**
     * Each call builds new ad objects and replaces both fields, so a later call drops the ads of
     * an earlier one, loaded or not. Both loads start at once and complete in the background.
     */
    public void load_InterstitialAd(String admobId, String facebookId, int i) {
        admobInterstitialAd = new InterstitialAd(mContext);
        admobInterstitialAd.setAdUnitId(admobId);
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                sActivity.finish();
            }
        });
        admobInterstitialAd.loadAd(new AdRequest.Builder().build());

        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, facebookId);
        facebookInterstitialAd.loadAd(
                facebookInterstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.e("ContentValues", "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Closing either kind of ad finishes the screen, so a shown ad
                                // delays the finish until the user closes it.
                                sActivity.finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A failed load only logs. The ad then never reports loaded, so
                                // the show call falls through to the next branch.
                                Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.d("ContentValues", "Interstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        })
                        .build());
    }

    public void showadmobeInterstitialAd(int i) {
        // Google's ad wins whenever it is loaded, even if the Audience Network one is ready too.
        if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
            admobInterstitialAd.show();
        } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()
                && !facebookInterstitialAd.isAdInvalidated()) {
            // The Audience Network ad is shown only while it is loaded and not invalidated.
            facebookInterstitialAd.show();
        } else {
            // No ad is ready, so the screen finishes now, because no close callback will ever
            // come.
            sActivity.finish();
        }
    }
}
