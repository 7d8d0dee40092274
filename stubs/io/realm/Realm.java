/* Stand-in for Realm: an in-process object store, one list per class, with transactions run on the main looper. */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every object in plain in-process lists, so nothing reaches disk, and hands back plain
 * instances rather than live managed objects.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private static Realm defaultInstance;

    private Map<Class<?>, List<Object>> store = new HashMap<Class<?>, List<Object>>();
    private final List<RealmChangeListener<Realm>> listeners = new ArrayList<RealmChangeListener<Realm>>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inTransaction;

    private Realm() {
    }

    /** Starts a fresh, empty store. */
    public static synchronized void init(Context context) {
        // Replaces the store with an empty one on every call, whereas the library keeps data on
        // disk across init and restarts.
        defaultInstance = new Realm();
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return defaultInstance;
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    /** Runs the transaction later on the main looper; on an exception the store is put back as it was. */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        // Runs later on the main looper, not on a background thread as in the library; the
        // rollback copies only the lists, so field changes made to objects already stored are not
        // undone.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<Class<?>, List<Object>> before = new HashMap<Class<?>, List<Object>>();
                for (Map.Entry<Class<?>, List<Object>> e : store.entrySet()) {
                    before.put(e.getKey(), new ArrayList<Object>(e.getValue()));
                }
                inTransaction = true;
                try {
                    transaction.execute(Realm.this);
                } catch (Exception e) {
                    store = before;
                    Log.e("Realm", "Transaction rolled back: " + e);
                    return;
                } finally {
                    inTransaction = false;
                }
                for (RealmChangeListener<Realm> listener : new ArrayList<RealmChangeListener<Realm>>(listeners)) {
                    listener.onChange(Realm.this);
                }
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            }
        });
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKey) {
        checkInTransaction();
        Field key = null;
        for (Class<?> c = clazz; c != null && key == null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    key = f;
                }
            }
        }
        if (key == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
        }
        E object;
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
            key.setAccessible(true);
            key.set(object, primaryKey);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName() + ": " + e, e);
        }
        Object value = read(key, object);
        List<E> objects = objects(clazz);
        for (E other : objects) {
            Object otherValue = read(key, other);
            if (value == null ? otherValue == null : value.equals(otherValue)) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + value);
            }
        }
        objects.add(object);
        return object;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes need a transaction");
        }
    }

    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<E> clazz) {
        List<Object> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<Object>();
            store.put(clazz, list);
        }
        return (List<E>) list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
