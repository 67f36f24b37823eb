/*
 * Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database is not
 * served): see FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }
}
