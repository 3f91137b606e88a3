/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the data at a path
 * as it was when read.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        }
        return children;
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.at(value, path));
    }

    /**
     * The data as the given type: a String, a number, or an object whose fields are filled from
     * the children of the same names (other children are left out).
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(convert(value, valueType));
    }

    private static Object convert(Object node, Class<?> type) {
        if (node == null) return null;
        if (type == String.class || type == Object.class) return node;
        if (type == int.class || type == Integer.class) return ((Number) node).intValue();
        if (type == long.class || type == Long.class) return ((Number) node).longValue();
        if (type == double.class || type == Double.class) return ((Number) node).doubleValue();
        if (type == boolean.class || type == Boolean.class) return node;
        try {
            Object object = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Object child = ((Map<?, ?>) node).get(field.getName());
                    if (child == null || Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    field.set(object, convert(child, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + type.getName(), e);
        }
    }
}
