/*
 * Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database is not
 * served): see FirebaseDatabase.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Consumer;

public class Query {

    private final Handler main = new Handler(Looper.getMainLooper());

    final String path;
    // By identity: FirebaseUI's listener is a list, whose hash changes as it fills.
    private final Set<ValueEventListener> valueListeners = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<ChildEventListener> childListeners = Collections.newSetFromMap(new IdentityHashMap<>());

    Query(String path) {
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        valueListeners.add(listener);
        deliver(listener, valueListeners);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        childListeners.add(listener);
        main.post(() -> {
            if (!childListeners.contains(listener)) return;
            DataSnapshot snapshot = snapshot(listener::onCancelled);
            if (snapshot == null) return;
            String previousChildName = null;
            for (DataSnapshot child : snapshot.getChildren()) {
                listener.onChildAdded(child, previousChildName);
                previousChildName = child.getKey();
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        valueListeners.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    /** registered: the set the listener must still be in when the call comes; null for once. */
    private void deliver(ValueEventListener listener, Set<ValueEventListener> registered) {
        main.post(() -> {
            if (registered != null && !registered.contains(listener)) return;
            DataSnapshot snapshot = snapshot(listener::onCancelled);
            if (snapshot != null) listener.onDataChange(snapshot);
        });
    }

    /** The data here now, or null once onCancelled has been told why it cannot be read. */
    private DataSnapshot snapshot(Consumer<DatabaseError> onCancelled) {
        try {
            return new DataSnapshot(getRef(), FirebaseDatabase.read(path));
        } catch (DatabaseException e) {
            onCancelled.accept(new DatabaseError(e.getMessage()));
            return null;
        }
    }
}
