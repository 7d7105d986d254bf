/*
 * Reads the partner's id and name from the starting intent and hands them to a single
 * UserProfileFragment shown in the layout's ViewPager.
 */
package com.ralrelor.chatpublic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.UserProfileFragment;

/**
 * Shows the profile of the user named by the extras other_id and other_name on a one-page pager.
 */
public class ScreenSlidePagerActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        try {
            // A missing or non-numeric other_id makes parseLong throw; the empty catch then leaves
            // the pager with no adapter, so no profile is shown.
            final long otherId = Long.parseLong(getIntent().getStringExtra("other_id"));
            final String otherName = getIntent().getStringExtra("other_name");
            ((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return 1;
                }

                @Override
                public Fragment getItem(int position) {
                    // With a count of 1, position is always 0.
                    return new UserProfileFragment(position, otherId, otherName);
                }
            });
        } catch (Exception e) {
        }
    }
}
