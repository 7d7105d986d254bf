/*
 * Plain data holder for one room row; the full constructor keeps name, id, statusMessage,
 * lastMessageDate and activeFlag, and stores none of its other parameters.
 */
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

    public RoomInfo(Context context, String name, long id, String status, boolean isMale, int ageIdx, String mcc, String mnc,
                    String statusMessage, String lastMessageDate, int activeFlag) {

        this.name = name;
        this.id = id;
        this.status = statusMessage;
        this.date = lastMessageDate;
        this.badge = activeFlag;

    }

}
