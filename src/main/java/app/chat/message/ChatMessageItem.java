/*
 * Binds one chat message to a recycled list row and keeps that row's icons and controls in step
 * with the message's delivery, edit and delete state. render inflates or reuses the row, and
 * createHolder caches its child views in a MessageViewHolder kept as the row's tag. It then shows
 * the one sub-layout that fits the message type, picks the delivery icon from the status, sets the
 * bubble background and alignment through applyBubbleLayout, and calls refreshEditIcons last. For
 * incoming rows it loads the sender's cached photo, and while MainApplication.connected is set it
 * starts an ImageSaveTask that fetches the photo in the background through saveRemoteImage.
 * ImageSaveTask records finished downloads in the shared MainApplication.loadedProfileImages map.
 * Media names pass through isInsideDir before they are joined to a directory, and render returns
 * null when any exception or OutOfMemoryError escapes.
 */
package app.chat.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.ChatUtils;
import app.chat.screens.VideoThumbnailLoader;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;
import com.ralrelor.chatpublic.helpers.VideoPlayer;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * One message row: holds the message data, renders it into a list row, and also acts as the click
 * listener that createHolder puts on the upload buttons.
 */
public class ChatMessageItem implements ChatItem, View.OnClickListener {

    /**
     * Used to load resources, to start Glide loads and to start the video activities.
     */
    public Context context;
    /**
     * Set by render for each bind and null before the first one. refreshEditIcons writes through
     * it, so its icon changes land on the row bound last.
     */
    public MessageViewHolder holder;
    /**
     * Handler whose tag becomes the scheme prefix of video thumbnail keys passed to imageManager.
     */
    public VideoThumbnailLoader requestHandler;

    /**
     * The model passed to render. Visibility and delivery-status changes are written to it, while
     * content, time text, incoming and this.messageType are read from this item.
     */
    public ChatMessageItem otherItem;
    public View itemView;
    /**
     * Picasso instance built for this item with requestHandler added. render uses it only for
     * video thumbnails, and all other Picasso loads go through Picasso.get().
     */
    public Picasso imageManager;

    public String content;
    public String timeText;
    public String messageId;
    public String messageType;
    public String userId;
    public String nickname;

    /**
     * True for received messages. It selects the receive-side media directories, shows the
     * nickname and photo, and picks the left-aligned bubble.
     */
    public boolean incoming;

    /**
     * Compared with ChatUtils flag and status constants in render, so it must not be null there or
     * render returns null.
     */
    public String deliveryStatus;
    /**
     * For incoming rows, 0 hides the user tag image, 1 shows it and 2 loads vip1 into it. Other
     * values leave the tag as the recycled view had it.
     */
    public int sendState;
    /**
     * View visibility constants starting at GONE. render writes these on the model and then copies
     * them to the progress bars and upload buttons.
     */
    public int progressVisibility = View.GONE;
    public int buttonVisibility = View.GONE;

    /**
     * A flag is on only when it equals "1".
     */
    public String editFlag = "0";
    public String deleteFlag = "0";

    public boolean enabled = true;
    public boolean clickable = true;

    /**
     * Stores the message fields and builds the item's own thumbnail loader. Parameters it does not
     * assign are not used by this class.
     */
    public ChatMessageItem(final Context context,

                           final String id,
                           final String content,
                           final String timeText,
                           final boolean incoming,
                           final int sendState,
                           final String type,
                           final String messageType,
                           final String uid,
                           final String dateId,
                           final String editFlag,
                           final String deleteFlag,
                           final String deliveryStatus,
                           final String deliveryIconIndicator,
                           final long deliveryTime,
                           final String nickname) {

        this.context = context;
        this.content = content;
        this.timeText = timeText;
        this.incoming = incoming;
        this.sendState = sendState;
        this.messageType = messageType;
        this.userId = uid;
        this.messageId = id;
        this.editFlag = editFlag;
        this.deleteFlag = deleteFlag;
        this.deliveryStatus = deliveryStatus;
        this.nickname = nickname;

        // A new handler for each item, passed to this item's own Picasso builder below.
        this.requestHandler = new VideoThumbnailLoader();

        // Builds a dedicated image loader that also serves video thumbnail requests, so render can
        // use requestHandler.tag for video thumbnails.
        this.imageManager = new Picasso.Builder(context.getApplicationContext()).addRequestHandler(this.requestHandler).build();
    }


    /**
     * render calls this on the model to copy this item's type, so the type checks and view tags
     * that follow agree.
     */
    public void setMessageType(final String messageType){

        this.messageType = messageType;

    }

    public String getMessageType(){

        return this.messageType;
    }

    /**
     * Expects a View visibility constant, which render copies to the progress bar of the current
     * media layout.
     */
    public void setProgressVisibility(final int visibility) {

        this.progressVisibility = visibility;
    }

    public int getProgressVisibility(){

        return this.progressVisibility;
    }

    public void setDeliveryStatus(final String status) {

        this.deliveryStatus = status;
    }

    /**
     * Expects a View visibility constant, which render copies to all three upload buttons.
     */
    public void setButtonVisibility(final int visibility) {

        this.buttonVisibility = visibility;
    }

    public String getUserId(){

        return this.userId;
    }

    public String getDeliveryStatus() {

        return this.deliveryStatus;
    }

    public String getContent() {

        return this.content;
    }

    public int getButtonVisibility() {

        return this.buttonVisibility;
    }

    public int getSendState() {

        return this.sendState;
    }

    public boolean isIncoming(){

        return this.incoming;
    }

