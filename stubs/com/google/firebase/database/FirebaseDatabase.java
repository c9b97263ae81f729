// Stand-in for Firebase Realtime Database: a small in-memory database, one per process,
// shared by every screen. It keeps a tree of maps and plain values, and tells value
// listeners about changes later on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    // Keys that read as whole numbers come first, in number order; other keys follow in text order.
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = index(a);
        Integer ib = index(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    // Beans go in and out through Jackson; inside, the data is only maps, strings, numbers and booleans.
    // Android's Parcelable has a hidden default getStability(), which is no data of the app's beans.
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .addMixIn(Parcelable.class, ParcelableMixIn.class);

    @JsonIgnoreProperties({"stability"})
    private interface ParcelableMixIn {
    }

    // Inner nodes are TreeMaps ordered by KEY_ORDER (lists are kept as maps keyed "0", "1", ...).
    private final TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPushTime;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    // A new key for push(): "-" and the time in milliseconds, padded so that later keys sort after earlier ones.
    synchronized String newPushKey() {
        // Firebase's push keys are 20 characters ending in random ones; these are "-" and 13
        // digits, still ordered by time.
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        return String.format(java.util.Locale.ROOT, "-%013d", lastPushTime);
    }

    synchronized DataSnapshot snapshot(String path) {
        Object node = root;
        for (String part : parts(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        if (node == root && root.isEmpty()) node = null;
        return new DataSnapshot(lastPart(path), copy(node));
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        // Jackson accepts Java arrays and its own annotations here; Firebase's mapper throws on
        // arrays and reads @Exclude and @PropertyName.
        Object node = stored(MAPPER.convertValue(value, Object.class));
        String[] parts = parts(path);
        if (parts.length == 0) {
            root.clear();
            // A plain value written at the root is dropped here; Firebase stores it as the root's
            // value.
            if (node instanceof Map) root.putAll((Map<String, Object>) node);
        } else {
            // Walk down, making maps where needed, then replace the last part.
            List<TreeMap<String, Object>> chain = new ArrayList<>();
            TreeMap<String, Object> parent = root;
            for (int i = 0; i < parts.length - 1; i++) {
                chain.add(parent);
                Object next = parent.get(parts[i]);
                if (!(next instanceof TreeMap)) {
                    next = new TreeMap<String, Object>(KEY_ORDER);
                    parent.put(parts[i], next);
                }
                parent = (TreeMap<String, Object>) next;
            }
            chain.add(parent);
            if (node == null) {
                parent.remove(parts[parts.length - 1]);
            } else {
                parent.put(parts[parts.length - 1], node);
            }
            // Drop parents left empty, as an empty node does not exist.
            for (int i = chain.size() - 1; i > 0; i--) {
                if (chain.get(i).isEmpty()) chain.get(i - 1).remove(parts[i - 1]);
            }
        }
        for (Registration r : registrations) {
            if (!r.single && related(r.path, path)) post(r);
        }
    }

    /**
     * onCancelled is never called in this stub; Firebase calls it when a read is refused, as by
     * security rules.
     */
    synchronized void addListener(String path, ValueEventListener listener, boolean single) {
        Registration r = new Registration(path, listener, single);
        registrations.add(r);
        post(r);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration r = it.next();
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                it.remove();
            }
        }
    }

    // The listener is called later on the main looper, with the data as it is then: writes made
    // before that call are told in that one call.
    private void post(Registration r) {
        if (r.pending) return;
        r.pending = true;
        mainHandler.post(() -> {
            DataSnapshot data;
            synchronized (this) {
                r.pending = false;
                if (!r.active) return;
                if (r.single) {
                    r.active = false;
                    registrations.remove(r);
                }
                data = snapshot(r.path);
            }
            r.listener.onDataChange(data);
        });
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b)
                || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    static String[] parts(String path) {
        List<String> out = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) out.add(part);
        }
        return out.toArray(new String[0]);
    }

    static String join(String path, String child) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : parts(child)) {
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    static String lastPart(String path) {
        String[] parts = parts(path);
        return parts.length == 0 ? null : parts[parts.length - 1];
    }

    static Integer index(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    // Jackson's plain output into the stored form; nulls and empty maps or lists are left out.
    private static Object stored(Object value) {
        if (value instanceof Map || value instanceof List) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    Object child = stored(e.getValue());
                    if (child != null) map.put(String.valueOf(e.getKey()), child);
                }
            } else {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    Object child = stored(list.get(i));
                    if (child != null) map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) return ((Number) value).longValue();
        return value; // String, Boolean or null
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof TreeMap)) return node;
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) node).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    private static class Registration {
        final String path;
        final ValueEventListener listener;
        final boolean single;
        boolean active = true;
        boolean pending;

        Registration(String path, ValueEventListener listener, boolean single) {
            this.path = path;
            this.listener = listener;
            this.single = single;
        }
    }
}
