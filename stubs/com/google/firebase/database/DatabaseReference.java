/* Stand-in for Firebase Realtime Database: a path in the in-process tree; setValue stores JSON and tells the parent's listeners. */
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    private static final Gson GSON = new Gson();
    private static long lastPushId;

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(join(path, pathString));
    }

    /** A new child whose key is unique and sorts in creation order. */
    public DatabaseReference push() {
        long id;
        synchronized (TREE) {
            id = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
            lastPushId = id;
        }
        return child(String.format("-%019d", id));
    }

    public String getKey() {
        int slash = path.lastIndexOf('/');
        return path.length() == 0 ? null : path.substring(slash + 1);
    }

    /** Stores the value as JSON under the parent and posts the event to the parent's listeners. */
    public void setValue(Object value) {
        final String key = getKey();
        if (key == null) {
            throw new IllegalArgumentException("Cannot set the root");
        }
        final String parent = path.substring(0, Math.max(0, path.length() - key.length() - 1));
        final String json = GSON.toJson(value);
        final String old;
        final String previous;
        final List<ChildEventListener> targets;
        synchronized (TREE) {
            old = children(parent).put(key, json);
            previous = children(parent).lowerKey(key);
            targets = new ArrayList<ChildEventListener>(listeners(parent));
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                for (ChildEventListener listener : targets) {
                    if (!registered(parent, listener)) {
                        continue;
                    }
                    if (old == null) {
                        listener.onChildAdded(new DataSnapshot(key, json), previous);
                    } else {
                        listener.onChildChanged(new DataSnapshot(key, json), previous);
                    }
                }
            }
        });
    }
}
