/*
 * Stand-in for the AppBrain SDK (com.appbrain), which is not served: a plain stand-in that
 * reaches no network and shows nothing, so its done callback never comes.
 */
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder {

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder setOnDoneCallback(Runnable onDoneCallback) {
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        return this;
    }
}