    /**
     * Marks delete or edit on the delivery icon of whichever layout the message type uses. Delete
     * wins over edit, and edit wins over the plain incoming case. Flags count only when they equal
     * "1", and a null flag counts as off. Any failure is swallowed, including a null holder before
     * the first render, so this is safe to call at any time.
     */
    public void refreshEditIcons() {

        try{

            if(this.deleteFlag != null && this.deleteFlag.equals("1")) {

                Drawable deleteDrawable = this.context.getResources().getDrawable(R.mipmap.delete);

                if(this.messageType.equals("rchatmessage")) {

                    this.holder.textDeliveryIcon.setImageDrawable(deleteDrawable);
                }

                else if(this.messageType.equals("imagemessage")) {

                    this.holder.imageDeliveryIcon.setImageDrawable(deleteDrawable);
                }
                else if(this.messageType.equals("videomessage")) {

                    this.holder.videoDeliveryIcon.setImageDrawable(deleteDrawable);
                }
                else if(this.messageType.equals("voicemessage")) {

                    this.holder.voiceDeliveryIcon.setImageDrawable(deleteDrawable);
                }

                // After a delete mark, the item is treated as a text message, so later renders
                // show textLayout and set the icon on textDeliveryIcon.
                this.messageType = "rchatmessage";
            }
            else if(this.editFlag != null && this.editFlag.equals("1")) {

                Drawable editDrawable = this.context.getResources().getDrawable(R.mipmap.edit);

                if(this.messageType.equals("rchatmessage")) {

                    this.holder.textDeliveryIcon.setImageDrawable(editDrawable);
                }
                else if(this.messageType.equals("imagemessage")) {

                    this.holder.imageDeliveryIcon.setImageDrawable(editDrawable);
                }
                else if(this.messageType.equals("videomessage")) {

                    this.holder.videoDeliveryIcon.setImageDrawable(editDrawable);
                }
                else if(this.messageType.equals("voicemessage")) {

                    this.holder.voiceDeliveryIcon.setImageDrawable(editDrawable);
                }
            }
            else if(this.incoming) {

                // Incoming rows with neither flag show no delivery icon at all, whatever render
                // set earlier.
                this.holder.textDeliveryIcon.setVisibility(View.GONE);
                this.holder.imageDeliveryIcon.setVisibility(View.GONE);
                this.holder.videoDeliveryIcon.setVisibility(View.GONE);
                this.holder.voiceDeliveryIcon.setVisibility(View.GONE);
            }
        } catch(Exception ignore) {

        }
    }


    /**
     * Cache of the row's child views, filled once per inflated row by createHolder and reused
     * through the row's tag.
     */
    public static class MessageViewHolder {

        public TextView messageText;
        public ImageView textDeliveryIcon;
        public ImageView imageDeliveryIcon;
        public ImageView videoDeliveryIcon;
        public ImageView voiceDeliveryIcon;
        public TextView timeText;
        public TextView timeImageText;
        public TextView timeStickerText;
        public TextView timeVoiceText;
        public TextView timeVideoText;
        public LinearLayout contentLayout;
        public LinearLayout bubbleLayout;
        public RelativeLayout voiceLayout;
        public RelativeLayout videoLayout;
        public RelativeLayout imageLayout;
        public RelativeLayout imageStickerLayout;
        public RelativeLayout roomVoiceLayout;
        public RelativeLayout textLayout;
        public WebView stickerWebView;

        public ImageButton playButton;
        public ImageButton uploadImageButton;
        public ImageButton uploadVideoButton;
        public ImageButton uploadVoiceButton;
        public ImageButton voicePlayRoomButton;
        public TextView voiceTimeText;
        public TextView roomVoiceTimeText;
        public ProgressBar imageProgress;
        public ProgressBar videoProgress;
        public ProgressBar voiceProgress;
        public ImageView chatImage;
        public ImageView videoImage;
        public RelativeLayout userImageLayout;
        public ImageView userPhoto;
        public ImageView userPhotoTag;
        public RelativeLayout userNickLayout;
        public TextView nickText;

        public RelativeLayout dateLayout;
        public TextView dateText;
    }

