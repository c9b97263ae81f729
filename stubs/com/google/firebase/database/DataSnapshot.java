// Stand-in for Firebase's DataSnapshot: a copy of one node of the in-memory database,
// taken when it was handed out, so later writes do not change it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node; // a TreeMap of children, a plain value, or null when missing

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    // A fresh plain tree: Map, ArrayList (for children keyed 0, 1, ...), String, Long, Double or Boolean.
    public Object getValue() {
        return plain(node);
    }

    public <T> T getValue(Class<T> cls) {
        Object value = plain(node);
        // Beans are mapped by Jackson here, unlike Firebase's own mapper, which reads
        // @PropertyName and @Exclude and ignores Jackson's annotations.
        return value == null ? null : FirebaseDatabase.MAPPER.convertValue(value, cls);
    }

    public boolean hasChild(String path) {
        Object current = node;
        for (String part : FirebaseDatabase.parts(path)) {
            current = current instanceof Map ? ((Map<?, ?>) current).get(part) : null;
        }
        return current != null;
    }

    public boolean hasChildren() {
        return node instanceof Map && !((Map<?, ?>) node).isEmpty();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    // Children keyed by numbers from 0 (gaps allowed, filled with null) come back as a list.
    private static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        boolean list = true;
        for (Object k : map.keySet()) {
            Integer i = FirebaseDatabase.index((String) k);
            if (i == null || i < 0) {
                list = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (list && max < 2 * map.size()) {
            ArrayList<Object> out = new ArrayList<>();
            for (int i = 0; i <= max; i++) out.add(plain(map.get(String.valueOf(i))));
            return out;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
        return out;
    }
}
