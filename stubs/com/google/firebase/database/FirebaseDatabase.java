/*
 * Stand-in for the Firebase Realtime Database: one in-memory tree of maps shared by the
 * process, children kept in key order. Listeners hear copies of the stored values, on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Keys sort as plain strings, so "10" comes before "9"; the library puts integer keys first,
     * in numeric order.
     */
    private final TreeMap<String, Object> root = new TreeMap<>();
    private final Map<ChildEventListener, String> childListeners = new LinkedHashMap<>();
    private final Map<ValueEventListener, Query> valueListeners = new LinkedHashMap<>();
    private long lastPushTime;
    private int pushCount;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** Milliseconds then a count within the same millisecond, both fixed width, so keys sort in push order. */
    synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        return String.format(Locale.ROOT, "%013d%06d", now, pushCount);
    }

    /** Child listeners hear writes below their path; value listeners hear writes at, below or above theirs. */
    synchronized void set(String path, Object value) {
        Map<ChildEventListener, Boolean> added = new LinkedHashMap<>();
        for (Map.Entry<ChildEventListener, String> entry : childListeners.entrySet()) {
            // A write at or above this listener's path gives no key, so the listener hears
            // nothing; the library would report each changed child.
            String key = childKey(entry.getValue(), path);
            if (key != null) {
                added.put(entry.getKey(), !node(entry.getValue()).containsKey(key));
            }
        }
        String[] keys = path.split("/");
        TreeMap<String, Object> parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof TreeMap)) {
                parent.put(keys[i], new TreeMap<String, Object>());
            }
            parent = asMap(parent.get(keys[i]));
        }
        // Only maps are copied, so other objects stay the same instance where the library writes
        // their fields as children; null is stored under its key and reported like any value,
        // where the library deletes the child and calls onChildRemoved, which nothing here calls.
        parent.put(keys[keys.length - 1], copy(value));
        for (Map.Entry<ChildEventListener, Boolean> entry : added.entrySet()) {
            String listenerPath = childListeners.get(entry.getKey());
            tellChild(entry.getKey(), listenerPath, childKey(listenerPath, path), entry.getValue());
        }
        for (Map.Entry<ValueEventListener, Query> entry : valueListeners.entrySet()) {
            String listenerPath = entry.getValue().path;
            if (path.equals(listenerPath) || childKey(listenerPath, path) != null || childKey(path, listenerPath) != null) {
                tellValue(entry.getKey(), entry.getValue());
            }
        }
    }

    synchronized void addChildListener(String path, ChildEventListener listener) {
        childListeners.put(listener, path);
        for (String key : node(path).keySet()) {
            tellChild(listener, path, key, true);
        }
    }

    synchronized void removeChildListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    synchronized void addValueListener(Query query, ValueEventListener listener) {
        valueListeners.put(listener, query);
        tellValue(listener, query);
    }

    private void tellChild(final ChildEventListener listener, String path, String key, final boolean added) {
        TreeMap<String, Object> children = node(path);
        final DataSnapshot snapshot = new DataSnapshot(copy(children.get(key)));
        final String previousKey = children.lowerKey(key);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (added) {
                    listener.onChildAdded(snapshot, previousKey);
                } else {
                    listener.onChildChanged(snapshot, previousKey);
                }
            }
        });
    }

    private void tellValue(final ValueEventListener listener, Query query) {
        final DataSnapshot snapshot = new DataSnapshot(query.select(asMap(copy(node(query.path)))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** The key of the child of parent that path is in, or null when path is not below parent. */
    private static String childKey(String parent, String path) {
        return path.startsWith(parent + "/") ? path.substring(parent.length() + 1).split("/")[0] : null;
    }

    /** The map stored at path, or an empty one. */
    private TreeMap<String, Object> node(String path) {
        Object value = root;
        for (String key : path.split("/")) {
            value = value instanceof TreeMap ? ((TreeMap<?, ?>) value).get(key) : null;
        }
        return asMap(value);
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> asMap(Object value) {
        return value instanceof TreeMap ? (TreeMap<String, Object>) value : new TreeMap<String, Object>();
    }

    /** Maps become TreeMaps, copied all the way down; other values are kept as they are. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }
}
