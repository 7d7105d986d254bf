package app.chat.screens;

import android.content.Context;

public class RoomInfo {

    public String name;
    public long id;
    public String status;
    public String date;
    public int badge;

    public RoomInfo() {
        super();
    }

    public RoomInfo(Context context, String name, long ts, String status, boolean hasUnread, int unread, String presenceString, String presenceStringPlain,
                    String lastMsg, String ownerName, int type) {

        this.name = name;
        this.id = ts;
        this.status = lastMsg;
        this.date = ownerName;
        this.badge = type;

    }

}
