/*
 * Realm model of one room in the main list. The public getters and setters go through the
 * realmGet$ and realmSet$ methods instead of touching fields directly; on an unmanaged object
 * those only read and write the plain fields. This lets Realm's managed subclass override them to
 * reach the database. roomCount can only be reached through those realm methods, and userId and
 * isHidden have only public setters.
 */
package co.solrotix.talkpseudo.models;

import io.realm.ChatRoomRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A room shown in the main list. roomCount is the key and the display order (see RoomsManager).
 */
public class ChatRoom extends RealmObject implements ChatRoomRealmProxyInterface {

    private String roomId;
    private String imageUrl;
    private String roomName;
    /**
     * As the primary key, each roomCount value can belong to only one stored room, so two rooms
     * with the same count cannot both be kept.
     */
    @PrimaryKey
    private int roomCount;
    private String userId;
    private String randomUserId;
    private String randomUserColor;
    private String type;
    private boolean isHidden;

    /**
     * Each public accessor forwards to the matching realm method rather than to the field, so that
     * a managed instance reads from Realm.
     */
    public String getRoomId() { return realmGet$roomId(); }
    public void setRoomId(String roomId) { realmSet$roomId(roomId); }
    public String getImageUrl() { return realmGet$imageUrl(); }
    public void setImageUrl(String imageUrl) { realmSet$imageUrl(imageUrl); }
    public String getRoomName() { return realmGet$roomName(); }
    public void setRoomName(String roomName) { realmSet$roomName(roomName); }
    public void setUserId(String userId) { realmSet$userId(userId); }
    public String getRandomUserId() { return realmGet$randomUserId(); }
    public void setRandomUserId(String randomUserId) { realmSet$randomUserId(randomUserId); }
    public String getRandomUserColor() { return realmGet$randomUserColor(); }
    public void setRandomUserColor(String randomUserColor) { realmSet$randomUserColor(randomUserColor); }
    public String getType() { return realmGet$type(); }
    public void setType(String type) { realmSet$type(type); }
    public void setHidden(boolean hidden) { realmSet$isHidden(hidden); }

    /**
     * The realm methods are named after the fields, so the isHidden field is reached through
     * realmGet$isHidden and realmSet$isHidden, while the public setter is setHidden.
     */
    public String realmGet$roomId() { return roomId; }
    public String realmGet$imageUrl() { return imageUrl; }
    public String realmGet$roomName() { return roomName; }
    public int realmGet$roomCount() { return roomCount; }
    public String realmGet$userId() { return userId; }
    public String realmGet$randomUserId() { return randomUserId; }
    public String realmGet$randomUserColor() { return randomUserColor; }
    public String realmGet$type() { return type; }
    public boolean realmGet$isHidden() { return isHidden; }
    public void realmSet$roomId(String value) { roomId = value; }
    public void realmSet$imageUrl(String value) { imageUrl = value; }
    public void realmSet$roomName(String value) { roomName = value; }
    public void realmSet$roomCount(int value) { roomCount = value; }
    public void realmSet$userId(String value) { userId = value; }
    public void realmSet$randomUserId(String value) { randomUserId = value; }
    public void realmSet$randomUserColor(String value) { randomUserColor = value; }
    public void realmSet$type(String value) { type = value; }
    public void realmSet$isHidden(boolean value) { isHidden = value; }
}
