package app.chat.screens;

import android.content.Context;

import b.l.a.f_2;
import b.l.a.l_2;

import com.ralrelor.chatpublic.R;

public class FriendsPagerAdapter extends l_2 {

    /**
     * d returns this array's length and e the string at a position, so both change together. A
     * position outside 0..3 throws.
     */
    public static final int[] tabTitles = new int[]{R.string.tab_text_5, R.string.tab_text_3, R.string.tab_text_2, R.string.tab_text_4};
    public final Context context;

    public FriendsPagerAdapter(Context context, f_2 fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int d() {
        return tabTitles.length;
    }

    @Override
    public CharSequence e(int position) {
        return context.getResources().getString(tabTitles[position]);
    }

}
