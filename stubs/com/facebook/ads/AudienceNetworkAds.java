/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: it reaches no
 * network. A load with a placement id that is not empty succeeds; see InterstitialAd.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
