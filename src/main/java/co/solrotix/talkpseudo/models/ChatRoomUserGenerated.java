package co.solrotix.talkpseudo.models;

import io.realm.ChatRoomUserGeneratedRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A room the user added (picker, chat screen). RoomsManager copies these into ChatRoom on each
 * rebuild.
 */
public class ChatRoomUserGenerated extends RealmObject implements ChatRoomUserGeneratedRealmProxyInterface {

    private String roomId;
    private String roomSource;
    private String imageUrl;
    private String roomName;
    @PrimaryKey
    private int roomCount;
    private String userId;
    private String randomUserId;
    private String randomUserColor;
    private boolean isHidden;

    public String getRoomId() { return realmGet$roomId(); }
    public void setRoomId(String roomId) { realmSet$roomId(roomId); }
    public String getRoomSource() { return realmGet$roomSource(); }
    public void setRoomSource(String roomSource) { realmSet$roomSource(roomSource); }
    public String getImageUrl() { return realmGet$imageUrl(); }
    public void setImageUrl(String imageUrl) { realmSet$imageUrl(imageUrl); }
    public String getRoomName() { return realmGet$roomName(); }
    public void setRoomName(String roomName) { realmSet$roomName(roomName); }
    public int getRoomCount() { return realmGet$roomCount(); }
    public String getUserId() { return realmGet$userId(); }
    public void setUserId(String userId) { realmSet$userId(userId); }
    public String getRandomUserId() { return realmGet$randomUserId(); }
    public void setRandomUserId(String randomUserId) { realmSet$randomUserId(randomUserId); }
    public String getRandomUserColor() { return realmGet$randomUserColor(); }
    public void setRandomUserColor(String randomUserColor) { realmSet$randomUserColor(randomUserColor); }
    public void setHidden(boolean hidden) { realmSet$isHidden(hidden); }

    public String realmGet$roomId() { return roomId; }
    public String realmGet$roomSource() { return roomSource; }
    public String realmGet$imageUrl() { return imageUrl; }
    public String realmGet$roomName() { return roomName; }
    public int realmGet$roomCount() { return roomCount; }
    public String realmGet$userId() { return userId; }
    public String realmGet$randomUserId() { return randomUserId; }
    public String realmGet$randomUserColor() { return randomUserColor; }
    public boolean realmGet$isHidden() { return isHidden; }
    public void realmSet$roomId(String value) { roomId = value; }
    public void realmSet$roomSource(String value) { roomSource = value; }
    public void realmSet$imageUrl(String value) { imageUrl = value; }
    public void realmSet$roomName(String value) { roomName = value; }
    public void realmSet$roomCount(int value) { roomCount = value; }
    public void realmSet$userId(String value) { userId = value; }
    public void realmSet$randomUserId(String value) { randomUserId = value; }
    public void realmSet$randomUserColor(String value) { randomUserColor = value; }
    public void realmSet$isHidden(boolean value) { isHidden = value; }
}
