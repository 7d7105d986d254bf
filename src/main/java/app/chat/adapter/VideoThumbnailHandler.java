/*
 * Serves Picasso requests whose URI scheme is exactly "video". It builds a thumbnail from the
 * video file at the URI path and draws the app's video icon over its centre. Requests with any
 * other scheme are left to Picasso's other handlers. load returns the drawn bitmap marked as
 * loaded from disk.
 */
package app.chat.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;

public class VideoThumbnailHandler extends RequestHandler {

    public String videoScheme;

    public VideoThumbnailHandler() {
        videoScheme = "video";
    }

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();

        return videoScheme.equals(scheme);
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) {

        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);

        // draw the video icon centred over the thumbnail
        Canvas canvas = new Canvas(thumbnail);
        Resources resources = MainApplication.appContext.getResources();
        Bitmap bmOverlay = BitmapFactory.decodeResource(resources, R.mipmap.video_icon);
        // Each offset is half the size difference: a 512x384 frame with a 96x96 icon puts the icon
        // at left 208, top 144.
        canvas.drawBitmap(bmOverlay, (thumbnail.getWidth() / 2 - bmOverlay.getWidth() / 2), (thumbnail.getHeight() / 2 - bmOverlay.getHeight() / 2), null);
        return new RequestHandler.Result(thumbnail, Picasso.LoadedFrom.DISK);
    }
}
