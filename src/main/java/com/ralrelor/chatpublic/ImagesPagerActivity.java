/*
 * Shows a swipeable gallery of the image addresses passed in the "IMAGE_URLS" extra, opening at
 * the "IMAGE_POSITION" index. Each page is a new ImageSlideFragment for its address, and
 * ZoomPageTransformer shrinks and fades pages as they slide away from the centre.
 */
package com.ralrelor.chatpublic;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.ImageSlideFragment;

import java.util.ArrayList;

public class ImagesPagerActivity extends FragmentActivity
{
    public PagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public ArrayList<String> imageUrls;
    /**
     * The size of this screen's list.
     */
    public int pageCount;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        try
        {
            imageUrls = getIntent().getStringArrayListExtra("IMAGE_URLS");
            // If the extra is missing, size() throws and the catch leaves the pager without an
            // adapter.
            pageCount = imageUrls.size();

            viewPager = findViewById(R.id.pager);
            viewPager.setPageTransformer(true, new ZoomPageTransformer());

            pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(getIntent().getIntExtra("IMAGE_POSITION", 0));
        }
        catch (Exception e)
        {
        }
    }

    public class ImagePagerAdapter extends FragmentStatePagerAdapter
    {
        public ImagePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position)
        {
            // A state pager adapter may drop off-screen fragments and ask for them again, so each
            // call builds a new fragment from the stored address.
            return new ImageSlideFragment(imageUrls.get(position));
        }
    }

    public class ZoomPageTransformer implements ViewPager.PageTransformer
    {
        @Override
        public void transformPage(View view, float position)
        {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // Pages fully off screen, with position below -1 or above 1, are hidden; because the
            // upper test is negated, NaN is hidden too.
            if (position < -1 || !(position <= 1))
            {
                view.setAlpha(0);
            }
            else
            {
                // Scale falls linearly from 1 at the centre to a floor of 0.85, and alpha maps
                // that range onto 0.5 to 1. At position -0.1 the scale is 0.9 and alpha is 0.5 +
                // (0.05/0.15)*0.5 ≈ 0.67. On a 1000x2000 page the margins are 50 and 100, so the
                // shift is 50 - 100/2 = 0.
                float scaleFactor = Math.max(.85f, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The shift moves the shrunken page toward the centre by the horizontal margin,
                // less half of the vertical margin.
                if (position < 0)
                {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                }
                else
                {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                view.setAlpha(0.5f + (((scaleFactor - 0.85f) / (1 - 0.85f)) * (1 - 0.5f)));
            }
        }
    }
}
