// Stand-in for Firebase Realtime Database: the value of one node as it was when read.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map<?, ?> map ? map.get(name) : null);
    }

    public Object getValue() {
        return value;
    }
}
