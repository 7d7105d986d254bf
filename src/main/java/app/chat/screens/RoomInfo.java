package app.chat.screens;

import android.content.Context;

public class RoomInfo {

    public String roomName;
    public long timestamp;
    public String lastMessage;
    public String ownerName;
    public int count;

    public RoomInfo() {
        super();
    }

    public RoomInfo(Context context, String name, long ts, String status, boolean hasUnread, int unread, String presenceString, String presenceStringPlain,
                    String lastMsg, String ownerName, int type) {

        this.roomName = name;
        this.timestamp = ts;
        this.lastMessage = lastMsg;
        this.ownerName = ownerName;
        this.count = type;

    }

}
