/*
 * Loads one Facebook Audience Network interstitial and shows it as soon as it loads, gated by an
 * "open_check" value kept in the "your_prefs" SharedPreferences. facebookloadintertesialads builds
 * the ad and its listener, starts the load, and separately preloads an AppBrain interstitial that
 * preloads again each time it finishes. When the ad loads, an open_check of 1 (also the default)
 * leads to showIntertesal, which shows a progress dialog for one second and then shows the ad only
 * if it is still loaded and not invalidated; any other value is reset to 1 instead, so the next
 * load is shown. onDestroy releases the ad when it is called.
 */
package com.talvobex.design.latest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class facbookads {
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    int openCheck;
    Admenager admenager;
    private Context mContext;
    private Activity sActivity;

    private InterstitialAd interstitialAd;
    private InterstitialBuilder interstitialBuilder =null;
    InterstitialAdListener interstitialAdListener=null;


    /**
     * Preferences are fetched from the activity here, so the activity must be non-null at
     * construction.
     */
    public facbookads(Context mContext, Activity activity) {
        this.mContext = mContext;
        sActivity = activity;
        sp = sActivity.getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Each call replaces interstitialAd and interstitialBuilder without destroying the previous
     * ad.
     */
    public void facebookloadintertesialads(String fbid) {
        interstitialAd = new InterstitialAd(sActivity, fbid);
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("ContentValues", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("ContentValues", "Interstitial ad finish.");


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
                if(interstitialBuilder!=null)
                {
                    try{
                        Log.i("testing_update", " app");

                    }catch (ActivityNotFoundException | NullPointerException anfe)
                    {

                    }
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("ContentValues", "Interstitial ad is loaded and ready to be displayed!");

                // With nothing stored, the default 1 applies and the ad is shown. If the stored
                // value is anything else, for example 0, this load is skipped and the flag is set
                // back to 1.
                openCheck = sp.getInt("open_check", 1);

                if (openCheck == 1) {

                    // Show the ad
                    showIntertesal();
                } else {
                    editor = sp.edit();
                    editor.putInt("open_check", 1);
                    editor.apply();
                }


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("ContentValues", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("ContentValues", "Interstitial ad impression logged!");
            }
        };

        // The listener travels in the load config; without it none of the callbacks would run,
        // including the automatic show in onAdLoaded.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


        // The done callback preloads again, so a fresh AppBrain interstitial is prepared after
        // each one finishes.
        interstitialBuilder = InterstitialBuilder.create()
                .setAdId(AdId.LEVEL_COMPLETE)
                .setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        interstitialBuilder.preload(mContext);
                    }
                })
                .preload(mContext);

    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on such a thread, and
     * ProgressDialog needs mContext to be an Activity context.
     */
    void showIntertesal() {
        final ProgressDialog progress = new ProgressDialog(mContext);
        progress.setMessage("loading......");
        progress.show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The ad is checked after the one-second delay because it can be unloaded or
                // invalidated during that time. Every branch dismisses the dialog first.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    progress.dismiss();

                } else if (interstitialAd.isAdInvalidated()) {
                    progress.dismiss();

                } else {
                    progress.dismiss();
                    // Show the ad
                    interstitialAd.show();
                }
            }

        }, 1000);
    }

    /**
     * The null check lets this run even if no ad was ever loaded.
     */
    void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
