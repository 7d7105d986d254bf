/*
 * Lets Picasso load URIs whose scheme is "video" by building a thumbnail from the local file at
 * the URI's path, reported as loaded from disk.
 */
package app.chat.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;

public class VideoThumbnailLoader extends com.squareup.picasso.RequestHandler {

    public String tag = "video";

    public VideoThumbnailLoader() {
    }

    @Override
    public boolean canHandleRequest(com.squareup.picasso.Request data) {
        String scheme = data.uri.getScheme();
        // A URI without a scheme gives null, which never equals the tag, so Picasso leaves that
        // request to its other handlers.
        return tag.equals(scheme);
    }

    // builds a thumbnail of the video with the play icon drawn in its centre
    @Override
    public Result load(com.squareup.picasso.Request data, int networkPolicy) {
        Bitmap bm = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        Canvas canvas = new Canvas(bm);
        Bitmap bmOverlay = BitmapFactory.decodeResource(MainApplication.appContext.getResources(), R.mipmap.video_icon);
        // Integer centring: a 512x384 thumbnail with a 96x96 icon places the icon's top-left
        // corner at (208, 144).
        canvas.drawBitmap(bmOverlay, (bm.getWidth() / 2) - (bmOverlay.getWidth() / 2), (bm.getHeight() / 2) - (bmOverlay.getHeight() / 2), null);
        return new Result(bm, com.squareup.picasso.Picasso.LoadedFrom.DISK);
    }

}
