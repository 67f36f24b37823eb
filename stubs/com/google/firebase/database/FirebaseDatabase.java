/*
 * Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database is not
 * served). The database is a JSON tree read from the file that the system property
 * "firebase.database.file" names (stubs/database.json by default), read anew for each listener.
 * Listeners are called on the main looper after the call that adds them has returned.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /** The value at path ("" for the root, "a/b" below it), or null where there is none. */
    static Object read(String path) {
        String file = System.getProperty("firebase.database.file", "stubs/database.json");
        Object node;
        try {
            node = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Cannot read the database file " + file + ": " + e);
        }
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return node;
    }
}
