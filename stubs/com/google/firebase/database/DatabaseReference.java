// Stand-in for Firebase Realtime Database: a reference to one node of the shared tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private static long pushes;

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        if (pathString.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid database path: " + pathString);
        }
        List<String> childPath = new ArrayList<>(path);
        for (String name : pathString.split("/")) {
            if (!name.isEmpty()) {
                childPath.add(name);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    // A new child under a key that is unique and sorts by creation time
    public DatabaseReference push() {
        return child(String.format("-%013d%06d", System.currentTimeMillis(), ++pushes));
    }

    /**
     * Firebase writes asynchronously and returns a Task; this stub returns nothing, writes at once
     * and calls matching listeners before returning.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(path, listener);
        return listener;
    }
}
