/*
 * Routes lifecycle events from an observed LifecycleOwner to the methods of a Myapplication
 * instance: ON_CREATE to oncreate, ON_RESUME to onResume and ON_DESTROY to onDestroy.
 */
package com.talvobex.design.latest;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Myapplication_LifecycleAdapter implements GeneratedAdapter {

    final Myapplication mReceiver;

    Myapplication_LifecycleAdapter(Myapplication receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method here handles ON_ANY, so those dispatch passes do nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // When a logger is given, approveCall lets each handler run only once per event, even
            // if several adapters serve the same receiver.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("oncreate", 1)) {
                mReceiver.oncreate();
            }
            return;
        }
    }
}
