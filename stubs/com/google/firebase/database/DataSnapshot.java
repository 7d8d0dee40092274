/* Stand-in for Firebase Realtime Database: one child's key and its JSON value, read back with Gson. */
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final String key;
    private final String json;

    DataSnapshot(String key, String json) {
        this.key = key;
        this.json = json;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> valueType) {
        return json == null ? null : GSON.fromJson(json, valueType);
    }
}
