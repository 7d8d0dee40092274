/* Stand-in for Realm: base class for classes kept in the in-process store. */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
