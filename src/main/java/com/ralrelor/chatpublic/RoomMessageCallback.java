/*
 * Receives the time stamp fetched for one incoming room event and turns the event into a displayed
 * item on its ChatRoomActivity. For message events, the content passed to addMessage depends on
 * the type. A web image is shown from a readable local file inside the users folder, from a cached
 * copy, or after a download that DownloadCallback completes. Sticker names gain ".html", sound
 * names lose ".mp3", and other text is URL-decoded. Join and leave events become
 * addJoinLeaveMessage notices.
 */
package com.ralrelor.chatpublic;

import android.net.Uri;
import android.os.AsyncTask;

import app.util.AppUtils;

import app.chat.ChatUtils;
import app.chat.adapter.TimestampCallback;
import app.chat.screens.FileDownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class RoomMessageCallback implements TimestampCallback {


    public final String type;
    public final String action;
    public final String senderId;
    public final ChatRoomActivity activity;
    public final String roomId;
    public final String content;
    /**
     * Shown as the sender name, both here and through DownloadCallback once a download completes.
     */
    public final String nickname;

    public RoomMessageCallback(final ChatRoomActivity activity, String action, String type, String senderId, String roomId, String messageText, String nickname)
    {
        this.activity = activity;
        this.action = action;
        this.type = type;
        this.senderId = senderId;
        this.roomId = roomId;
        this.content = messageText;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(ArrayList<String> arrayList) {
        try {
            // Index 0 holds the full time stamp and index 1 the short time of day.
            String currentTime = arrayList.get(0);
            String timeShort = arrayList.get(1);


            if (action != null && action.equals("UPDATE_ROOMCHAT_MESSAGES")) {
                String messageType = type;
                if (messageType.equals("rwebimagemessage")) {
                    try {
                        Uri localUri = Uri.parse(content);
                        // Content counts as local only if it is a file URI inside the users folder
                        // that can be opened; anything else throws here and falls through to the
                        // cache-or-download branch.
                        if (!isInUsersFolder(localUri)) {
                            throw new FileNotFoundException(content);
                        }
                        activity.getContentResolver().openInputStream(localUri).close();
                        activity.addMessage(content, senderId, currentTime, nickname, timeShort, currentTime, messageType);
                    } catch (Exception e) {
                        // Not readable locally: use the cached copy or download it
                        String[] urlParts = content.split("/");
                        // The last path segment names the cached file: for ".../img/a.png" the
                        // copy is usersPathAlt + "/a.png". Content made only of slashes splits
                        // into nothing and is dropped.
                        if (urlParts.length > 0) {
                            String fileName = urlParts[urlParts.length - 1];
                            String savePath = ChatUtils.usersPathAlt + "/" + fileName;
                            File saveFile = new File(savePath);
                            if (!saveFile.exists()) {
                                // The message is added later by DownloadCallback if the download
                                // succeeds; a failed download shows nothing.
                                new FileDownloadTask(activity.getApplicationContext(),
                                        new DownloadCallback(this, savePath, senderId, currentTime, timeShort, messageType))
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ChatUtils.buildShareImageUrl(fileName), savePath);
                                return;
                            }

                            activity.addMessage(savePath, senderId, currentTime, nickname, timeShort, currentTime, messageType);
                        }
                    }
                } else if ( messageType.equals("rstickmessage"))
                {
                    // Sticker and static names are decoded and given ".html", so "gif5" becomes
                    // "gif5.html", the same path onResume posts locally.
                    String path = Uri.decode(content) +  ".html";
                    activity.addMessage(path, senderId, currentTime, nickname, timeShort, currentTime, messageType);
                }
                else if ( messageType.equals("rstaticmessage"))
                {
                    String path = Uri.decode(content) +  ".html";
                    activity.addMessage(path, senderId, currentTime, nickname, timeShort, currentTime, messageType);
                }
                else if ( messageType.equals("rsoundmessage"))
                {
                    String path = Uri.decode(content);
                    // A trailing ".mp3" is cut, so "soundd3.mp3" shows as "soundd3", the same name
                    // that is sent for sounds.
                    if (path.endsWith(".mp3"))
                        path = path.substring(0, path.length()-4);
                    activity.addMessage(path, senderId, currentTime, nickname, timeShort, currentTime, messageType);
                }
                else {
                    activity.addMessage(Uri.decode(content), senderId, currentTime, nickname, timeShort, currentTime, messageType);
                }
            } else if (action != null && action.equals("UPDATE_ROOMCHAT_LEAVE_JOIN")) {
                String messageId = AppUtils.randomShortId();
                // For these events, type carries the action ("leave" gives the has-left notice,
                // anything else has-joined), with sender "0" and message type "dateraw".
                activity.addJoinLeaveMessage("0", messageId, type, currentTime, timeShort, currentTime, "dateraw", nickname);
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onFailure()
    {
    }

    /**
     * Only file URIs with a path qualify. Both paths are resolved canonically, so ".." segments
     * and symbolic links are resolved before comparing. The target must then lie under base plus a
     * separator: with base /d/users, /d/users/a.png passes but /d/users2/a.png and /d/users itself
     * do not. An IOException gives false.
     */
    private static boolean isInUsersFolder(Uri uri) {
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String base = new File(String.valueOf(ChatUtils.usersPathAlt)).getCanonicalPath();
            String target = new File(uri.getPath()).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
