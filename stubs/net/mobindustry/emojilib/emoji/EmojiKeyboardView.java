// Stand-in for the emoji keyboard library's keyboard view (not served): a row of page tabs (the emoji pages, then the
// stickers) and a backspace key over a grid of the chosen page. A tapped emoji goes into the text field at its cursor,
// backspace deletes before the cursor, and a tapped sticker (gif0-gif48, placeholder squares) is reported
// through StickerListener.
package net.mobindustry.emojilib.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ui.panel.emoji.store.EmojiLoader;

public class EmojiKeyboardView extends LinearLayout {
    /** The stickers' page comes after the emoji pages. */
    public static final int STICKER_PAGE = EmojiLoader.PAGES.length, STICKERS = 49;

    /** The app's callback for a tapped sticker. */
    public interface StickerListener {
        void onStickerSelected(String imageName, int index);
    }

    private final EmojiLoader loader;
    private final int key;
    private int page;

    public EmojiKeyboardView(Context context, EmojiLoader loader, EditText field, StickerListener callback) {
        super(context);
        this.loader = loader;
        key = 2 * loader.cell;
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(key);
        for (int p = 0; p <= STICKER_PAGE; p++) {
            int tabPage = p;
            tabs.addView(keyView(drawable(p, 0)), new LayoutParams(0, key, 1));
            tabs.getChildAt(p).setOnClickListener(v -> show(grid, tabPage));
        }
        ImageView backspace = new ImageView(context);
        backspace.setImageResource(android.R.drawable.ic_input_delete);
        backspace.setOnClickListener(v -> field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        tabs.addView(backspace, new LayoutParams(0, key, 1));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (page == STICKER_PAGE) {
                callback.onStickerSelected("stickers/gif" + position + ".gif", position);
            } else {
                int start = field.getSelectionStart(), end = field.getSelectionEnd();
                field.getText().replace(Math.min(start, end), Math.max(start, end), EmojiLoader.text(page, position));
            }
        });
        addView(tabs);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        show(grid, 0);
    }

    private Drawable drawable(int page, int index) {
        if (page == STICKER_PAGE) {
            return new ColorDrawable(Color.HSVToColor(new float[]{index * 360f / STICKERS, .5f, .8f}));
        }
        return loader.getDrawable(page, index);
    }

    private ImageView keyView(Drawable drawable) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(drawable);
        view.setMinimumHeight(key);
        return view;
    }

    private void show(GridView grid, int shown) {
        page = shown;
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return shown == STICKER_PAGE ? STICKERS : EmojiLoader.PAGES[shown][1];
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return keyView(drawable(shown, position));
            }
        });
    }
}
