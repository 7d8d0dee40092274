package co.solrotix.talkpseudo.models;

/**
 * A room that users added, as listed by Top 100.
 */
public class TrendChatRoom {

    private String roomId;
    private String roomName;
    private String randomUserId;
    private String randomUserColor;
    private String type;
    private String imageUrl;

    public TrendChatRoom(String roomId, String roomName, String randomUserId, String randomUserColor, String type, String imageUrl) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.randomUserId = randomUserId;
        this.randomUserColor = randomUserColor;
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRandomUserId() {
        return randomUserId;
    }

    public String getRandomUserColor() {
        return randomUserColor;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
