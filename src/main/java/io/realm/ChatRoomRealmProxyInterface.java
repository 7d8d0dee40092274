/*
 * Declares a getter and setter pair for each of nine chat room fields, every setter taking the
 * same type its getter returns, so code holding this interface can read and write a room's values
 * without depending on the class that implements it.
 */
package io.realm;

public interface ChatRoomRealmProxyInterface {
    public String realmGet$roomId();
    public String realmGet$imageUrl();
    public String realmGet$roomName();
    /**
     * roomCount is the only int field and isHidden the only boolean; the other seven fields are
     * Strings.
     */
    public int realmGet$roomCount();
    public String realmGet$userId();
    public String realmGet$randomUserId();
    public String realmGet$randomUserColor();
    public String realmGet$type();
    public boolean realmGet$isHidden();
    public void realmSet$roomId(String value);
    public void realmSet$imageUrl(String value);
    public void realmSet$roomName(String value);
    public void realmSet$roomCount(int value);
    public void realmSet$userId(String value);
    public void realmSet$randomUserId(String value);
    public void realmSet$randomUserColor(String value);
    public void realmSet$type(String value);
    public void realmSet$isHidden(boolean value);
}
