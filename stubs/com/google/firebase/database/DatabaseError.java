/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase); the in-process tree
 * never cancels a read, so no error is ever made.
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
}
