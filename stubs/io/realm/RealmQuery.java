/* Stand-in for Realm: reads one class's objects from the in-process store. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        // Copies the list now, so unlike the library's live results this does not update after
        // later transactions.
        return new RealmResults<E>(realm, clazz, new ArrayList<E>(realm.objects(clazz)));
    }

    /** Ascending by the named field (nulls first), read by reflection. */
    public RealmResults<E> findAllSorted(String fieldName) {
        final Field field = Realm.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("No field '" + fieldName + "' in " + clazz.getName());
        }
        List<E> items = new ArrayList<E>(realm.objects(clazz));
        Collections.sort(items, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.read(field, a);
                Object y = Realm.read(field, b);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return x.compareTo(y);
            }
        });
        return new RealmResults<E>(realm, clazz, items);
    }
}
