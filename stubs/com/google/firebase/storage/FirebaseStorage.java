/*
 * Stand-in for the Firebase Storage client, which no registry here serves: files are kept in a
 * folder on this machine, set by the system property firebase.storage.dir (by default
 * firebase-storage under the temp folder). Only the members the app calls are here.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File folder = new File(System.getProperty("firebase.storage.dir",
            new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath()));

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(folder);
    }
}
