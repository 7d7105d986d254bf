package app.chat.screens;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrelor.chatpublic.R;

public class FriendsPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount returns this array's length and getPageTitle the string at a position, so both change together. A
     * position outside 0..3 throws.
     */
    public static final int[] tabTitles = new int[]{R.string.tab_text_5, R.string.tab_text_3, R.string.tab_text_2, R.string.tab_text_4};
    public final Context context;

    public FriendsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    /**
     * The tab of each title: Chat, Call, Recent, Contacts.
     */
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ChatFragment() : position == 1 ? new SearchFragment()
                : position == 2 ? new FriendsFragment() : new ClientHolder();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(tabTitles[position]);
    }

}
