package co.solrotix.talkpseudo.models;

/**
 * One chat message as stored under a room in the Firebase database.
 */
public class Chat {

    private String message;
    private long timestamp;
    private String userRandomId;
    private String userRandomColor;
    private String photoUrl;

    // Needed to read a message back from the database.
    public Chat() {
    }

    public Chat(String message, long timestamp, String userRandomId, String userRandomColor, String photoUrl) {
        this.message = message;
        this.timestamp = timestamp;
        this.userRandomId = userRandomId;
        this.userRandomColor = userRandomColor;
        this.photoUrl = photoUrl;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserRandomId() {
        return userRandomId;
    }

    public String getUserRandomColor() {
        return userRandomColor;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
