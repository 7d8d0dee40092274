/*
 * Declares getter and setter pairs for nine chat room fields, matching the other room interface in
 * names and types except that roomSource takes the place of its type field.
 */
package io.realm;

public interface ChatRoomUserGeneratedRealmProxyInterface {
    public String realmGet$roomId();
    public String realmGet$roomSource();
    public String realmGet$imageUrl();
    public String realmGet$roomName();
    public int realmGet$roomCount();
    public String realmGet$userId();
    public String realmGet$randomUserId();
    public String realmGet$randomUserColor();
    public boolean realmGet$isHidden();
    public void realmSet$roomId(String value);
    public void realmSet$roomSource(String value);
    public void realmSet$imageUrl(String value);
    public void realmSet$roomName(String value);
    public void realmSet$roomCount(int value);
    public void realmSet$userId(String value);
    public void realmSet$randomUserId(String value);
    public void realmSet$randomUserColor(String value);
    /**
     * Each setter takes the same type its getter returns, so every value read from one instance
     * can be written straight into another, for example when copying a room's fields across.
     */
    public void realmSet$isHidden(boolean value);
}