    /**
     * Fills the row in fixed order: holder, sender area, view tags and button visibility, bubble
     * layout, type sub-layout, delivery icon, click listeners, then edit icons. Each later step
     * can override the visibility or icon set by an earlier one.
     */
    @Override
    public View render(final LayoutInflater inflater, View convertView, final int position, Object model, final List<ChatItem> items) {

        try {

        // Cleared first, so if the lookup below throws, the item keeps no holder left over from an
        // earlier row.
        this.holder = null;
        // model must be a ChatMessageItem. Any other ChatItem throws ClassCastException, which the
        // outer catch turns into a null return.
        this.otherItem = (ChatMessageItem) model;
        this.otherItem.setMessageType(this.messageType);

            // A new row is inflated with no parent, and its holder is stored as the tag so later
            // recycles can skip the findViewById calls.
            if(convertView == null) {

                convertView = inflater.inflate(R.layout.list_item_message_chat_room, null);
                this.holder = this.createHolder(convertView);
                convertView.setTag(this.holder);

            } else {

                // A recycled row must come from this layout, because its tag is cast to
                // MessageViewHolder.
                this.holder = (MessageViewHolder) convertView.getTag();

            }

            this.itemView = convertView;

        // Incoming rows show the sender area: tag image by sendState, photo, and nickname.
        if (this.incoming) {

            if (this.otherItem.getSendState() == 0) {

                this.holder.userPhotoTag.setVisibility(View.GONE);
            } else if (this.otherItem.getSendState() == 1) {

                this.holder.userPhotoTag.setVisibility(View.VISIBLE);
            } else if (this.otherItem.getSendState() == 2) {

                // A failed vip1 load is ignored, and the tag is still made visible below.
                try {

                    RequestCreator vipRequest = Picasso.get().load(R.mipmap.vip1);
                    vipRequest.fit();
                    vipRequest.centerCrop();
                    vipRequest.error(R.mipmap.vip1);
                    vipRequest.placeholder(R.mipmap.vip1);
                    vipRequest.into(this.holder.userPhotoTag);
                } catch (Exception ignore) {

                }

                this.holder.userPhotoTag.setVisibility(View.VISIBLE);
            }

            this.holder.userImageLayout.setVisibility(View.VISIBLE);
            this.holder.userNickLayout.setVisibility(View.VISIBLE);
            this.holder.userPhoto.setVisibility(View.VISIBLE);
            this.holder.nickText.setVisibility(View.VISIBLE);
            this.holder.nickText.setText(this.nickname);

            // For incoming rows whose model status equals flagOn, the model's button visibility is
            // set to GONE and all three upload buttons are hidden.
            if (this.otherItem.getDeliveryStatus().equals(ChatUtils.flagOn)) {

                this.otherItem.setButtonVisibility(View.GONE);
                this.holder.uploadImageButton.setVisibility(this.otherItem.getButtonVisibility());
                this.holder.uploadVideoButton.setVisibility(this.otherItem.getButtonVisibility());
                this.holder.uploadVoiceButton.setVisibility(this.otherItem.getButtonVisibility());
            }

            // The path is built even when no file exists yet, because it is also the save target
            // passed to ImageSaveTask.
            String photoPath = this.getImagePath(this.getUserId());
            File photoFile = new File(photoPath);

            try {

                RequestCreator photoRequest;
                // A cached photo file is loaded with default_photo as placeholder and error image;
                // without the file, default_photo itself is loaded.
                if (photoFile.exists()) {

                    photoRequest = Picasso.get().load(photoFile);
                    photoRequest.error(R.mipmap.default_photo);
                    photoRequest.placeholder(R.mipmap.default_photo);
                    photoRequest.fit();
                } else {

                    photoRequest = Picasso.get().load(R.mipmap.default_photo);
                    photoRequest.error(R.mipmap.default_photo);
                    photoRequest.placeholder(R.mipmap.default_photo);
                    photoRequest.fit();
                }

                photoRequest.centerCrop();
                photoRequest.into(this.holder.userPhoto);
            } catch (Exception ignore) {

            }

            // Replaces any listener a recycled row kept, and clicking the photo does nothing.
            this.holder.userPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            // A profile image download starts only while connected, and only when loadedProfileImages has no
            // entry for this user. ImageSaveTask records the user id there once a download
            // succeeds.
            if (!MainApplication.loadedProfileImages.containsKey(this.getUserId()) && MainApplication.connected) {

                MainApplication.loadedProfileImages.put(photoPath, "1");
                (new ImageSaveTask()).execute(new String[]{this.getUserId(), photoPath});
            }

        } else {

            // Sent rows hide the whole sender area, including the tag set for an earlier incoming
            // row.
            this.holder.userImageLayout.setVisibility(View.GONE);
            this.holder.userNickLayout.setVisibility(View.GONE);
            this.holder.userPhoto.setVisibility(View.GONE);
            this.holder.userPhotoTag.setVisibility(View.GONE);
            this.holder.nickText.setVisibility(View.GONE);
            // For sent rows, both flagOff and flagOn show the progress bar; flagOn is also
            // switched to flagOff on the model. The delivery-status block further down can set the
            // progress back to GONE.
            if (this.otherItem.getDeliveryStatus().equals(ChatUtils.flagOff)) {

                this.otherItem.setProgressVisibility(View.VISIBLE);
            } else if (this.otherItem.getDeliveryStatus().equals(ChatUtils.flagOn)) {
                this.otherItem.setDeliveryStatus(ChatUtils.flagOff);
                this.otherItem.setProgressVisibility(View.VISIBLE);
            }
        }

        // The message type is stored as the view tag, so the click listeners below can tell image
        // and video rows apart.
        this.holder.stickerWebView.setTag(this.otherItem.getMessageType());
        this.holder.chatImage.setTag(this.otherItem.getMessageType());
        this.holder.videoImage.setTag(this.otherItem.getMessageType());
        // Applied to every row, so a recycled row takes this model's button state instead of the
        // previous row's.
        this.holder.uploadImageButton.setVisibility(this.otherItem.getButtonVisibility());
        this.holder.uploadVideoButton.setVisibility(this.otherItem.getButtonVisibility());
        this.holder.uploadVoiceButton.setVisibility(this.otherItem.getButtonVisibility());
        // refreshEditIcons hides the delivery icons for incoming rows, so they are shown again
        // here for a recycled view.
        this.holder.textDeliveryIcon.setVisibility(View.VISIBLE);
        this.holder.imageDeliveryIcon.setVisibility(View.VISIBLE);
        this.holder.videoDeliveryIcon.setVisibility(View.VISIBLE);
        this.holder.voiceDeliveryIcon.setVisibility(View.VISIBLE);
        // Each upload button carries its list position. The shared onClick of this class receives
        // the button as its view.
        this.holder.uploadImageButton.setTag(position);
        this.holder.uploadVideoButton.setTag(position);
        this.holder.uploadVoiceButton.setTag(position);

       // Bubble alignment follows the model's incoming flag, while the sender area above follows
       // this item's flag.
       this.applyBubbleLayout(this.holder, this.otherItem.isIncoming());

            // The model's content is read when the button is clicked, not when the row is bound.
            this.holder.voicePlayRoomButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String voiceFile = ChatMessageItem.this.otherItem.content;
                    MainApplication.instance.playSound(voiceFile);
                }
            });

            // Every type branch sets all seven sub-layouts, so a recycled row does not keep the
            // previous type's layout. A type that matches no branch leaves them as they were.
            if (this.otherItem.getMessageType().equals("rchatmessage")) {

                this.holder.roomVoiceLayout.setVisibility(View.GONE);
                this.holder.imageStickerLayout.setVisibility(View.GONE);
                this.holder.imageLayout.setVisibility(View.GONE);
                this.holder.textLayout.setVisibility(View.VISIBLE);
                this.holder.videoLayout.setVisibility(View.GONE);
                this.holder.voiceLayout.setVisibility(View.GONE);
                this.holder.dateLayout.setVisibility(View.GONE);
                this.holder.messageText.setText(this.content);
                this.holder.timeText.setText(this.timeText);
            } else if (this.otherItem.getMessageType().equals("rsoundmessage")) {

                this.holder.roomVoiceLayout.setVisibility(View.VISIBLE);
                this.holder.imageStickerLayout.setVisibility(View.GONE);
                this.holder.imageLayout.setVisibility(View.GONE);
                this.holder.textLayout.setVisibility(View.GONE);
                this.holder.videoLayout.setVisibility(View.GONE);
                this.holder.voiceLayout.setVisibility(View.GONE);
                this.holder.dateLayout.setVisibility(View.GONE);
                this.holder.messageText.setText(this.content);
                this.holder.roomVoiceTimeText.setText(this.timeText);
            } else if (!this.otherItem.getMessageType().equals("rstickmessage") && !this.otherItem.getMessageType().equals("rstaticmessage")) {

                // Holds the image source: a URL for web images, and the joined local path, or
                // null, for image messages.
                String imageDir;
                // Web images use the content directly as the Glide source with no directory check,
                // and their progress bar is always hidden.
                if (this.otherItem.getMessageType().equals("rwebimagemessage")) {

                    this.holder.roomVoiceLayout.setVisibility(View.GONE);
                    this.holder.imageStickerLayout.setVisibility(View.GONE);
                    this.holder.imageLayout.setVisibility(View.VISIBLE);
                    this.holder.textLayout.setVisibility(View.GONE);
                    this.holder.videoLayout.setVisibility(View.GONE);
                    this.holder.voiceLayout.setVisibility(View.GONE);
                    this.holder.dateLayout.setVisibility(View.GONE);
                    this.holder.timeImageText.setText(this.timeText);
                    this.holder.imageProgress.setVisibility(View.GONE);
                    imageDir = this.otherItem.getContent();

                    // Load errors thrown here are swallowed, leaving chatImage as it was.
                    try {
                        com.bumptech.glide.Glide.with(this.context).load(imageDir)
                                .into(this.holder.chatImage);
                    } catch (Exception ignore) {

                    }
                } else if (this.otherItem.getMessageType().equals("imagemessage")) {
                    this.holder.roomVoiceLayout.setVisibility(View.GONE);
                    this.holder.imageStickerLayout.setVisibility(View.GONE);
                    this.holder.imageLayout.setVisibility(View.VISIBLE);
                    this.holder.textLayout.setVisibility(View.GONE);
                    this.holder.videoLayout.setVisibility(View.GONE);
                    this.holder.voiceLayout.setVisibility(View.GONE);
                    this.holder.dateLayout.setVisibility(View.GONE);
                    this.holder.timeImageText.setText(this.timeText);
                    // Shows the model's progress visibility, which the sent-row handling above may
                    // have made VISIBLE.
                    this.holder.imageProgress.setVisibility(this.otherItem.getProgressVisibility());
                    // Incoming rows look in chatImagesDir and sent rows in sentImagesDir. The
                    // same pairing is used for videos and voice below.
                    if (this.incoming) {

                        imageDir = ChatUtils.chatImagesDir;
                    } else {

                        imageDir = ChatUtils.sentImagesDir;
                    }

                    // A name that resolves outside the directory shows the photo_thumb placeholder
                    // and skips loading. For example, "../x.png" under "/d/img/" resolves to
                    // "/d/x.png" and is rejected.
                    if (!isInsideDir(imageDir, this.otherItem.getContent())) {

                        this.holder.chatImage.setImageResource(R.mipmap.photo_thumb);
                        imageDir = null;
                    } else {

                        // Joined with no separator, the same way isInsideDir joins them, so the
                        // checked path and the loaded path match.
                        imageDir = imageDir + this.otherItem.getContent();
                    }

                    // Runs only for names that passed the directory check, with photo_thumb as
                    // placeholder and error image.
                    if (imageDir != null) try {
                        File imageFile = new File(imageDir);

                        RequestCreator imageRequest = Picasso.get().load(imageFile);
                        imageRequest.centerCrop();
                        imageRequest.fit();
                        imageRequest.placeholder(R.mipmap.photo_thumb);
                        imageRequest.error(R.mipmap.photo_thumb);
                        imageRequest.into(this.holder.chatImage);
                    } catch (Exception ignore) {

                    }
                } else if (this.otherItem.getMessageType().equals("videomessage")) {

                    this.holder.roomVoiceLayout.setVisibility(View.GONE);
                    this.holder.imageStickerLayout.setVisibility(View.GONE);
                    this.holder.imageLayout.setVisibility(View.GONE);
                    this.holder.textLayout.setVisibility(View.GONE);
                    this.holder.videoLayout.setVisibility(View.VISIBLE);
                    this.holder.voiceLayout.setVisibility(View.GONE);
                    this.holder.dateLayout.setVisibility(View.GONE);
                    this.holder.timeVideoText.setText(this.timeText);
                    this.holder.videoProgress.setVisibility(this.otherItem.getProgressVisibility());
                    String videoPath;
                    if (this.incoming) {
                        videoPath = ChatUtils.chatVideosDir;
                    } else {
                        videoPath = ChatUtils.sentVideosDir;
                    }

                    // Only names inside the directory get a thumbnail lookup; others show the
                    // static video_thumb.
                    if (isInsideDir(videoPath, this.otherItem.getContent())) {

                        videoPath = videoPath + this.otherItem.getContent();

                        // The key carries the scheme (tag) of requestHandler, the handler given to
                        // imageManager in the constructor. For example, a scheme "vt" and a path
                        // "/v/a.mp4" give "vt:/v/a.mp4".
                        RequestCreator thumbRequest = this.imageManager.load(this.requestHandler.tag + ":" + videoPath);
                        thumbRequest.placeholder(R.mipmap.video_thumb);
                        thumbRequest.error(R.mipmap.video_thumb);
                        thumbRequest.into(this.holder.videoImage);
                    } else {

                        this.holder.videoImage.setImageResource(R.mipmap.video_thumb);
                    }
                } else if (this.otherItem.getMessageType().equals("voicemessage")) {

                    this.holder.roomVoiceLayout.setVisibility(View.GONE);
                    this.holder.imageStickerLayout.setVisibility(View.GONE);
                    this.holder.imageLayout.setVisibility(View.GONE);
                    this.holder.textLayout.setVisibility(View.GONE);
                    this.holder.videoLayout.setVisibility(View.GONE);
                    this.holder.voiceLayout.setVisibility(View.VISIBLE);
                    this.holder.dateLayout.setVisibility(View.GONE);
                    // The play button carries the list position, like the upload buttons.
                    this.holder.playButton.setTag(position);
                    this.holder.timeVoiceText.setText(this.timeText);
                    this.holder.voiceProgress.setVisibility(this.otherItem.getProgressVisibility());

                    String voiceFile;
                    if (this.incoming) {
                        voiceFile = ChatUtils.chatVoiceDir;
                    } else {
                        voiceFile = ChatUtils.sentVoiceDir;
                    }

                    voiceFile = this.otherItem.getContent();
                } else if (this.otherItem.getMessageType().equals("dateraw")) {

                    // Date rows show the content as the date text and hide the user photo, which
                    // may have been made visible above for incoming rows.
                    this.holder.roomVoiceLayout.setVisibility(View.GONE);
                    this.holder.imageStickerLayout.setVisibility(View.GONE);
                    this.holder.imageLayout.setVisibility(View.GONE);
                    this.holder.textLayout.setVisibility(View.GONE);
                    this.holder.videoLayout.setVisibility(View.GONE);
                    this.holder.voiceLayout.setVisibility(View.GONE);
                    this.holder.dateLayout.setVisibility(View.VISIBLE);
                    this.holder.dateText.setText(this.otherItem.getContent());
                    this.holder.userPhoto.setVisibility(View.GONE);
                }
            } else {

                // Sticker and static rows share one web-view layout with their own time text.
                this.holder.roomVoiceLayout.setVisibility(View.GONE);
                this.holder.imageStickerLayout.setVisibility(View.VISIBLE);
                this.holder.imageLayout.setVisibility(View.GONE);
                this.holder.textLayout.setVisibility(View.GONE);
                this.holder.videoLayout.setVisibility(View.GONE);
                this.holder.voiceLayout.setVisibility(View.GONE);
                this.holder.dateLayout.setVisibility(View.GONE);
                this.holder.timeStickerText.setText(this.timeText);
                String stickerName = this.otherItem.getContent();
                // The raw name and its percent-decoded form must both stay inside the asset
                // folder, because the WebView decodes the URL. For example, "%2E%2E/x" passes the
                // raw check but decodes to "../x", which fails. A rejected name loads nothing, so
                // a recycled web view keeps its old page.
                if (isInsideDir("/android_asset/htmls/", stickerName)
                        && isInsideDir("/android_asset/htmls/", Uri.decode(stickerName))) {

                    String stickerUrl = "file:///android_asset/htmls/" + stickerName;
                    this.holder.stickerWebView.loadUrl(stickerUrl);
                }
                // Transparent, so only the sticker page shows; applyBubbleLayout also removes the
                // bubble background for these types.
                this.holder.stickerWebView.setBackgroundColor(Color.TRANSPARENT);
            }

            // Each known status picks its icon (deliver, sent, clock, failed), sets the model's
            // progress and upload visibility to GONE, and applies them to the icon, button and
            // progress bar of the type's layout. Text rows only get the icon, and types outside
            // the four listed get nothing. Selection uses this item's status and type.
            Drawable statusDrawable;
            if (this.deliveryStatus.equals(ChatUtils.statusDelivered)) {

                statusDrawable = this.context.getResources().getDrawable(R.mipmap.deliver);
                this.otherItem.setProgressVisibility(View.GONE);
                this.otherItem.setButtonVisibility(View.GONE);
                if (this.messageType.equals("rchatmessage")) {

                    this.holder.textDeliveryIcon.setImageDrawable(statusDrawable);
                } else if (this.messageType.equals("imagemessage")) {

                    this.holder.imageDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadImageButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.imageProgress.setVisibility(this.otherItem.getProgressVisibility());
                } else if (this.messageType.equals("videomessage")) {

                    this.holder.videoDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadVideoButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.videoProgress.setVisibility(this.otherItem.getProgressVisibility());
                } else if (this.messageType.equals("voicemessage")) {

                    this.holder.voiceDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadVoiceButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.voiceProgress.setVisibility(this.otherItem.getProgressVisibility());
                }
            } else if (this.deliveryStatus.equals(ChatUtils.statusSent)) {

                statusDrawable = this.context.getResources().getDrawable(R.mipmap.sent);
                this.otherItem.setProgressVisibility(View.GONE);
                this.otherItem.setButtonVisibility(View.GONE);
                if (this.messageType.equals("rchatmessage")) {

                    this.holder.textDeliveryIcon.setImageDrawable(statusDrawable);
                } else if (this.messageType.equals("imagemessage")) {

                    this.holder.imageDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadImageButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.imageProgress.setVisibility(this.otherItem.getProgressVisibility());
                } else if (this.messageType.equals("videomessage")) {

                    this.holder.videoDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadVideoButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.videoProgress.setVisibility(this.otherItem.getProgressVisibility());
                } else if (this.messageType.equals("voicemessage")) {

                    this.holder.voiceDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadVoiceButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.voiceProgress.setVisibility(this.otherItem.getProgressVisibility());
                }
            } else if (this.deliveryStatus.equals(ChatUtils.statusNotPush)) {

                statusDrawable = this.context.getResources().getDrawable(R.mipmap.clock);
                this.otherItem.setProgressVisibility(View.GONE);
                this.otherItem.setButtonVisibility(View.GONE);
                if (this.messageType.equals("rchatmessage")) {

                    this.holder.textDeliveryIcon.setImageDrawable(statusDrawable);
                } else if (this.messageType.equals("imagemessage")) {

                    this.holder.imageDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadImageButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.imageProgress.setVisibility(this.otherItem.getProgressVisibility());
                } else if (this.messageType.equals("videomessage")) {

                    this.holder.videoDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadVideoButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.videoProgress.setVisibility(this.otherItem.getProgressVisibility());
                } else if (this.messageType.equals("voicemessage")) {

                    this.holder.voiceDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadVoiceButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.voiceProgress.setVisibility(this.otherItem.getProgressVisibility());
                }
            } else if (this.deliveryStatus.equals(ChatUtils.statusFailed)) {

                statusDrawable = this.context.getResources().getDrawable(R.mipmap.failed);
                this.otherItem.setProgressVisibility(View.GONE);
                this.otherItem.setButtonVisibility(View.GONE);
                if (this.messageType.equals("rchatmessage")) {

                    this.holder.textDeliveryIcon.setImageDrawable(statusDrawable);
                } else if (this.messageType.equals("imagemessage")) {

                    this.holder.imageDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadImageButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.imageProgress.setVisibility(this.otherItem.getProgressVisibility());
                } else if (this.messageType.equals("videomessage")) {

                    this.holder.videoDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadVideoButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.videoProgress.setVisibility(this.otherItem.getProgressVisibility());
                } else if (this.messageType.equals("voicemessage")) {

                    this.holder.voiceDeliveryIcon.setImageDrawable(statusDrawable);
                    this.holder.uploadVoiceButton.setVisibility(this.otherItem.getButtonVisibility());
                    this.holder.voiceProgress.setVisibility(this.otherItem.getProgressVisibility());
                }
            }

            // Long clicks are not consumed (return false), so normal click handling still runs.
            this.holder.chatImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getTag().equals("imagemessage")) {

                    }

                }
            });
            // Only rows tagged as videomessage open the player, using the model's content and
            // incoming flag as they are at click time.
            this.holder.videoImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getTag().equals("videomessage")) {

                        ChatMessageItem.this.openVideoPlayer(ChatMessageItem.this.context, ChatMessageItem.this.otherItem.content, ChatMessageItem.this.otherItem.incoming);
                    }

                }
            });
            this.holder.chatImage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            this.holder.videoImage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

            // Runs last, so edit and delete marks replace the status icon chosen above. For
            // incoming rows without flags, it hides the icons that were made visible earlier.
            this.refreshEditIcons();

        } catch (OutOfMemoryError outOfMemory) {

            // On memory exhaustion or any exception, the adapter receives null instead of a partly
            // bound row.
            return null;
        } catch (Exception ignore) {

            return null;
        }

        // The same view that came in, or the new one, now bound to this message.
        return convertView;
    }

    @Override
    public int getItemType() {

        // Every message item reports item type 0.
        return 0;
    }

    @Override
    public ChatAdapter.ViewType getViewType() {

        return ChatAdapter.ViewType.CHAT_MESSAGE;
    }

    @Override
    public String getMessageId() {

        return this.messageId;
    }

    /**
     * Receives clicks from the three upload buttons. The button's tag holds the list position, but
     * the method does nothing with it.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Downloads imageUrl and writes it as PNG to targetPath. Returns false when the connection,
     * the decode or the save throws, or the data does not decode. Must not run on the main thread,
     * because it opens a network connection.
     */
    public static boolean saveRemoteImage(final ChatMessageItem item, final String imageUrl, String targetPath) {

        // Decodes the stream and writes the bitmap to targetPath as PNG. Before writing, it clears
        // Picasso's cache for that path so later loads read the new file.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are treated as 1 by BitmapFactory, so the image decodes at full size.
        options.inSampleSize = 0;
        // RGB_565 uses 2 bytes per pixel instead of 4. For example, a 1000 × 1000 image takes
        // about 2 MB instead of 4 MB, and alpha is dropped.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap;

        try {
            // Blocking network read; connection errors and decode errors both end in false.
            InputStream inputStream = AppUtils.openConnection(MainApplication.appContext, imageUrl).getInputStream();
            if (inputStream == null) {

                return false;
            }

            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception ignore) {

            return false;
        }

        // A stream that does not decode gives a null bitmap and skips the save, and the final
        // return then gives false.
        if (bitmap != null) {

            try {

                Picasso imageManager = Picasso.get();
                // Invalidates both the raw path string and the file Uri form, since a cached
                // bitmap may be stored under either key.
                if (targetPath != null) {

                    Uri pathUri = Uri.parse(targetPath);
                    if (pathUri != null) {

                        String key = pathUri.toString();
                        imageManager.invalidate(key);
                    }
                }

                // With a null targetPath, new File throws here, and the catch returns false.
                Uri fileUri = Uri.fromFile(new File(targetPath));
                if (fileUri != null) {

                    imageManager.invalidate(fileUri);
                }

                AppUtils.saveBitmap(bitmap, targetPath, Bitmap.CompressFormat.PNG);
            } catch (Exception ignore) {

                return false;
            }
        }

        // True only when a bitmap was decoded and the invalidate and save calls did not throw.
        return bitmap != null;
    }

    /**
     * Looks up every child view of list_item_message_chat_room once per inflated row. It registers
     * this item as the upload-button listener and tints the three progress spinners orange.
     */
    public final MessageViewHolder createHolder(View view) {

        MessageViewHolder viewHolder = new MessageViewHolder();

        viewHolder.messageText = view.findViewById(R.id.textViewMessage);
        viewHolder.timeText = view.findViewById(R.id.textView_time_txt);
        viewHolder.timeImageText = view.findViewById(R.id.textView_time_img);
        viewHolder.timeStickerText = view.findViewById(R.id.textView_time_img_sticker);
        viewHolder.timeVoiceText = view.findViewById(R.id.textView_time_voc);
        viewHolder.timeVideoText = view.findViewById(R.id.textView_time_vid);

        viewHolder.contentLayout = view.findViewById(R.id.content);
        viewHolder.bubbleLayout = view.findViewById(R.id.contentWithBackground);
        viewHolder.voiceLayout = view.findViewById(R.id.voice_layout);
        viewHolder.videoLayout = view.findViewById(R.id.video_layout);
        viewHolder.imageLayout = view.findViewById(R.id.image_layout);
        viewHolder.imageStickerLayout = view.findViewById(R.id.imagesticker_layout);
        viewHolder.roomVoiceLayout = view.findViewById(R.id.roomvoice_layout);
        // Enabled explicitly when the holder is built; render only changes its visibility.
        viewHolder.roomVoiceLayout.setEnabled(true);
        viewHolder.textLayout = view.findViewById(R.id.text_layout);
        viewHolder.stickerWebView = view.findViewById(R.id.imageView_sticker);
        viewHolder.voicePlayRoomButton = view.findViewById(R.id.button_voiceplayroom);
        viewHolder.roomVoiceTimeText = view.findViewById(R.id.textView_time_voc_room);
        viewHolder.chatImage = view.findViewById(R.id.imageView_chat);
        viewHolder.videoImage = view.findViewById(R.id.imageView_video);
        viewHolder.userImageLayout = view.findViewById(R.id.userimage_layout);
        viewHolder.userNickLayout = view.findViewById(R.id.usernick_layout);
        viewHolder.playButton = view.findViewById(R.id.button_play);
        viewHolder.voiceTimeText = view.findViewById(R.id.textView_voice_time);
        viewHolder.textDeliveryIcon = view.findViewById(R.id.imageView_deleverystatus_txt);
        viewHolder.imageDeliveryIcon = view.findViewById(R.id.imageView_deleverystatus_img);
        viewHolder.videoDeliveryIcon = view.findViewById(R.id.imageView_deleverystatus_vid);
        viewHolder.voiceDeliveryIcon = view.findViewById(R.id.imageView_deleverystatus_voc);
        viewHolder.imageProgress = view.findViewById(R.id.progressBar_imagestatus_img);
        viewHolder.videoProgress = view.findViewById(R.id.progressBar_imagestatus_vid);
        viewHolder.voiceProgress = view.findViewById(R.id.progressBar_imagestatus_voc);
        // SRC_IN keeps the spinner's shape and replaces its colour with orange.
        viewHolder.imageProgress.getIndeterminateDrawable().setColorFilter(this.context.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
        viewHolder.videoProgress.getIndeterminateDrawable().setColorFilter(this.context.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
        viewHolder.voiceProgress.getIndeterminateDrawable().setColorFilter(this.context.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
        viewHolder.uploadImageButton = view.findViewById(R.id.imageButton_uploadmedia_img);
        viewHolder.uploadImageButton.setOnClickListener(this);
        viewHolder.uploadVideoButton = view.findViewById(R.id.imageButton_uploadmedia_vid);
        viewHolder.uploadVideoButton.setOnClickListener(this);
        viewHolder.uploadVoiceButton = view.findViewById(R.id.imageButton_uploadmedia_voc);
        viewHolder.uploadVoiceButton.setOnClickListener(this);
        viewHolder.userPhoto = view.findViewById(R.id.imgPhotoUser);
        // Clips the photo to the outline of its view, so a shaped background such as a circle also
        // shapes the picture.
        viewHolder.userPhoto.setClipToOutline(true);
        viewHolder.userPhotoTag = view.findViewById(R.id.imgPhototag);
        viewHolder.nickText = view.findViewById(R.id.textView_nick_txt);

        viewHolder.dateLayout = view.findViewById(R.id.date_layout);
        viewHolder.dateText = view.findViewById(R.id.dateTextView);

        return viewHolder;
    }

    /**
     * Background download of a sender photo. Params are the user id and the target path, the
     * result is the user id on success or "0" on failure, and onPostExecute runs on the main
     * thread. As an inner class, it holds a reference to the item that started it.
     */
    public class ImageSaveTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {

            String userId = params[0];
            String targetPath = params[1];

            try {

                // The user id must parse as a long. A non-numeric id throws, is caught, and ends
                // as "0".
                String imageUrl = ChatUtils.buildProfileImageUrl(Long.parseLong(userId));
                if (ChatMessageItem.saveRemoteImage(ChatMessageItem.this, imageUrl, targetPath)) {

                    // The id doubles as the success result, so an id that is itself "0" reads as a
                    // failure.
                    return userId;
                }
            } catch (Exception ignore) {

            }

            return "0";
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                // Only successful downloads mark the user in loadedProfileImages. This keeps render from
                // starting the same download again.
                if (!result.equals("0")) {

                    // Runs on the main thread, after the background download has finished.
                    MainApplication.loadedProfileImages.put(result, "1");
                }
            } catch (Exception ignore) {

            }
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
        }
    }

    /**
     * Joins usersPathAlt, the id and ".jpg". For example, "/users" and "42" give "/users/42.jpg",
     * and a null id gives "/users/null.jpg".
     */
    public String getImagePath(String userId) {

        String path = String.format("%s/%s.jpg", ChatUtils.usersPathAlt, String.valueOf(userId));
        return path;
    }

    /**
     * Checks whether base + name, after resolving ".." and links, stays strictly inside the
     * canonical directory of base. Null arguments and I/O failures give false.
     */
    private static boolean isInsideDir(String base, String name) {

        if (base == null || name == null) {

            return false;
        }

        try {
            // The parent of base + "_" is the directory named by base when base ends with a
            // separator. For example, "/d/img/" gives "/d/img/_", whose parent is "/d/img";
            // without the trailing separator, "/d/img" gives "/d/img_", whose parent is "/d".
            File dir = new File(base + "_").getCanonicalFile().getParentFile();
            File target = new File(base + name).getCanonicalFile();
            if (dir == null) {

                return false;
            }

            // The trailing separator stops sibling folders from matching. For example, "/d/img2/x"
            // does not start with "/d/img/".
            String prefix = dir.getPath().endsWith(File.separator) ? dir.getPath() : dir.getPath() + File.separator;
            // A name that resolves to the directory itself, such as ".", gives "/d/img", which
            // lacks the separator and is rejected.
            return target.getPath().startsWith(prefix);
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Opens a stored video from the receive or send directory, depending on incoming. It tries an
     * external viewer first and falls back to the app's VideoPlayer.
     */
    private void openVideoPlayer(Context context, String fileName, boolean incoming) {

        // A name that resolves outside the video directories ends the method before any intent is
        // built.
        if (!isInsideDir(ChatUtils.chatVideosDir, fileName) || !isInsideDir(ChatUtils.sentVideosDir, fileName)) {

            return;
        }

        try {

            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.addCategory("android.intent.category.DEFAULT");
            StringBuilder pathBuilder;
            String videoDir;
            if (incoming) {

                pathBuilder = new StringBuilder();
                videoDir = ChatUtils.chatVideosDir;
            } else {

                pathBuilder = new StringBuilder();
                videoDir = ChatUtils.sentVideosDir;
            }

            pathBuilder.append(videoDir);
            pathBuilder.append(fileName);

            Uri videoUri = Uri.parse(pathBuilder.toString());
            viewIntent.setDataAndType(videoUri, "video/*");
            // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an Activity.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewIntent);
        } catch (Exception ignore) {

            // The fallback passes the joined path as the "path" extra rather than as intent data.
            Intent playerIntent = new Intent(context, VideoPlayer.class);
            playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String videoDir;
            StringBuilder pathBuilder;

            if (incoming) {

                pathBuilder = new StringBuilder();
                videoDir = ChatUtils.chatVideosDir;
                pathBuilder.append(videoDir);

                pathBuilder.append(fileName);
            } else {

                pathBuilder = new StringBuilder();
                videoDir = ChatUtils.sentVideosDir;
                pathBuilder.append(videoDir);
                pathBuilder.append(fileName);
            }

            playerIntent.putExtra("path", pathBuilder.toString());
            context.startActivity(playerIntent);
        }
    }

    /**
     * Sets the bubble background and the horizontal alignment of the content for the model's type
     * and direction. It clears the opposite rules, so a recycled row does not keep an earlier
     * alignment. Any failure, such as layout params of an unexpected class, leaves the row as it
     * is.
     */
    public final void applyBubbleLayout(MessageViewHolder holder, boolean incoming) {

        try {

            // Date, sticker and static rows get no background and are centred.
            if (this.otherItem.messageType.equals("dateraw") || this.otherItem.messageType.equals("rstickmessage") || this.otherItem.messageType.equals("rstaticmessage")) {

                // Resource id 0 removes the bubble background.
                holder.bubbleLayout.setBackgroundResource(0);
                RelativeLayout.LayoutParams centeredParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                // addRule with 0 clears that rule, so only centring remains on a row that was
                // earlier aligned left or right.
                centeredParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                centeredParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                centeredParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.contentLayout.setLayoutParams(centeredParams);
            } else if (!incoming) {

                // Sent rows (incoming false) take the newincoming background and align right.
                holder.bubbleLayout.setBackgroundResource(R.drawable.newincoming_message_bg);
                LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) holder.bubbleLayout.getLayoutParams();
                // Right gravity moves the bubble to the right edge within its LinearLayout parent.
                bubbleParams.gravity = Gravity.RIGHT;
                holder.bubbleLayout.setLayoutParams(bubbleParams);
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                holder.contentLayout.setLayoutParams(contentParams);
                if (this.otherItem.messageType.equals("rchatmessage")) {

                    // Fresh parameters drop any earlier rules on the time text.
                    RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // For sent text rows, the time sits under relat_1 and lines up with its right
                    // edge.
                    timeParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.relat_1);
                    timeParams.addRule(RelativeLayout.BELOW, R.id.relat_1);
                    holder.timeText.setLayoutParams(timeParams);
                    holder.messageText.setGravity(Gravity.RIGHT);
                    timeParams = (RelativeLayout.LayoutParams) holder.messageText.getLayoutParams();
                    timeParams.addRule(RelativeLayout.ALIGN_RIGHT);
                }
            } else {

                // Incoming rows take the newoutgoing background and align left.
                holder.bubbleLayout.setBackgroundResource(R.drawable.newoutgoing_message_bg);
                LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) holder.bubbleLayout.getLayoutParams();
                // Left gravity moves the bubble to the left edge within its LinearLayout parent.
                bubbleParams.gravity = Gravity.LEFT;
                holder.bubbleLayout.setLayoutParams(bubbleParams);
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                holder.contentLayout.setLayoutParams(contentParams);
                if (this.otherItem.messageType.equals("rchatmessage")) {

                    RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // For incoming text rows, the time sits under relat_1 and lines up with its
                    // left edge.
                    timeParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.relat_1);
                    timeParams.addRule(RelativeLayout.BELOW, R.id.relat_1);
                    holder.timeText.setLayoutParams(timeParams);
                    holder.messageText.setGravity(Gravity.LEFT);
                }
            }
        } catch (Exception ignore) {

        }
    }
}
