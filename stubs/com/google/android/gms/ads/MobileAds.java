/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which cannot run here: it reaches
 * no network. A load with an ad unit id that is not empty succeeds; see InterstitialAd.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** There is nothing to set up without the real SDK. */
    public static void initialize(Context context) {
    }
}
