/* Stand-in for Realm: a snapshot of query results that can delete its objects from the store. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes these objects from the store; true if there were any. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (items.isEmpty()) {
            return false;
        }
        List<E> stored = realm.objects(clazz);
        for (int i = stored.size() - 1; i >= 0; i--) {
            for (E item : items) {
                if (stored.get(i) == item) {
                    stored.remove(i);
                    break;
                }
            }
        }
        items.clear();
        return true;
    }
}
