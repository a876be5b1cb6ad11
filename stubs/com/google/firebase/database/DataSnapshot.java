// Part of the in-memory Realtime Database replacement (see FirebaseDatabase): a copy of a value.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private final Object value;
    DataSnapshot(Object value){ this.value=value; }
    public Iterable<DataSnapshot> getChildren(){ List<DataSnapshot> c=new ArrayList<>(); if(value instanceof Map) for(Object v:((Map<?, ?>)value).values()) c.add(new DataSnapshot(v)); return c; }
    public DataSnapshot child(String name){ return new DataSnapshot(value instanceof Map ? ((Map<?, ?>)value).get(name) : null); }
    public <T> T getValue(Class<T> type){ return type.isInstance(value) ? type.cast(value) : null; }
}
