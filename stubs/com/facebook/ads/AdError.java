/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), which cannot run here: it reaches no
 * network. A load with a placement id that is not empty succeeds; see InterstitialAd.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
