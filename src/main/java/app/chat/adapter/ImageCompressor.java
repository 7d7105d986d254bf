package app.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales an image to fit inside maxWidth by maxHeight, keeping its aspect ratio. It then applies
 * the EXIF rotation and writes a quality-90 JPEG.
 */
public class ImageCompressor {

    public String tag;
    public Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    /**
     * imageUri may be a content Uri or a plain path. filePath is returned once the write has been
     * attempted, null when the image could not be decoded or scaled.
     */
    public String compressImage(String imageUri, String tag, String filePath, float maxHeight, float maxWidth, CompressionCallback callback) {
        try {
            this.tag = tag;
            String sourcePath = imageUri;
            try {
                Uri uri = Uri.parse(imageUri);
                // A content Uri is mapped to a file path through the DATA column. With a null
                // cursor the Uri's own path is used, and on an exception imageUri itself is used.
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    sourcePath = uri.getPath();
                } else {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    sourcePath = cursor.getString(index);
                    cursor.close();
                }
            } catch (Exception ex) {

            }

            Bitmap scaledBitmap = null;

            BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
            options.inJustDecodeBounds = true;
            // With bounds-only decoding, this returns null and only fills outWidth and outHeight.
            Bitmap bmp = BitmapFactory.decodeFile(sourcePath, options);

            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;

            float imgRatio = (float) actualWidth / (float) actualHeight;
            float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                // A tall image is fitted by height. For example, 3000 wide by 4000 high with a
                // 1280 by 1280 limit becomes 960 by 1280.
                if (imgRatio < maxRatio) {
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > maxRatio) {
                    // A wide image is fitted by width. For example, 4000 by 3000 becomes 1280 by
                    // 960.
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }

//      setting inSampleSize value allows to load a scaled down version of the original image

            int inSampleSize = 1;
            if (options.outHeight > actualHeight || options.outWidth > actualWidth) {
                // The smaller rounded ratio is used. For 4000 by 3000 to 1280 by 960, both ratios
                // round 3.125 to 3.
                int heightRatio = Math.round((float) options.outHeight / (float) actualHeight);
                int widthRatio = Math.round((float) options.outWidth / (float) actualWidth);
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
//      raise the sample size until the decoded pixel count is at most twice the target size
            float totalPixels = options.outWidth * options.outHeight;
            float totalReqPixelsCap = actualWidth * actualHeight * 2;
            // For that example, 12,000,000 / 9 is about 1,333,333, under the cap of 2,457,600, so
            // inSampleSize stays 3.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

            options.inSampleSize = inSampleSize;

//      this options allow android to claim the bitmap memory if it runs low on memory
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];
//      inJustDecodeBounds set to false to load the actual bitmap
            options.inJustDecodeBounds = false;
            try {
//          load the bitmap from its path
                bmp = BitmapFactory.decodeFile(sourcePath, options);

            } catch (OutOfMemoryError exception) {
            }

            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError exception) {
            }

            // Here options.outWidth and outHeight hold the size of the decoded, subsampled bitmap,
            // which the second decode wrote over the original size.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            // If either allocation above failed, this or the draw throws. The outer catch then
            // skips the write and the callback.
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
            ExifInterface exif;
            try {
                exif = new ExifInterface(sourcePath);

                // EXIF values 6, 3 and 8 map to 90, 180 and 270 degrees. Any other value,
                // including the default 0, leaves the image as it is.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Matrix matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                }
                try {
                    // The already scaled bitmap is rotated, so for 90 and 270 degrees the output
                    // width and height swap.
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError ex) {
                }
            } catch (IOException e) {
            }
            FileOutputStream out = null;

            try {
                out = new FileOutputStream(filePath);
//        write the compressed bitmap at the destination specified by filename.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (IOException e) {
            }
            // Also reached when the destination could not be opened, since that exception is
            // caught above.
            callback.onCompressed(this.tag);

        } catch (Exception ex) {
            // Nothing was written.
            return null;
        }
        return filePath;
    }
}
