/*
 * Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database is not
 * served): see FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
