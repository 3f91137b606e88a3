/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a read of one path,
 * optionally keeping only the children whose given child equals a number.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Double equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, Double equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, equalTo);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderBy, value);
    }

    /** Calls the listener with the data now, and again after each change under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    /** Stops the listener's calls for this path. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (orderBy != null && equalTo != null && value instanceof Map) {
            Map<String, Object> matches = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = FirebaseDatabase.at(entry.getValue(), orderBy);
                if (child instanceof Number && ((Number) child).doubleValue() == equalTo) {
                    matches.put((String) entry.getKey(), entry.getValue());
                }
            }
            value = matches;
        }
        return new DataSnapshot(value);
    }
}
