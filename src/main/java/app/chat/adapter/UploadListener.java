/*
 * Shows an upload's outcome on one chat message row. Each callback sets the item's delivery status
 * and its progress and upload-button visibility, applies them to the holder's views for the
 * matching message type, and then rebinds the open chat's list. Because it touches views, the
 * callbacks must arrive on the main thread, as they do from MultipartUploadTask.onPostExecute.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.ChatUtils;

import com.ralrelor.chatpublic.NewRandomChattingActivity;

public class UploadListener implements ChatEventListener {
    public final ChatMessageItem message;
    public final String messageType;

    public UploadListener(ChatMessageItem message, String messageType) {
        this.message = message;
        this.messageType = messageType;
    }

    @Override
    public void onSuccess(String chatId, String messageId, Object tag) {
        // On success the message is left flagged with flagOn, and the upload button is shown so
        // the message can be sent later.
        message.item.deliveryStatus = ChatUtils.flagOn;
        message.item.progressVisibility = View.GONE;
        message.item.uploadButtonVisibility = View.VISIBLE;
        // Only the video branch sets uploadButton directly. For the other types, only the item
        // fields and the redraw carry the change, and an unknown type updates no views at all.
        if (messageType.equals("imagemessage")) {
            message.holder.imageProgress.setVisibility(message.item.progressVisibility);
        } else if (messageType.equals("voicemessage")) {
            message.holder.voiceProgress.setVisibility(message.item.progressVisibility);
        } else if (messageType.equals("videomessage")) {
            message.holder.videoProgress.setVisibility(message.item.progressVisibility);
            message.holder.uploadButton.setVisibility(message.item.uploadButtonVisibility);
        }
        redraw();
    }

    @Override
    public void onFailure(String chatId, String messageId, Object tag) {
        // On failure the message is marked statusDelivered, and both the progress indicator and
        // the upload button are hidden.
        message.item.deliveryStatus = ChatUtils.statusDelivered;
        message.item.progressVisibility = View.GONE;
        message.item.uploadButtonVisibility = View.GONE;
        if (messageType.equals("imagemessage")) {
            message.holder.imageProgress.setVisibility(message.item.progressVisibility);
        } else if (messageType.equals("voicemessage")) {
            message.holder.voiceProgress.setVisibility(message.item.progressVisibility);
        } else if (messageType.equals("videomessage")) {
            message.holder.videoProgress.setVisibility(message.item.progressVisibility);
            message.holder.uploadButton.setVisibility(message.item.uploadButtonVisibility);
        }
        redraw();
    }

    /** The status icon is drawn only in getView, so the open chat's rows are bound again. */
    static void redraw() {
        NewRandomChattingActivity chat = NewRandomChattingActivity.activeInstance;
        if (chat != null && chat.chatAdapter != null) chat.chatAdapter.notifyDataSetChanged();
    }
}
