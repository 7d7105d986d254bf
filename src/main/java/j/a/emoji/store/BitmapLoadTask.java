/*
 * Stores a loaded bitmap in the owning loader's array slot, then asks every registered emoji
 * drawable to redraw itself.
 */
package j.a.emoji.store;

import android.graphics.Bitmap;

import ui.panel.emoji.store.EmojiLoader;

public class BitmapLoadTask implements Runnable {
    public final EmojiLoader owner;
    public final int index;
    public final Bitmap bitmap;

    public BitmapLoadTask(EmojiLoader owner, int index, Bitmap bitmap) {
        this.owner = owner;
        this.index = index;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.bitmaps[index] = bitmap;

        // Walks the map's keys while holding its lock, so the loop is serialized with other code
        // that synchronizes on the same map.
        synchronized (owner.callbacks) {
            for (EmojiLoader.EmojiDrawable cb : owner.callbacks.keySet()) {
                cb.invalidateSelf();
            }
        }
    }
}
