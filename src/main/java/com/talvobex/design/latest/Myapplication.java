/*
 * Registers the application as an observer of the process lifecycle, so that the process's
 * ON_CREATE initializes both ad SDKs before any ad loads; resume and destroy only log.
 */
package com.talvobex.design.latest;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

/**
 * The application: observes the process lifecycle, through the generated
 * Myapplication_LifecycleAdapter.
 */
public class Myapplication extends Application implements LifecycleObserver {

    @Override
    public void onCreate() {
        super.onCreate();
        // Observers added later still receive the events up to the current state, so ON_CREATE
        // arrives here.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void oncreate() {
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d("Myapplication", "App resumed.");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d("Myapplication", "App destroyed.");
    }
}
