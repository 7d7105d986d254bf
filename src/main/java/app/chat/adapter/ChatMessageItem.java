/*
 * Builds and binds one row of the chat list. getView inflates or recycles the row layout and shows
 * the one sub-layout that fits the message type string: text, web image, local image, video,
 * voice, sticker page or date separator. It then aligns the bubble by direction, sets a status
 * icon from the delivery status and attaches click handlers. Voice rows share the activity's
 * single MediaPlayer. playVoice, startPlayback and clearPlayingPosition decide which row plays,
 * using playingPosition here and the activity's pendingIndex, while a ProgressUpdater thread moves
 * the seek bar. Unsent video rows can be sent again through uploadMedia, which starts a multipart
 * upload task.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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
import android.widget.SeekBar;
import android.widget.TextView;

import app.chat.ChatUtils;
import app.chat.screens.BlockedUserDb;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.ralrelor.chatpublic.ImagesPagerActivity;
import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;
import com.ralrelor.chatpublic.R;
import com.ralrelor.chatpublic.chathelpers.VideoPlayer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * chat message item of chat message list of chat activity 
 */
public class ChatMessageItem implements ChatRowItem{

	/**
	 * Message data copied from the constructor. messageType picks the layout branch in getView.
	 * editMode and deleteMode are compared with "1" in updateActionIcons. currentVoicePath is set
	 * when a voice row is bound and is read by that row's play listener.
	 */
	public String timeText, messageText, messageType, messageDate, messageId,editMode="0",deleteMode="0",deliveryStatus,guid,remoteKey,currentVoicePath;
	public long partnerId;
	public boolean incoming;
	public Context context;
	
	/**
	 * Cleared and then set again on every getView call. The click listeners, uploadMedia,
	 * startPlayback and the progress thread all use the holder from the most recent bind.
	 */
	public ViewHolder holder=null;
	public Picasso imageLoader;
	/**
	 * requestHandler and imageLoader are created together on the first video bind. Every later
	 * video bind of this item reuses that Picasso instance and its registered handler.
	 */
	public VideoThumbnailHandler requestHandler;
	/**
	 * Set in playVoice from a FileInputStream on the voice file, and checked for null before the
	 * shared player is reset.
	 */
	public FileDescriptor mediaFd = null;
	/**
	 * The row object passed to getView, cast to this class. Status and visibility changes made in
	 * getView and uploadMedia are written to it.
	 */
	public ChatMessageItem item;
	/**
	 * Hold View visibility constants. getView recomputes both from deliveryStatus on each bind,
	 * and uploadMedia sets the spinner visible and the upload control hidden while a send runs.
	 */
	public int progressVisibility=View.GONE;
	public int uploadButtonVisibility=View.GONE;
	/**
	 * Taken from the active chat activity when the item is built, so all voice rows created under
	 * one activity drive the same player.
	 */
	public MediaPlayer mediaPlayer;
	public View rowView;
	/**
	 * The adapter's full list from the last getView. It is used to reach whichever row sits at the
	 * activity's pendingIndex.
	 */
	public List<ChatRowItem> items;
	/**
	 * List position this item is playing, or -1 when it plays nothing. Its ProgressUpdater only
	 * moves the bar while its own position equals this value.
	 */
	public int playingPosition=-1;
	public ProgressUpdater playerTask;
	/**
	 * Rebuilt on every tap of an image row. imageKeys receives one empty string per database row
	 * read.
	 */
	public ArrayList<String> imageKeys; 
	public ArrayList<String> imagePaths; 
	

	/**
	 * Copies each argument into its field, then reads the shared MediaPlayer from the active chat
	 * activity. If that lookup throws, for example because no activity is active, the exception is
	 * swallowed and mediaPlayer stays null.
	 */
	public ChatMessageItem(Context context, String messageId, String textMessage, String timeText,boolean incoming,  String messageDate,String itemType, String senderId,String receiverId,String editMode,String deleteMode, String deliveryStatus, String messageGuid, long partnerId,String remoteKey) 
	{
		this.context = context;
		this.messageText = textMessage;
		this.timeText = timeText;
		this.incoming=incoming;
		this.messageDate=messageDate;
		this.messageType=itemType;
		this.messageId=messageId;
		this.editMode=editMode;
		this.deleteMode=deleteMode;
		this.deliveryStatus=deliveryStatus;
		this.partnerId=partnerId;
		this.guid=messageGuid;
		this.remoteKey=remoteKey;
		
		try
		{
			this.mediaPlayer=NewRandomChattingActivity.activeInstance.mediaPlayer;
		}
		catch(Exception ex)
		{}
		
	}
	
