/*
 * Stand-in for the AppBrain SDK (com.appbrain), which is not served: a plain stand-in that
 * reaches no network and shows nothing, so its done callback never comes.
 */
package com.appbrain;

public class AdId {

    public static final AdId LEVEL_COMPLETE = new AdId();

    private AdId() {
    }
}
