package com.seltarix.developer.ainotes.Libs;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Hands the root of the Firebase database to the handler, together with the flag that tells the
 * handler which request to run.
 */
public class FirebaseLibs {
    private FirebaseHandlerDB handler;
    private DatabaseReference database;

    public FirebaseLibs(FirebaseHandlerDB handler) {
        this.handler = handler;
        this.database = FirebaseDatabase.getInstance().getReference();
    }

    public void valueEvent(int flag) {
        handler.getWithValueEvent(database, flag);
    }

    public void create(int flag) {
        handler.create(database, flag);
    }

    public interface FirebaseHandlerDB {
        void create(DatabaseReference ref, int flag);

        ValueEventListener getWithValueEvent(DatabaseReference ref, int flag);

        ChildEventListener getWithChildEvent(DatabaseReference ref, int flag);
    }
}