	/**
	 * Binds this message to a row view. When convertView is given, its ViewHolder tag is reused;
	 * otherwise the layout is inflated and a new holder is attached. Everything after the holder
	 * lookup runs inside one try block, so an exception anywhere stops binding part way through
	 * and the view is returned as it stands.
	 */
	@Override
	public View getView(LayoutInflater inflater, View convertView,final int position, Object item,final List<ChatRowItem> items) 
	{
		this.holder=null;
		
		// The passed object receives this instance's messageType before any branch reads it.
		// applyBubbleLayout and the tag values below depend on that value.
		this.item = (ChatMessageItem)item;
		this.item.setMessageType(messageType);
		this.items=items;
		
		// The holder is stored as the view's tag, so findViewById runs only when a row is first
		// inflated, not on every rebind.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.list_item_message_chat, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		rowView = convertView;
		
		try
		{
			// Spinners, upload controls and status icons are reset before the type branches.
			// Without this, a recycled view would keep the spinner, upload button or hidden icon
			// of the message it showed before. The delivery status block below sets the final
			// values.
			this.item.setProgressVisibility(View.GONE);
			this.item.setUploadButtonVisibility(View.GONE);
		
		holder.imageProgress.setVisibility(View.GONE);
		holder.voiceProgress.setVisibility(View.GONE);
		holder.videoProgress.setVisibility(View.GONE);
		holder.uploadLayout.setVisibility(View.GONE);
		// updateActionIcons hides the status icons for incoming rows, so they are shown again here for
		// a recycled view.
		holder.textStatusIcon.setVisibility(View.VISIBLE);
		holder.imageStatusIcon.setVisibility(View.VISIBLE);
		holder.videoStatusIcon.setVisibility(View.VISIBLE);
		holder.voiceStatusIcon.setVisibility(View.VISIBLE);
		holder.stickerStatusIcon.setVisibility(View.VISIBLE);
		// The image, video and sticker views are tagged with the message type, so the tap
		// listeners below can ignore rows of other types. The upload views carry the message id
		// used to find the sent media entry, and the seek bar carries the list position.
		holder.chatImage.setTag(this.item.getMessageType());
		holder.videoThumb.setTag(this.item.getMessageType());
		holder.uploadButton.setTag(this.messageId);
		holder.uploadText.setTag(this.messageId);
		holder.voiceSeekBar.setTag(position);
		
		holder.messageView.setText(this.messageText);
		
	
		holder.stickerView.setTag(this.item.getMessageType());
		
		// Reads item.messageType, which was set above, to decide between centred rows and left or
		// right bubbles.
		applyBubbleLayout(holder, this.item.isIncoming());
		
		
		// Each branch makes exactly one of the six content layouts visible and hides the rest. A
		// type that matches no branch leaves the layout visibilities the recycled view already
		// had.
		if(this.item.getMessageType().equals("chatmessage"))
		{
			
			holder.imageLayout.setVisibility(View.GONE);
			holder.textLayout.setVisibility(View.VISIBLE);
			holder.videoLayout.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.stickerLayout.setVisibility(View.GONE);
			holder.dateLayout.setVisibility(View.GONE);
			holder.timeText.setText(timeText);
		}
		else
		{
			// For web images the message text is a URL loaded with Glide. Load errors are
			// swallowed, so the image view keeps whatever it showed.
			if(this.item.getMessageType().equals("webimagemessage"))
			{
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.textLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.stickerLayout.setVisibility(View.GONE);
				holder.dateLayout.setVisibility(View.GONE);
				holder.imageTimeText.setText(timeText);
				
				holder.imageProgress.setVisibility(View.GONE);
				
				String url=this.item.getText();
				try
				{
					com.bumptech.glide.Glide.with(this.context).load(url).into(holder.chatImage);
				}
				catch (Exception e) 
				{
				}
				
			}
			else if(this.item.getMessageType().equals("imagemessage"))
			{
				
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.textLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.stickerLayout.setVisibility(View.GONE);
				holder.dateLayout.setVisibility(View.GONE);
				holder.imageTimeText.setText(timeText);
				
				holder.imageProgress.setVisibility(this.item.getProgressVisibility());

				String filePath="";
				// Incoming messages are read from chatImagesDir and sent ones from sentImagesDir. Video
				// and voice follow the same pairing with their own directories.
				if(incoming)
				{
					filePath=ChatUtils.chatImagesDir+this.item.getText();
				}
				else
				{ 
					filePath=ChatUtils.sentImagesDir+this.item.getText();
				}
				
				
				// Picasso loads the local file with fit and centerCrop. The photo placeholder
				// shows while loading and also on error, for example when the file is missing from
				// the chosen directory.
				try
				{
					File file=new File(filePath);
					RequestCreator image= Picasso.get().load(file);
					image.fit();
					image.centerCrop();
					image.placeholder(R.mipmap.photo_thumb);
					image.error(R.mipmap.photo_thumb);
					image.into(holder.chatImage);
				}
				catch (Exception e) 
				{
				}
				
				
			}
			else if(this.item.getMessageType().equals("videomessage"))
			{
				
				holder.imageLayout.setVisibility(View.GONE);
				holder.textLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.VISIBLE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.stickerLayout.setVisibility(View.GONE);
				holder.dateLayout.setVisibility(View.GONE);
				holder.videoTimeText.setText(timeText);
				
				holder.videoProgress.setVisibility(this.item.getProgressVisibility());

				String videoPath="";
				if(incoming)
				{
					videoPath=ChatUtils.chatVideosDir;
				}
				else
				{
					videoPath=ChatUtils.sentVideosDir;
				}
				videoPath=videoPath+this.item.getText();
				
				if (this.requestHandler == null) {
					this.requestHandler = new VideoThumbnailHandler();
					this.imageLoader = new Picasso.Builder(MainApplication.appContext).addRequestHandler(this.requestHandler).build();
				}

				// The request string is the handler's videoScheme, a colon and the full local
				// path. Using that prefix lets the handler registered on this loader receive the
				// request and supply the thumbnail.
				final RequestCreator request = this.imageLoader.load(this.requestHandler.videoScheme + ":" + videoPath);


				request.fit();
				request.centerCrop();
				request.placeholder(R.mipmap.video_thumb);
				request.error(R.mipmap.video_thumb);
				request.into(holder.videoThumb);
				
				// Looks up the sent media entry stored under the message id in the tag. If one is
				// found, it sends the video again with the stored guid and path. Nothing happens
				// when no chat activity is active or no entry exists.
				holder.uploadButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						try
						{
							if(MainApplication.currentActivity!=null && NewRandomChattingActivity.activeInstance!=null)
							{
								String tag=(String)v.getTag();
								HashMap<String, String> mediaMap=NewRandomChattingActivity.activeInstance.findSentMediaEntry(tag);
								if(mediaMap!=null)
								{
									String messageGuid =mediaMap.get("guid");
									String localPath=mediaMap.get("path");
									
									uploadMedia(tag, "videomessage", messageGuid, localPath);
								}
							}
						}
						catch (Exception e) 
						{
						}
					}
				});
				
				// Same handler as the upload button, attached to the label so that tapping either
				// one retries the upload.
				holder.uploadText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						try
						{
							if(MainApplication.currentActivity!=null && NewRandomChattingActivity.activeInstance!=null)
							{
								String tag=(String)v.getTag();
								HashMap<String, String> mediaMap=NewRandomChattingActivity.activeInstance.findSentMediaEntry(tag);
								if(mediaMap!=null)
								{
									String messageGuid =mediaMap.get("guid");
									String localPath=mediaMap.get("path");
									
									uploadMedia(tag, "videomessage", messageGuid, localPath);
								}
							}
						}
						catch (Exception e) 
						{
						}
					}
				});
				
			}
			else if(this.item.getMessageType().equals("voicemessage"))
			{
				
				holder.imageLayout.setVisibility(View.GONE);
				holder.textLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.VISIBLE);
				holder.stickerLayout.setVisibility(View.GONE);
				holder.dateLayout.setVisibility(View.GONE);
				holder.playButton.setTag(position);
				
				holder.voiceTimeText.setText(timeText);
				
				holder.voiceProgress.setVisibility(this.item.getProgressVisibility());

				String voicePath="";
				if(incoming)
				{
					voicePath=ChatUtils.chatVoiceDir;
				}
				else
				{
					voicePath=ChatUtils.sentVoiceDir;
				}
				// Stored on the instance so the play listener created below plays the file this
				// row was last bound to.
				this.currentVoicePath=voicePath+this.item.getText();
				try
				{
					// Writes the clip length into voiceTime; see showDuration for the format.
					showDuration(holder.voiceTime, this.currentVoicePath);
				}catch (Exception e) 
				{
				}
				holder.playButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						try
						{
						// The button's tag was set to the same position during this bind, so the
						// check passes for the current row. A tag that does not parse as a number
						// is caught and the tap does nothing.
						int playingIndex=Integer.parseInt(v.getTag().toString());
						if(position==playingIndex)
						{
							playVoice(currentVoicePath, position);
						}
						}
						catch (Exception e) 
						{
						}
					}
				});
				
			}
			else if(this.item.getMessageType().equals("stickmessage") || this.item.getMessageType().equals("staticmessage"))
			{
				
				holder.imageLayout.setVisibility(View.GONE);
				holder.textLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.stickerLayout.setVisibility(View.VISIBLE);
				holder.dateLayout.setVisibility(View.GONE);
				holder.stickerTime.setText(timeText);
				// The message text names an HTML page under the app's assets htmls folder, which
				// the WebView loads as the sticker.
				String url="file:///android_asset/htmls/"+this.item.getText();
				holder.stickerView.loadUrl(url);
				
			}
			else if(this.item.getMessageType().equals("dateraw"))
			{
				
				holder.imageLayout.setVisibility(View.GONE);
				holder.textLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.stickerLayout.setVisibility(View.GONE);
				holder.dateLayout.setVisibility(View.VISIBLE);

				// The text must match yyyy-MM-dd HH:mm:ss.SSS. A parse failure throws to the outer
				// catch, and the status icons and listeners are then not set. days counts whole
				// 24-hour periods, truncated: a stamp 30 hours old gives 1 and shows yesterday,
				// while one 5 hours old gives 0 and shows today.
				SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				Date date = dateFormat.parse(this.item.getText());

				Date today = new Date();

				long diff = today.getTime()-date.getTime();
				
				long days=TimeUnit.MILLISECONDS.toDays(diff);

				// For a stamp in the future the difference is negative, so -1 means 24 to 48 hours
				// ahead; it is labelled the same as 1.
				if(days==1 || days==-1)
				{
					holder.dateText.setText(context.getString(R.string.yesterday));
				}
				else if(days==0)
				{
					holder.dateText.setText(context.getString(R.string.today));
				}
				else 
				{
					try
					{
						// Other days use English weekday and month names in weekday, day, month,
						// year order. If formatting throws, the raw stored text is shown instead.
						SimpleDateFormat dateFormatNow=new SimpleDateFormat("EEE, d MMM yyyy",Locale.ENGLISH);
						holder.dateText.setText(dateFormatNow.format(date));
					}
					catch (Exception e) 
					{
						holder.dateText.setText(this.item.getText());
					}
					
				}
			}
			
		}
		
		// Compares deliveryStatus with the ChatUtils constants in order, and the first match wins.
		// Delivered and sent hide the spinner and the upload control and show their own icons.
		// flagOff shows a clock with both controls hidden. statusNotPush and flagOn show a clock
		// and the upload control, and statusFailed shows the failed icon with the upload control.
		// The upload control appears only on video rows. A null deliveryStatus throws here and
		// skips the listeners below.
		if(deliveryStatus.equals(ChatUtils.statusDelivered)) 
		{
			
			this.item.setProgressVisibility(View.GONE);
			this.item.setUploadButtonVisibility(View.GONE);
			Drawable textDelivery=MainApplication.appContext.getResources().getDrawable(R.mipmap.deliver);

			if(messageType.equals("chatmessage"))
				holder.textStatusIcon.setImageDrawable(textDelivery);
			else if(messageType.equals("imagemessage"))
				holder.imageStatusIcon.setImageDrawable(textDelivery);
			else if(messageType.equals("videomessage"))
				holder.videoStatusIcon.setImageDrawable(textDelivery);
			else if(messageType.equals("voicemessage"))
				holder.voiceStatusIcon.setImageDrawable(textDelivery);
			else if(this.item.getMessageType().equals("stickmessage") || this.item.getMessageType().equals("staticmessage"))
				holder.stickerStatusIcon.setImageDrawable(textDelivery);
		}
		else if(deliveryStatus.equals(ChatUtils.statusSent))
		{
			
			this.item.setProgressVisibility(View.GONE);
			this.item.setUploadButtonVisibility(View.GONE);
			Drawable textSent=MainApplication.appContext.getResources().getDrawable(R.mipmap.sent);
			if(messageType.equals("chatmessage"))
				holder.textStatusIcon.setImageDrawable(textSent);
			else if(messageType.equals("imagemessage"))
				holder.imageStatusIcon.setImageDrawable(textSent);
			else if(messageType.equals("videomessage"))
				holder.videoStatusIcon.setImageDrawable(textSent);
			else if(messageType.equals("voicemessage"))
				holder.voiceStatusIcon.setImageDrawable(textSent);
			else if(this.item.getMessageType().equals("stickmessage") || this.item.getMessageType().equals("staticmessage"))
				holder.stickerStatusIcon.setImageDrawable(textSent);
			
			
		}
		else if(deliveryStatus.equals(ChatUtils.flagOff))
		{
			Drawable textOff=MainApplication.appContext.getResources().getDrawable(R.mipmap.clock);
			this.item.setProgressVisibility(View.GONE);
			this.item.setUploadButtonVisibility(View.GONE);
			if(messageType.equals("chatmessage"))
				holder.textStatusIcon.setImageDrawable(textOff);
			else if(messageType.equals("imagemessage"))
			{
				holder.imageStatusIcon.setImageDrawable(textOff);
				holder.imageProgress.setVisibility(this.item.getProgressVisibility());
			}
			else if(messageType.equals("videomessage"))
			{
				holder.videoStatusIcon.setImageDrawable(textOff);
				holder.uploadLayout.setVisibility(this.item.getUploadButtonVisibility());
				holder.videoProgress.setVisibility(this.item.getProgressVisibility());
			}
			else if(messageType.equals("voicemessage"))
			{
				holder.voiceStatusIcon.setImageDrawable(textOff);
				holder.voiceProgress.setVisibility(this.item.getProgressVisibility());
			}
			else if(this.item.getMessageType().equals("stickmessage") || this.item.getMessageType().equals("staticmessage"))
				holder.stickerStatusIcon.setImageDrawable(textOff);
			
		}
		
		else if(deliveryStatus.equals(ChatUtils.statusNotPush))
		{
			Drawable textOff=MainApplication.appContext.getResources().getDrawable(R.mipmap.clock);
			
			this.item.setProgressVisibility(View.GONE);
			this.item.setUploadButtonVisibility(View.VISIBLE);

			if(messageType.equals("chatmessage"))
				holder.textStatusIcon.setImageDrawable(textOff);
			else {
				if (messageType.equals("imagemessage")) {
					holder.imageStatusIcon.setImageDrawable(textOff);
					holder.imageProgress.setVisibility(this.item.getProgressVisibility());
				}
				else if (messageType.equals("videomessage")) {
					holder.videoStatusIcon.setImageDrawable(textOff);
					holder.uploadLayout.setVisibility(this.item.getUploadButtonVisibility());
					holder.videoProgress.setVisibility(this.item.getProgressVisibility());
				} else if (messageType.equals("voicemessage")) {
					holder.voiceStatusIcon.setImageDrawable(textOff);
					holder.voiceProgress.setVisibility(this.item.getProgressVisibility());
				} else if (this.item.getMessageType().equals("stickmessage") || this.item.getMessageType().equals("staticmessage"))
					holder.stickerStatusIcon.setImageDrawable(textOff);
			}
		}
		else if(deliveryStatus.equals(ChatUtils.flagOn))
		{
			Drawable textOff=MainApplication.appContext.getResources().getDrawable(R.mipmap.clock);
			
			this.item.setProgressVisibility(View.GONE);
			this.item.setUploadButtonVisibility(View.VISIBLE);

			if(messageType.equals("chatmessage"))
				holder.textStatusIcon.setImageDrawable(textOff);
			else {
				if (messageType.equals("imagemessage")) {
					holder.imageStatusIcon.setImageDrawable(textOff);
					holder.imageProgress.setVisibility(this.item.getProgressVisibility());
				}
				else if (messageType.equals("videomessage")) {
					holder.videoStatusIcon.setImageDrawable(textOff);
					holder.uploadLayout.setVisibility(this.item.getUploadButtonVisibility());
					holder.videoProgress.setVisibility(this.item.getProgressVisibility());
				} else if (messageType.equals("voicemessage")) {
					holder.voiceStatusIcon.setImageDrawable(textOff);
					holder.voiceProgress.setVisibility(this.item.getProgressVisibility());
				} else if (this.item.getMessageType().equals("stickmessage") || this.item.getMessageType().equals("staticmessage"))
					holder.stickerStatusIcon.setImageDrawable(textOff);
			}
		}
		else if(deliveryStatus.equals(ChatUtils.statusFailed))
		{
			Drawable textOff=MainApplication.appContext.getResources().getDrawable(R.mipmap.failed);
			
			this.item.setProgressVisibility(View.GONE);
			this.item.setUploadButtonVisibility(View.VISIBLE);

			if(messageType.equals("chatmessage"))
				holder.textStatusIcon.setImageDrawable(textOff);
			else {
				if (messageType.equals("imagemessage")) {
					holder.imageStatusIcon.setImageDrawable(textOff);
					holder.imageProgress.setVisibility(this.item.getProgressVisibility());
				}
				else if (messageType.equals("videomessage")) {
					holder.videoStatusIcon.setImageDrawable(textOff);
					holder.uploadLayout.setVisibility(this.item.getUploadButtonVisibility());
					holder.videoProgress.setVisibility(this.item.getProgressVisibility());
				} else if (messageType.equals("voicemessage")) {
					holder.voiceStatusIcon.setImageDrawable(textOff);
					holder.voiceProgress.setVisibility(this.item.getProgressVisibility());
				} else if (this.item.getMessageType().equals("stickmessage") || this.item.getMessageType().equals("staticmessage"))
					holder.stickerStatusIcon.setImageDrawable(textOff);
			}
		}
		
		// Opens a pager over every image message stored for this partner. This only happens when
		// the tap lands on an image row while the current activity is NewRandomChattingActivity.
		// Each row's file is looked up in sentImagesDir first, then in chatImagesDir, and files
		// found in neither are left out. imagePosition is the tapped file's index among the kept
		// paths: with rows a, b and c, b missing and c tapped, the paths are [a, c] and the
		// position is 1.
		holder.chatImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(v.getTag().equals("imagemessage")) 
				{
					Context context = ChatMessageItem.this.context;
			       
					long partnerId=ChatMessageItem.this.item.partnerId;
					// The tapped row's file name. Each database row is compared with it to find
					// where the pager should open.
					String currentFile=ChatMessageItem.this.item.messageText;
			       
					try
					{
					if(MainApplication.currentActivity!=null && MainApplication.currentActivity.getClass().equals(NewRandomChattingActivity.class))
					{
						
						BlockedUserDb usersDb=new BlockedUserDb(MainApplication.appContext);
						Cursor mCursor = usersDb.getMessagesByType(String.valueOf(partnerId), "imagemessage");
						
						if (mCursor != null) 
						{
							imagePaths = new ArrayList<>();
							imageKeys = new ArrayList<>();
							int imagePosition=0;
							
							mCursor.moveToFirst();
			               
							do
					        {
								String imageFile=mCursor.getString(mCursor.getColumnIndex("MESSAGE_TEXT"));
								try
								{
									// One empty key is added for every row read, whether or not a
									// file for that row is found.
									imageKeys.add("");
								}
								catch (Exception ex) 
								{
								}
					            if (new File(ChatUtils.sentImagesDir+imageFile).exists()) 
					            {
					            	imagePaths.add(ChatUtils.sentImagesDir+imageFile);
					            	if(imageFile.equals(currentFile))
					            	{
					            		imagePosition=imagePaths.size()-1;
					            	}
					            }
					            else
					            {
					            	if (new File(ChatUtils.chatImagesDir+imageFile).exists()) 
						            {
										imagePaths.add(ChatUtils.chatImagesDir+imageFile);
										if(imageFile.equals(currentFile))
						            	{
						            		imagePosition=imagePaths.size()-1;
						            	}
						            	
						            }
					            }
					        }
					        while (mCursor.moveToNext());
							
							
							// The pager starts only when the query returned rows. It receives
							// every path found and opens on the tapped image.
							if(mCursor.getCount()>0)
							{
								Intent imagesIntent = new Intent(context, ImagesPagerActivity.class);
						    	imagesIntent.putExtra("IMAGE_URLS",imagePaths);
						    	imagesIntent.putExtra("IMAGE_POSITION",imagePosition);
						        context.startActivity(imagesIntent);
							}

							mCursor.close();
						}

						
					}
					else
					{
						
					}
						

					}
					catch (Exception e) 
					{
					}
					
				}
				
			}
		});
		
		// Builds the video path from the incoming flag and offers it to any app that handles
		// video/mp4. The intent is started from the application context, which needs
		// FLAG_ACTIVITY_NEW_TASK. If startActivity throws, for example because no app handles the
		// intent, it opens the in-app VideoPlayer with the same path in the "path" extra.
		holder.videoThumb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(v.getTag().equals("videomessage")) {
					Context context = MainApplication.appContext;
        
					String videoName=ChatMessageItem.this.item.messageText;
			       
					String videoPath="";
					
					try
					{
						if(ChatMessageItem.this.item.incoming)
						{
							videoPath=ChatUtils.chatVideosDir;
						}
						else
						{
							videoPath=ChatUtils.sentVideosDir;	
						}
						videoPath+=videoName;
					
						Uri videoPlayUri = Uri.fromFile(new File(videoPath));
						
						try 
						{
							Intent intent = new Intent(Intent.ACTION_VIEW,videoPlayUri);
				            intent.setDataAndType(videoPlayUri,"video/mp4");
				            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
				            MainApplication.appContext.startActivity(intent);
						} 
						catch (Exception e) 
						{
							 Intent intent = new Intent( context, VideoPlayer.class);
					         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
					         if(ChatMessageItem.this.item.incoming)
					        	 videoPath=ChatUtils.chatVideosDir;
							else
								videoPath=ChatUtils.sentVideosDir;
					         intent.putExtra("path", videoPath+videoName);
					         MainApplication.appContext.startActivity(intent);
						}
						
					}
					catch (Exception e) 
					{
					}
				}
				
			}
		});
		
		// Returning false marks the long press as not handled, so the view's normal long-press
		// processing continues.
		holder.chatImage.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View view) 
			{
				return false;
			}
		});
		
		holder.videoThumb.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View view) 
			{
				return false;
			}
		});
		
		// Runs last so that delete and edit icons replace the delivery icon chosen above.
		updateActionIcons();
		}
		catch (Exception ex) 
		{
		}
		
		return convertView;
	}
	

	/**
	 * Replaces the status icon for the visible type: delete mode "1" wins over edit mode "1". If
	 * neither applies, an incoming row hides all five status icons, and getView makes them visible
	 * again on the next bind. Delete mode also sets messageType to "chatmessage", so later binds
	 * of this item show the text layout. Sticker icons are not changed by either mode.
	 */
	public void updateActionIcons()
	{
		try
		{
		if(deleteMode !=null && deleteMode.equals("1")) 
		{
			Drawable textDelivery=MainApplication.appContext.getResources().getDrawable(R.mipmap.delete);
			if(messageType.equals("chatmessage"))
				holder.textStatusIcon.setImageDrawable(textDelivery);
			else if(messageType.equals("imagemessage"))
				holder.imageStatusIcon.setImageDrawable(textDelivery);
			else if(messageType.equals("videomessage"))
				holder.videoStatusIcon.setImageDrawable(textDelivery);
			else if(messageType.equals("voicemessage"))
				holder.voiceStatusIcon.setImageDrawable(textDelivery);
			messageType="chatmessage";
		}
		else if(editMode !=null && editMode.equals("1")) 		
		{
			Drawable textDelivery=MainApplication.appContext.getResources().getDrawable(R.mipmap.edit);
			if(messageType.equals("chatmessage"))
				holder.textStatusIcon.setImageDrawable(textDelivery);
			else if(messageType.equals("imagemessage"))
				holder.imageStatusIcon.setImageDrawable(textDelivery);
			else if(messageType.equals("videomessage"))
				holder.videoStatusIcon.setImageDrawable(textDelivery);
			else if(messageType.equals("voicemessage"))
				holder.voiceStatusIcon.setImageDrawable(textDelivery);
		}
		else if(incoming)
		{
			holder.textStatusIcon.setVisibility(View.GONE);
			holder.imageStatusIcon.setVisibility(View.GONE);
			holder.videoStatusIcon.setVisibility(View.GONE);
			holder.voiceStatusIcon.setVisibility(View.GONE);
			holder.stickerStatusIcon.setVisibility(View.GONE);
		}
		}
		catch (Exception ex) 
		{
		}
		
	}
	  
	  /**
	   * Toggles playback for the row at position. If this item already plays that position and the
	   * player is running, it stops the progress thread, pauses and resets the player and clears
	   * the playing row. If the player is idle at that point, the tap does nothing. For any other
	   * position it switches the shared player to this file.
	   */
	  public void playVoice (String voicePath,int position)
	  {
		  
		  try
		  {
			  if(playingPosition==position)
			  {
				  if(mediaPlayer.isPlaying())
				  {
					  // Ends this row's progress loop before the player is reset, so the loop
					  // stops reading the player's position.
					  playerTask.stopped = true;
					  mediaPlayer.pause();
					  mediaPlayer.reset();
					  clearPlayingPosition();
				  }

			  }
			  else
			  {
				// Opening the file first means a missing or unreadable voice file throws here and
				// is swallowed before the shared player is touched.
				mediaFd = new FileInputStream(voicePath).getFD();
			    if (mediaFd != null) 
                {

                // The shared player must go back to the idle state via reset before setDataSource
                // is accepted, whether or not another row was playing. The progress task stopped
                // is the playing row's, found through the activity's pendingIndex.
                if(mediaPlayer.isPlaying())
				{
					((ChatMessageItem) items.get(NewRandomChattingActivity.activeInstance.pendingIndex)).playerTask.stopped = true;
					mediaPlayer.pause();
					mediaPlayer.reset();
				}
				else
				{
					mediaPlayer.reset();
				}
				
			   	// Sets playingPosition to -1 on the row at pendingIndex, the previous player, so
			   	// its progress task no longer matches. It must run before startPlayback, which
			   	// sets this item's own position.
			   	clearPlayingPosition();
							
				startPlayback(voicePath,position);
						
                }
			}
		  
		}
		  catch (Exception e) 
		  {
		  }
		  
	  }
	  
	  /**
	   * Date, sticker and static rows lose the bubble background and are centred. Other rows align
	   * right when outgoing and left when incoming. addRule(verb, 0) removes a rule, so each
	   * branch first removes the rules a recycled row may still carry and then adds its own.
	   * Without that, a row could keep two alignments at once.
	   */
	  public final void applyBubbleLayout(ViewHolder holder, boolean incoming)
		 {
			
			try
			{
			
			if(item.messageType.equals("dateraw") || item.messageType.equals("stickmessage") || item.messageType.equals("staticmessage"))
			{
				holder.bubbleLayout.setBackgroundResource(0);
				RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
				tvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				tvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				holder.contentLayout.setLayoutParams(tvParams);
			}
			else
			{
			if (!incoming) 
			{
				LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) holder.bubbleLayout.getLayoutParams();
		        params.gravity = Gravity.RIGHT; 
		        holder.bubbleLayout.setLayoutParams(params);
				RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
				tvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
				tvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				holder.contentLayout.setLayoutParams(tvParams);
				
				if(item.messageType.equals("chatmessage"))
				{
					// A new LayoutParams object is used for the time label, so no rules from
					// earlier binds carry over. The label sits below relat_1 and lines up with its
					// right edge; the incoming branch lines it up with the left edge.
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.relat_1);
					params2.addRule(RelativeLayout.BELOW,R.id.relat_1);
					holder.timeText.setLayoutParams(params2);
					
					holder.messageView.setGravity(Gravity.RIGHT);
					RelativeLayout.LayoutParams tvParams2 = (android.widget.RelativeLayout.LayoutParams) holder.messageView.getLayoutParams();
					tvParams2.addRule(RelativeLayout.ALIGN_RIGHT);
					
				}
				
				holder.bubbleLayout.setBackgroundResource(R.drawable.newincoming_message_bg);
			} 
			else 
			{
				LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) holder.bubbleLayout.getLayoutParams();
		        params.gravity = Gravity.LEFT; 
		        holder.bubbleLayout.setLayoutParams(params);
				RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
				tvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
				tvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				holder.contentLayout.setLayoutParams(tvParams);
			
				if(item.messageType.equals("chatmessage"))
				{
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.ALIGN_LEFT, R.id.relat_1);
					params2.addRule(RelativeLayout.BELOW,R.id.relat_1);
					holder.timeText.setLayoutParams(params2);
					
					holder.messageView.setGravity(Gravity.LEFT);
				}
				
				holder.bubbleLayout.setBackgroundResource(R.drawable.newoutgoing_message_bg);
			}
			}
			}
			catch (Exception ex) 
			{
			}
		}

	/**
	 * Puts the file into the shared player, prepares it synchronously and starts it. Playback then
	 * seeks to the seek bar's current progress, or to 0 when that equals the duration. For a 9000
	 * ms clip, a bar at 4000 resumes at 4000, while a bar at 9000 restarts from 0. Player setup
	 * errors are caught, and the completion listener is attached either way.
	 */
	public void startPlayback(String fileName, final int position) 
	{

		int seekPosition;

		try
		{
		// Set before the thread starts so that the new ProgressUpdater's position matches right
		// away.
		this.playingPosition = position;
		mediaPlayer.setDataSource(MainApplication.appContext, Uri.fromFile(new File(fileName)));
		mediaPlayer.prepare();
		mediaPlayer.start();
		
		seekPosition = holder.voiceSeekBar.getProgress();
		holder.voiceSeekBar.setMax(mediaPlayer.getDuration());
		if (seekPosition != mediaPlayer.getDuration())
		{
			mediaPlayer.seekTo(seekPosition);
		}
		else
		{
			mediaPlayer.seekTo(0);
		}
		// The new task starts on its own thread. The same position is then recorded as the
		// activity's pendingIndex so that other rows can find and stop this one.
		this.playerTask = new ProgressUpdater(position);
		new Thread(this.playerTask).start();
		
		if(MainApplication.currentActivity != null && NewRandomChattingActivity.activeInstance!= null )
			NewRandomChattingActivity.activeInstance.pendingIndex = position;
		}
		catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) 
		{
		}

		mediaPlayer.getDuration();
		mediaPlayer.getCurrentPosition();
		// At the end of a clip it stops the progress thread, leaves the bar at the final position
		// and resets the player to idle, so the next setDataSource is accepted. If a chat activity
		// is active, it also clears pendingIndex and this item's playingPosition.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mediaPlayer) 
			{
				try
				{
				playerTask.stopped = true;
				holder.voiceSeekBar.setProgress(ChatMessageItem.this.mediaPlayer.getCurrentPosition());
				mediaPlayer.reset();
				if(MainApplication.currentActivity != null && NewRandomChattingActivity.activeInstance!= null )
				{
					NewRandomChattingActivity.activeInstance.pendingIndex = -1;
					playingPosition= -1;
				}
		        
				}
				catch (Exception ex) 
				{
				}
			}
		});

	}


	/**
	 * Runs on its own thread. Until stopped, it copies the player's current position into the seek
	 * bar every 200 ms while its position equals the item's playingPosition. stopped is volatile,
	 * so a value written by the main thread is seen by the loop.
	 */
	public class ProgressUpdater implements Runnable 
	{
		public volatile boolean stopped = false;
		public int position;

		public ProgressUpdater(int position) 
		{
			this.position = position;
		}

		@Override
		public void run() 
		{
			while (!stopped) 
			{
				if (this.position == playingPosition) 
				{	
					holder.voiceSeekBar.setProgress(mediaPlayer.getCurrentPosition());
					try 
					{
						Thread.sleep(200);
					} 
					catch (InterruptedException e) 
					{
					}
				}
			}
		}
	}


	/**
	 * Marks the item as flagOff, with the spinner visible and the upload control hidden, and
	 * updates the matching holder views. It then runs a MultipartUploadTask with the file path,
	 * the post URL and a Content-Disposition line. A messageType other than the three listed keeps
	 * type "imagemessage" and a null extension. An UploadListener built with this item and the
	 * original messageType receives the task's result.
	 */
	public void uploadMedia(final String tag,String messageType,String guid,String filePath)
	{
		try
		{
		// flagOff matches the getView branch that shows a clock with no upload control, so a
		// rebind before the task finishes does not offer a second upload.
		item.deliveryStatus = ChatUtils.flagOff;
		item.setUploadButtonVisibility(View.GONE);
		item.setProgressVisibility(View.VISIBLE);
		
		String mediaExtension = null;
		String type="imagemessage";
		
		if(messageType.equals("imagemessage"))
		{
			holder.imageProgress.setVisibility(this.item.getProgressVisibility());
			mediaExtension = "jpg";
			type="imagemessage";
		}
		else if(messageType.equals("voicemessage"))
		{
			holder.voiceProgress.setVisibility(this.item.getProgressVisibility());
			mediaExtension = "m4a";
			type="voicemessage";
			
		}
		else if(messageType.equals("videomessage"))
		{
			holder.videoProgress.setVisibility(this.item.getProgressVisibility());
			holder.uploadLayout.setVisibility(this.item.getUploadButtonVisibility());
			mediaExtension = "mp4";
			type="videomessage";
			
		}
		MultipartUploadTask uploaderTask=new MultipartUploadTask(type,guid,MainApplication.appContext,String.valueOf(this.partnerId),tag,item, this.remoteKey,new UploadListener(this, messageType));
		// Six placeholders are filled in order: partner id, aphId, extension, guid, the literal
		// "hashkey", then aphId again. With partner 42, aphId 7, video and guid g1, the file name is
		// "42_7_mp4_g1_hashkey_7".
		String               dispositionFormat             = "Content-Disposition: form-data; name=\"userfile\"; filename=\"%s_%s_%s_%s_%s_%s\"\r\n";
		String               postUrl               = "https://upload.example:442/PC/IMGUPDS/";

		// THREAD_POOL_EXECUTOR lets several uploads run at once instead of waiting in AsyncTask's
		// default serial queue.
		uploaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,filePath,postUrl,String.format(dispositionFormat,String.valueOf(this.partnerId),  Long.valueOf(MainApplication.aphId),mediaExtension,guid,"hashkey",String.valueOf(MainApplication.aphId)));
		}
		catch (Exception ex) 
		{
		}
	}
	
	/**
	 * Sets playingPosition to -1 on the row at the activity's pendingIndex. When pendingIndex is
	 * -1, the list lookup throws and is swallowed, and every row is left as it was.
	 */
	public void clearPlayingPosition() 
	{
		try
		{
		if(MainApplication.currentActivity != null && NewRandomChattingActivity.activeInstance!= null )
		{
			((ChatMessageItem) this.items.get(NewRandomChattingActivity.activeInstance.pendingIndex)).playingPosition = -1;
		}
		}
		catch (Exception ex) 
		{
		}
	}

	@Override
	public ChatAdapter.ViewType getViewType() {
		
		return ChatAdapter.ViewType.CHAT_MESSAGE;
	}

	/**
	 * Returns 0 for every message row, whatever its messageType.
	 */
	@Override
	public int getItemType() {
		
		return 0;
	}

	/**
	 * Row alignment and bubble background depend on this value (incoming). It also decides which
	 * media directories are read.
	 */
	@Override
	public boolean isIncoming() {
       
		return incoming;
	}

	@Override
	public String getText() {
	
		return messageText;
	}

	/**
	 * Every layout branch in getView is chosen by comparing this value with strings such as
	 * "chatmessage" or "dateraw".
	 */
	@Override
	public String getMessageType() {
	
		return messageType;
	}
	
	/**
	 * Looks up every child view once per inflated row. The three spinners get an orange SRC_IN
	 * tint on their indeterminate drawable, and the sticker WebView gets a transparent background,
	 * since colour 0 is fully transparent.
	 */
	public final ViewHolder createHolder(View v) 
	{			
		ViewHolder holder = new ViewHolder();
		
		holder.messageView = v.findViewById(R.id.textViewMessage);
		holder.timeText = v.findViewById(R.id.textView_time_txt);
		holder.imageTimeText = v.findViewById(R.id.textView_time_img);
		holder.voiceTimeText = v.findViewById(R.id.textView_time_voc);
		holder.videoTimeText = v.findViewById(R.id.textView_time_vid);
		holder.contentLayout=v.findViewById(R.id.content);
		holder.bubbleLayout=v.findViewById(R.id.contentWithBackground);
		holder.voiceLayout=v.findViewById(R.id.voice_layout);
		holder.videoLayout=v.findViewById(R.id.video_layout);
		holder.imageLayout=v.findViewById(R.id.image_layout);
		holder.textLayout=v.findViewById(R.id.text_layout);
		holder.chatImage=v.findViewById(R.id.imageView_chat);
		holder.videoThumb=v.findViewById(R.id.imageView_video);
		holder.stickerLayout=v.findViewById(R.id.imagesticker_layout);
		holder.playButton=v.findViewById(R.id.button_play);
		holder.voiceTime = v.findViewById(R.id.textView_voice_time);
		holder.textStatusIcon = v.findViewById(R.id.imageView_deleverystatus_txt);
		holder.imageStatusIcon = v.findViewById(R.id.imageView_deleverystatus_img);
		holder.videoStatusIcon = v.findViewById(R.id.imageView_deleverystatus_vid);
		holder.voiceStatusIcon = v.findViewById(R.id.imageView_deleverystatus_voc);
		holder.stickerStatusIcon = v.findViewById(R.id.imageView_deleverystatus_stk);
		holder.imageProgress = v.findViewById(R.id.progressBar_imagestatus_img);
		holder.videoProgress = v.findViewById(R.id.progressBar_imagestatus_vid);
		holder.voiceProgress = v.findViewById(R.id.progressBar_imagestatus_voc);
		holder.imageProgress.getIndeterminateDrawable().setColorFilter(MainApplication.appContext.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
		holder.videoProgress.getIndeterminateDrawable().setColorFilter(MainApplication.appContext.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
		holder.voiceProgress.getIndeterminateDrawable().setColorFilter(MainApplication.appContext.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
		holder.uploadButton = v.findViewById(R.id.imageButton_uploadmedia_vid);
		holder.uploadLayout = v.findViewById(R.id.imageButton_uploadmedia_vid_relative);
		holder.uploadText = v.findViewById(R.id.imageButton_uploadmedia_vid_textv);
		holder.voiceSeekBar=v.findViewById(R.id.seekbar);
		holder.stickerView=v.findViewById(R.id.imageView_sticker);
		holder.stickerView.setBackgroundColor(0);
		holder.stickerTime = v.findViewById(R.id.textView_time_img_sticker);
		holder.dateLayout=v.findViewById(R.id.date_layout);
		holder.dateText = v.findViewById(R.id.dateTextView);
		holder.innerLayout = v.findViewById(R.id.linlayout1);

		return holder;
	}
	
	
	/**
	 * Caches one inflated row's child views and is stored in that view's tag. One layout holds
	 * every message type, so the holder includes the views for all of them.
	 */
	public static class ViewHolder{
		
		public TextView timeText,messageView,imageTimeText,voiceTimeText,videoTimeText,voiceTime,dateText,uploadText;
		public LinearLayout contentLayout,bubbleLayout,innerLayout;
		public RelativeLayout voiceLayout,videoLayout,imageLayout,textLayout,stickerLayout,uploadLayout,dateLayout;
		public ImageView chatImage,videoThumb,textStatusIcon,videoStatusIcon,voiceStatusIcon,imageStatusIcon,stickerStatusIcon;
		public ProgressBar videoProgress,imageProgress,voiceProgress;
		public SeekBar voiceSeekBar;
		public ImageButton playButton,uploadButton;
		public WebView stickerView;
		public TextView stickerTime;
		

	}


	public void setMessageType(String messageType) {
		
		this.messageType = messageType;
	}
	
	/**
	 * Stores a View visibility constant. getView and uploadMedia then copy it onto the spinners or
	 * the upload layout.
	 */
	public void setProgressVisibility(int visibility) {
		
		this.progressVisibility = visibility;
	}

	public int getProgressVisibility() {
		
		return progressVisibility;
	}
	
	public void setUploadButtonVisibility(int visibility) {
		
		this.uploadButtonVisibility = visibility;
	}

	public int getUploadButtonVisibility() {
		
		return uploadButtonVisibility;
	}
	
	/**
	 * Reads the duration in milliseconds from the file's metadata and shows it as minutes and
	 * seconds, each with a leading zero. For example, 65000 ms gives minutes "1" and seconds "5"
	 * and shows 01:05, while 72000 ms shows 01:12. If the duration is missing, parseLong throws
	 * and the text is left unchanged.
	 */
	public void showDuration(TextView view, String url){  
	         try{
	                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
	                mmr.setDataSource(url);
	                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
	                long duration = Long.parseLong(durationStr);
	                String seconds=String.valueOf((duration % 60000 / 1000));
	                String minutes=String.valueOf(duration / 60000);
	                if(seconds.length()==1) {
	                	view.setText("0" + minutes + ":0" + seconds);
	                }else {
	                	view.setText("0" + minutes + ":" + seconds);
	                }

	                mmr.release();
	        }
	        catch ( Exception e) {                        
	        }
	
	   }
}
