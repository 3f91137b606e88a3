/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: an in-process
 * data tree kept for the life of the app. Only the members the app calls are here.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Children are kept in Firebase's key order: integer keys first, by value, then the rest. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean aNumber = a.matches("-?\\d{1,18}"), bNumber = b.matches("-?\\d{1,18}");
            if (aNumber && bNumber) return Long.compare(Long.parseLong(a), Long.parseLong(b));
            if (aNumber != bNumber) return aNumber ? -1 : 1;
            return a.compareTo(b);
        }
    };

    private Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Query> queries = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** The node at path below the given node, or null. */
    static Object at(Object node, String path) {
        for (String key : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A copy of the node at path, or null. */
    synchronized Object read(String path) {
        return copy(at(root, path));
    }

    void write(String path, Object value) {
        synchronized (this) {
            Object tree = toTree(value);
            String[] keys = segments(path);
            if (keys.length == 0) {
                root = tree instanceof Map ? castMap(tree) : new TreeMap<String, Object>(KEY_ORDER);
            } else {
                write(root, keys, 0, tree);
            }
        }
        notifyListeners(path);
    }

    /** Sets the value under keys[index..]; returns whether the node at map is now empty. */
    private boolean write(Map<String, Object> map, String[] keys, int index, Object tree) {
        String key = keys[index];
        if (index == keys.length - 1) {
            if (tree == null) map.remove(key); else map.put(key, tree);
        } else {
            Object child = map.get(key);
            Map<String, Object> childMap = child instanceof Map ? castMap(child) : new TreeMap<String, Object>(KEY_ORDER);
            map.put(key, childMap);
            if (write(childMap, keys, index + 1, tree)) map.remove(key);
        }
        return map.isEmpty();
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        queries.add(query);
        listeners.add(listener);
        deliver(query, listener);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (int i = queries.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && queries.get(i).path.equals(path)) {
                queries.remove(i);
                listeners.remove(i);
            }
        }
    }

    private synchronized void notifyListeners(String path) {
        for (int i = 0; i < queries.size(); i++) {
            String other = queries.get(i).path;
            if (related(path, other)) deliver(queries.get(i), listeners.get(i));
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    /** Calls the listener on the main thread, as the real client does, with the data as it is then. */
    private void deliver(final Query query, final ValueEventListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(query.snapshot());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : castMap(node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /**
     * Turns a value into tree form: numbers become Long or Double, lists and arrays become maps
     * keyed by index, and any other object becomes a map of its fields' values.
     */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection || value instanceof Object[]) {
            int index = 0;
            for (Object item : value instanceof Object[] ? java.util.Arrays.asList((Object[]) value) : (Collection<?>) value) {
                put(map, String.valueOf(index++), item);
            }
        } else {
            for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) continue;
                    field.setAccessible(true);
                    try {
                        put(map, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) map.put(key, tree);
    }
}
