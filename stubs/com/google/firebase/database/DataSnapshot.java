/*
 * Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database is not
 * served): see FirebaseDatabase.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wraps a node of the JSON tree read from the database file; getValue turns JSON objects into
 * maps, arrays into lists and ints into longs, and getValue(Class) fills a new object by setter or
 * field name.
 */
public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return ref.path.isEmpty() ? null : ref.path.substring(ref.path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** The children in the database's key order: whole-number keys by value, then the rest. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            List<String> keys = new ArrayList<>();
            ((JSONObject) value).keys().forEachRemaining(keys::add);
            keys.sort(DataSnapshot::compareKeys);
            for (String key : keys) {
                children.add(new DataSnapshot(ref.child(key), ((JSONObject) value).opt(key)));
            }
        }
        return children;
    }

    public Object getValue() {
        return plain(value);
    }

    /** Maps an object onto a new valueType by setter or field name, as the SDK's mapper does. */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject)) {
            return valueType.cast(plain(value));
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (DataSnapshot child : getChildren()) {
                set(object, child.getKey(), child.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot map " + ref.path + " onto " + valueType.getName() + ": " + e);
        }
    }

    private static void set(Object object, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                method.invoke(object, value);
                return;
            }
        }
        // Unlike the SDK's mapper, which writes only public fields and setters, this also writes
        // private fields, and it passes nested objects as maps without converting them.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(object, value);
                return;
            } catch (NoSuchFieldException e) {
                // not declared here: look in the superclass; unknown names are left out
            }
        }
    }

    private static Object plain(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) value).opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).opt(i)));
            }
            return list;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static Long wholeNumber(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long n = Long.parseLong(key);
        return n == (int) n ? n : null;
    }

    private static int compareKeys(String a, String b) {
        Long x = wholeNumber(a), y = wholeNumber(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    }
}
