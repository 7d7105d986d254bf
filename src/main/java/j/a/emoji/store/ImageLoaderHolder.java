package j.a.emoji.store;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds and initializes the shared image loader.
 */
public class ImageLoaderHolder {
    public static c.h.a.b.c_2 imageLoader;
    public static c.h.a.b.b_2 displayOptions;

    static {
        final c.h.a.b.b_2.b_3 builder = new c.h.a.b.b_2.b_3();
        builder.j = c.h.a.b.e.a_2.IN_SAMPLE_INT;
        // RGB_565 stores 2 bytes per pixel and drops alpha.
        Bitmap.Config config = Bitmap.Config.RGB_565;
        if (config == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.k.inPreferredConfig = config;
        builder.g = true;
        builder.h = true;
        builder.i = true;
        builder.q = new c.h.a.b.g.b_2(500);
        displayOptions = new c.h.a.b.b_2(builder, null);
    }


    public static c.h.a.b.c_2 initImageLoader(Context context) {
        // Double-checked locking on c_2.class, so concurrent first calls create only one instance
        // in c_2.c.
        if (c.h.a.b.c_2.c == null) {
            synchronized (c.h.a.b.c_2.class) {
                if (c.h.a.b.c_2.c == null) {
                    c.h.a.b.c_2.c = new c.h.a.b.c_2();
                }
            }
        }
        imageLoader = c.h.a.b.c_2.c;
        final c.h.a.b.d_2.b_2 builder = new c.h.a.b.d_2.b_2(context);
        if (builder.s != null) {
            c.h.a.c.a_2.b("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 52428800 is 50 × 1024 × 1024; a positive value selects the size-limited disk cache
        // below.
        builder.p = 52428800;
        builder.w = displayOptions;
        builder.u = new ContextUriLoader(context);
        if (builder.g == null) {
            builder.g = AppUtils.createExecutor(builder.k, builder.l, builder.n);
        } else {
            builder.i = true;
        }
        if (builder.h == null) {
            builder.h = AppUtils.createExecutor(builder.k, builder.l, builder.n);
        } else {
            builder.j = true;
        }
        // Disk cache in "uil-images", size-limited when a size or file count is set
        if (builder.s == null) {
            if (builder.t == null) {
                builder.t = new c.h.a.a.a.c.a_2();
            }
            Context appContext = builder.a;
            File cacheDir = AppUtils.getCacheDirectory(appContext, false);
            File imagesDir = new File(cacheDir, "uil-images");
            // If the subdirectory can't be created, files go straight into the cache directory.
            if (!imagesDir.exists() && !imagesDir.mkdir()) {
                imagesDir = cacheDir;
            }
            c.h.a.a.a.a_2 diskCache = null;
            // A size or a file-count limit selects the limited cache. If its constructor throws
            // IOException, the error is logged and the unlimited cache below is used.
            if (builder.p > 0L || builder.q > 0) {
                File individualDir = AppUtils.getCacheDirectory(appContext, true);
                File limitedDir = new File(individualDir, "uil-images");
                if (!limitedDir.exists() && !limitedDir.mkdir()) {
                    limitedDir = individualDir;
                }
                try {
                    diskCache = new c.h.a.a.a.b.c.b_2(limitedDir, imagesDir, builder.t, builder.p, builder.q);
                } catch (IOException e) {
                    c.h.a.c.a_2.a(6, e, null);
                }
            }
            if (diskCache == null) {
                File individualDir = AppUtils.getCacheDirectory(appContext, true);
                diskCache = new c.h.a.a.a.b.b_2(individualDir, imagesDir, builder.t);
            }
            builder.s = diskCache;
        }
        // Memory cache defaults to an eighth of the app's memory class
        if (builder.r == null) {
            Context appContext = builder.a;
            int memoryCacheSize = builder.o;
            if (memoryCacheSize == 0) {
                // "activity" is Context.ACTIVITY_SERVICE.
                ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
                int memoryClass = activityManager.getMemoryClass();
                // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP; with a large heap the larger memory
                // class is used.
                if ((appContext.getApplicationInfo().flags & 0x100000) != 0) {
                    memoryClass = activityManager.getLargeMemoryClass();
                }
                // The memory class is in megabytes, so 64 gives 64 × 1048576 / 8 = 8388608 bytes.
                memoryCacheSize = memoryClass * 1048576 / 8;
            }
            builder.r = new c.h.a.a.b.b.b_2(memoryCacheSize);
        }
        if (builder.m) {
            builder.r = new c.h.a.a.b.b.a_2(builder.r, new c.h.a.c.b_2());
        }
        if (builder.u == null) {
            Context appContext = builder.a;
            builder.u = new c.h.a.b.h.a_2(appContext);
        }
        if (builder.v == null) {
            boolean x = builder.x;
            builder.v = new c.h.a.b.f.a_2(x);
        }
        if (builder.w == null) {
            c.h.a.b.b_2.b_3 optionsBuilder = new c.h.a.b.b_2.b_3();
            builder.w = new c.h.a.b.b_2(optionsBuilder, null);
        }
        c.h.a.b.d_2 config = new c.h.a.b.d_2(builder, null);
        c.h.a.b.c_2 loader = imageLoader;
        // Only the first configuration is stored. A later call keeps the earlier one, logs a
        // warning and still returns the same loader.
        synchronized (loader) {
            if (loader.a == null) {
                Object[] args = new Object[0];
                if (c.h.a.c.a_2.a) {
                    c.h.a.c.a_2.a(3, null, "Initialize ImageLoader with configuration", args);
                }
                Collections.synchronizedMap(new HashMap<>());
                new WeakHashMap<>();
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                Executors.newCachedThreadPool(new c.h.a.b.a_2(5, "uil-pool-d-"));
                loader.a = config;
            } else {
                c.h.a.c.a_2.b("Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }
        return imageLoader;
    }

    /**
     * Image downloader created with the given context.
     */
    public static class ContextUriLoader extends c.h.a.b.h.a_2 {

        public ContextUriLoader(Context context) {
            super(context);
        }
    }
}
