/* Stand-in for Realm: told after each committed transaction. */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
