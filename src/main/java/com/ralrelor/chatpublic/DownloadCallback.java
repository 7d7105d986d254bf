/*
 * Holds the details of one incoming image message while its file downloads. On success it adds the
 * message to the screen of the RoomMessageCallback that started the download, with the saved file
 * path as content, dateSent as both dates, and that callback's nickname. A failed download adds
 * nothing.
 */
package com.ralrelor.chatpublic;

import app.chat.adapter.SimpleCallback;

/**
 * Callback of the download of an image attachment.
 */
public class DownloadCallback implements SimpleCallback
{
    public final RoomMessageCallback roomCallback;
    public final String localPath;
    public final String senderId;
    public final String dateSent;
    public final String timeShort;
    public final String messageType;

    public DownloadCallback(RoomMessageCallback roomCallback, String localPath, String senderId, String dateSent, String timeShort, String messageType)
    {
        this.roomCallback = roomCallback;
        this.localPath = localPath;
        this.senderId = senderId;
        this.dateSent = dateSent;
        this.timeShort = timeShort;
        this.messageType = messageType;
    }

    @Override
    public void onSuccess()
    {
        roomCallback.activity.addMessage(localPath, senderId, dateSent, roomCallback.nickname, timeShort, dateSent, messageType);
    }

    @Override
    public void onFailure()
    {
    }
}
