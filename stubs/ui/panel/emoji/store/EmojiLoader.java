// Stand-in for the emoji keyboard library's sprite loader (not served): draws each page of emoji into one bitmap, with
// placeholder art (a solid circle per emoji, coloured from its code point), and hands out drawables cut from the pages.
package ui.panel.emoji.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import j.a.emoji.Scaler;
import j.a.emoji.store.BitmapLoadTask;

public class EmojiLoader {
    /** Each page: first code point and count (smileys, animals, celebration, transport, symbols). */
    public static final int[][] PAGES = {{0x1F600, 80}, {0x1F400, 64}, {0x1F380, 80}, {0x1F680, 70}, {0x2600, 64}};
    public static final int COLUMNS = 8;
    private static final Executor LOADER = Executors.newSingleThreadExecutor();
    /** The loader made last, which the popup draws from. */
    static EmojiLoader current;
    public final Bitmap[] bitmaps = new Bitmap[PAGES.length];
    public final Map<EmojiDrawable, Boolean> callbacks = new WeakHashMap<>();
    /** Side of one emoji in a page bitmap, in pixels. */
    public final int cell;
    private final boolean[] requested = new boolean[PAGES.length];
    private final Handler main = new Handler(Looper.getMainLooper());

    public EmojiLoader(Context context, Scaler scaler) {
        cell = scaler.toPixels(20);
        current = this;
    }

    /** Loads a page in the background; its drawables redraw once it is in. */
    public void add(int page) {
        if (request(page)) {
            LOADER.execute(() -> main.post(new BitmapLoadTask(this, page, draw(page))));
        }
    }

    /** Loads a page at once, on the calling thread. */
    public void addLast(int page) {
        if (request(page)) {
            new BitmapLoadTask(this, page, draw(page)).run();
        }
    }

    public static String text(int page, int index) {
        return new String(Character.toChars(PAGES[page][0] + index));
    }

    public EmojiDrawable getDrawable(int page, int index) {
        EmojiDrawable drawable = new EmojiDrawable(page, index);
        synchronized (callbacks) {
            callbacks.put(drawable, Boolean.TRUE);
        }
        return drawable;
    }

    private synchronized boolean request(int page) {
        boolean first = !requested[page];
        requested[page] = true;
        return first;
    }

    private Bitmap draw(int page) {
        int count = PAGES[page][1];
        Bitmap bitmap = Bitmap.createBitmap(COLUMNS * cell, (count + COLUMNS - 1) / COLUMNS * cell, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.HSVToColor(new float[]{(PAGES[page][0] + i) * 47 % 360, .7f, .9f}));
            canvas.drawCircle((i % COLUMNS + .5f) * cell, (i / COLUMNS + .5f) * cell, cell * .45f, paint);
        }
        return bitmap;
    }

    public class EmojiDrawable extends Drawable {
        private final int page, index;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        EmojiDrawable(int page, int index) {
            this.page = page;
            this.index = index;
        }

        @Override
        public void draw(Canvas canvas) {
            Bitmap bitmap = bitmaps[page];
            if (bitmap == null) {
                add(page);
                return;
            }
            int x = index % COLUMNS * cell, y = index / COLUMNS * cell;
            canvas.drawBitmap(bitmap, new Rect(x, y, x + cell, y + cell), getBounds(), paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return cell;
        }

        @Override
        public int getIntrinsicHeight() {
            return cell;
        }
    }
}
