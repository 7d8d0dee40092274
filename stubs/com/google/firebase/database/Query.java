/* Stand-in for Firebase Realtime Database: the in-process tree (path -> child key -> JSON) and its child listeners. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the whole tree in static in-process maps, so data never leaves or outlives the process,
 * and no listener here ever gets onCancelled, unlike Firebase. Children come in plain string key
 * order, whereas Firebase puts integer-like keys first, sorted numerically.
 */
public class Query {
    static final Map<String, TreeMap<String, String>> TREE = new HashMap<String, TreeMap<String, String>>();
    static final Map<String, List<ChildEventListener>> LISTENERS = new HashMap<String, List<ChildEventListener>>();

    final String path;

    Query(String path) {
        this.path = path;
    }

    /** Registers the listener; the children already here arrive as onChildAdded, in key order, posted. */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        final List<String[]> existing = new ArrayList<String[]>();
        synchronized (TREE) {
            listeners(path).add(listener);
            for (Map.Entry<String, String> e : children(path).entrySet()) {
                existing.add(new String[]{e.getKey(), e.getValue()});
            }
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                String previous = null;
                for (String[] child : existing) {
                    if (!registered(path, listener)) {
                        return;
                    }
                    listener.onChildAdded(new DataSnapshot(child[0], child[1]), previous);
                    previous = child[0];
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (TREE) {
            listeners(path).remove(listener);
        }
    }

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static String join(String parent, String child) {
        StringBuilder sb = new StringBuilder(parent);
        for (String part : child.split("/")) {
            if (part.length() > 0) {
                sb.append(sb.length() > 0 ? "/" : "").append(part);
            }
        }
        return sb.toString();
    }

    static TreeMap<String, String> children(String path) {
        TreeMap<String, String> map = TREE.get(path);
        if (map == null) {
            map = new TreeMap<String, String>();
            TREE.put(path, map);
        }
        return map;
    }

    static List<ChildEventListener> listeners(String path) {
        List<ChildEventListener> list = LISTENERS.get(path);
        if (list == null) {
            list = new ArrayList<ChildEventListener>();
            LISTENERS.put(path, list);
        }
        return list;
    }

    static boolean registered(String path, ChildEventListener listener) {
        synchronized (TREE) {
            return listeners(path).contains(listener);
        }
    }
}
