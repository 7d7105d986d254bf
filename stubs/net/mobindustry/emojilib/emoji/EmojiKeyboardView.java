// Stand-in for the emoji keyboard library's keyboard view (not served): a row of page tabs and a backspace key over a
// grid of the chosen page's emoji.
package net.mobindustry.emojilib.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ui.panel.emoji.store.EmojiLoader;

public class EmojiKeyboardView extends LinearLayout {
    /** The app's callback implements nothing, so taps reach nothing. */
    public interface c_2 {
    }

    private final EmojiLoader loader;
    private final int key;

    public EmojiKeyboardView(Context context, EmojiLoader loader, c_2 callback) {
        super(context);
        this.loader = loader;
        key = 2 * loader.cell;
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(key);
        for (int p = 0; p < EmojiLoader.PAGES.length; p++) {
            int tabPage = p;
            tabs.addView(keyView(loader.getDrawable(p, 0)), new LayoutParams(0, key, 1));
            tabs.getChildAt(p).setOnClickListener(v -> show(grid, tabPage));
        }
        ImageView backspace = new ImageView(context);
        backspace.setImageResource(android.R.drawable.ic_input_delete);
        tabs.addView(backspace, new LayoutParams(0, key, 1));
        addView(tabs);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        show(grid, 0);
    }

    private ImageView keyView(EmojiLoader.EmojiDrawable drawable) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(drawable);
        view.setMinimumHeight(key);
        return view;
    }

    private void show(GridView grid, int shown) {
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EmojiLoader.PAGES[shown][1];
            }

            @Override
            public Object getItem(int position) {
                return EmojiLoader.text(shown, position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return keyView(loader.getDrawable(shown, position));
            }
        });
    }
}
