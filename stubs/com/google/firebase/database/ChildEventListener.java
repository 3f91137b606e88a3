/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase); the app names this
 * type but calls none of its members.
 */
package com.google.firebase.database;

public interface ChildEventListener {
}
