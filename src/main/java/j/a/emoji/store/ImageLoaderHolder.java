/*
 * Configures the shared Universal Image Loader instance. A static block builds the display options
 * once; initImageLoader must then be called with a context to initialize the singleton with those
 * options, a disk cache limit and a context-based downloader. Both the loader and the options are
 * kept in static fields for other code to use.
 */
package j.a.emoji.store;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Holds and initializes the shared image loader.
 */
public class ImageLoaderHolder {
    public static ImageLoader imageLoader;
    public static DisplayImageOptions displayOptions;

    static {
        final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Subsamples images by an integer factor while decoding, which keeps decoded bitmaps
        // closer to the target size.
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        // Clears the target view before each load so a recycled view does not briefly show its
        // previous image.
        builder.resetViewBeforeLoading(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // New images fade in over 500 milliseconds.
        builder.displayer(new FadeInBitmapDisplayer(500));
        displayOptions = builder.build();
    }


    /**
     * Each call stores the singleton in imageLoader and initializes it; displayOptions is already
     * built by the time any call runs, because the static block runs first.
     */
    public static ImageLoader initImageLoader(Context context) {
        imageLoader = ImageLoader.getInstance();
        final ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // 52428800 is 50 × 1024 × 1024: a size-limited disk cache in "uil-images".
        builder.diskCacheSize(52428800);
        builder.defaultDisplayImageOptions(displayOptions);
        builder.imageDownloader(new ContextUriLoader(context));
        imageLoader.init(builder.build());
        return imageLoader;
    }

    /**
     * Image downloader created with the given context.
     */
    public static class ContextUriLoader extends BaseImageDownloader {

        public ContextUriLoader(Context context) {
            super(context);
        }
    }
}
