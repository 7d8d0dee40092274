/* Stand-in for Realm: marker for classes kept in the in-process store. */
package io.realm;

public interface RealmModel {
}
