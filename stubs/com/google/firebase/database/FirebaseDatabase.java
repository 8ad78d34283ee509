// Stand-in for Firebase Realtime Database: one in-process tree shared by every caller,
// seeded from /firebase-database.json on the class path.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root;
    private final List<Watch> watches = new ArrayList<>();

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    Object get(List<String> path) {
        Object node = root;
        for (String name : path) {
            if (!(node instanceof Map<?, ?> map)) {
                return null;
            }
            node = map.get(name);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        Map<String, Object> parent = root;
        for (String name : path.subList(0, path.size() - 1)) {
            Object node = parent.get(name);
            if (!(node instanceof Map)) {
                node = new HashMap<String, Object>();
                parent.put(name, node);
            }
            parent = (Map<String, Object>) node;
        }
        parent.put(path.get(path.size() - 1), value);
        for (Watch watch : new ArrayList<>(watches)) {
            int common = Math.min(watch.path().size(), path.size());
            if (watch.path().subList(0, common).equals(path.subList(0, common))) {
                watch.listener().onDataChange(new DataSnapshot(get(watch.path())));
            }
        }
    }

    /**
     * Firebase delivers the first value later on the main thread; this stub calls the listener
     * before addValueEventListener returns and never calls onCancelled.
     */
    void watch(List<String> path, ValueEventListener listener) {
        watches.add(new Watch(path, listener));
        listener.onDataChange(new DataSnapshot(get(path)));
    }

    private record Watch(List<String> path, ValueEventListener listener) {
    }

    private static Map<String, Object> load() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
            return toMap(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot load /firebase-database.json", e);
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // Nested objects become maps and whole numbers become Long, as in Firebase, but arrays
            // stay JSONArray where Firebase would give a List.
            if (value instanceof JSONObject object) {
                value = toMap(object);
            } else if (value instanceof Integer number) {
                value = number.longValue();
            }
            map.put(key, value);
        }
        return map;
    }
}
