// Small working replacement of the Firebase Realtime Database (its server can't be had here): one
// in-memory tree per database URL, shared by every getInstance(url) in the process. Listeners are
// called on the caller's thread, at once and again each time the value at their path changes.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> watches = new ArrayList<>();
    private final Map<String, Object> onDisconnect = new HashMap<>();

    private FirebaseDatabase(){ write(".info/connected", true); }
    public static synchronized FirebaseDatabase getInstance(String url){ return INSTANCES.computeIfAbsent(url, u -> new FirebaseDatabase()); }
    public DatabaseReference getReference(String path){ return new DatabaseReference(this, path); }

    // A write replaces the value at path (null removes it); ServerValue.TIMESTAMP becomes the time.
    void write(String path, Object value){
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            String[] keys = path.split("/"); Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof Map)) node.put(keys[i], new LinkedHashMap<String, Object>());
                node = cast(node.get(keys[i]));
            }
            Object v = copy(value, System.currentTimeMillis());
            if (v == null) node.remove(keys[keys.length - 1]); else node.put(keys[keys.length - 1], v);
            for (Object[] w : watches) {
                Object now = read((String) w[0]);
                if (!Objects.equals(now, w[2])) { w[2] = now; ValueEventListener l = (ValueEventListener) w[1]; calls.add(() -> l.onDataChange(new DataSnapshot(now))); }
            }
        }
        for (Runnable r : calls) r.run();
    }

    void listen(String path, ValueEventListener l){ Object now; synchronized (this) { now = read(path); watches.add(new Object[]{path, l, now}); } l.onDataChange(new DataSnapshot(now)); }
    synchronized void unlisten(String path, ValueEventListener l){ watches.removeIf(w -> w[0].equals(path) && w[1] == l); }
    synchronized void keepOnDisconnect(String path, Object value){ onDisconnect.put(path, value); }

    private Object read(String path){
        Object node = root;
        for (String k : path.split("/")) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return copy(node, 0);
    }

    private static Object copy(Object v, long time){
        if (ServerValue.TIMESTAMP.equals(v)) return time;
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), copy(e.getValue(), time));
        return m;
    }

    @SuppressWarnings("unchecked") private static Map<String, Object> cast(Object o){ return (Map<String, Object>) o; }
}
