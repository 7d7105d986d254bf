/*
 * Robolectric tests that lay out UsersSpannedGridLayoutManager in a RecyclerView of bare views at
 * a fixed 300 by 1000. One test checks each item's place in the grid; the other checks that
 * scrollToPosition copes with an empty list and with an adapter that has just been set. users()
 * reads its count from a one-element array, so a test can grow the list on the same adapter.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsersSpannedGridLayoutManagerTest {

    /** The users grid: three columns from the XML attributes, every sixth item's first and fifth 2x2. */
    @Test
    public void placesItemsAsItsSpansSay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UsersSpannedGridLayoutManager manager = new UsersSpannedGridLayoutManager(activity,
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.aspectRatio, "1:1")
                        .addAttribute(R.attr.gridSpanCount, "3")
                        .build(), 0, 0);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(manager);
        grid.setAdapter(users(new int[]{6}));
        activity.setContentView(grid, new FrameLayout.LayoutParams(300, 1000));
        layout(grid);

        // Each row is left, top, width. 300 px over 3 columns makes 100 px cells, square at 1:1.
        // Item 0 takes the 2x2 block at the left, items 1 and 2 fill the third column beside it,
        // item 3 opens the next row, item 4 takes the 2x2 block to its right, and item 5 fits
        // under item 3 at top 300.
        int[][] expected = {{0, 0, 200}, {200, 0, 100}, {200, 100, 100}, {0, 200, 100}, {100, 200, 200}, {0, 300, 100}};
        for (int i = 0; i < expected.length; i++) {
            View item = manager.findViewByPosition(i);
            assertEquals("left of " + i, expected[i][0], item.getLeft());
            assertEquals("top of " + i, expected[i][1], item.getTop());
            assertEquals("width of " + i, expected[i][2], item.getWidth());
        }
    }

    /** Scrolling while the list is empty, and right after a new adapter before its first layout. */
    @Test
    public void scrollToPositionOnAnEmptyOrNotYetLaidOutList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UsersSpannedGridLayoutManager manager = new UsersSpannedGridLayoutManager(null, 3, 1f);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(manager);
        int[] count = {0};
        RecyclerView.Adapter<RecyclerView.ViewHolder> users = users(count);
        grid.setAdapter(users);
        activity.setContentView(grid, new FrameLayout.LayoutParams(300, 1000));
        // These layout and scroll passes run while the adapter reports no items; the test only
        // needs them not to throw.
        layout(grid);
        grid.scrollToPosition(0);
        layout(grid);
        // The count is read on every getItemCount call, so raising it and notifying gives 60 items
        // without a new adapter.
        count[0] = 60;
        users.notifyDataSetChanged();
        layout(grid);
        assertEquals(0, manager.findViewByPosition(0).getTop());

        // Setting the adapter again drops the laid-out views, so the scroll below is asked for
        // before the next layout pass.
        grid.setAdapter(users);
        grid.scrollToPosition(30);
        layout(grid);
        // 30 is a multiple of six, so, like item 0, it is a 2x2 block at the top. Item 32, like
        // item 2, sits in the third column one 100 px row down.
        assertEquals(0, manager.findViewByPosition(30).getTop());
        assertEquals(100, manager.findViewByPosition(32).getTop());
    }

    /** Plain views, as many as count holds at the time. */
    static RecyclerView.Adapter<RecyclerView.ViewHolder> users(int[] count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A bare View per holder: the layout manager gives it its size and there is
                // nothing to bind.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        };
    }

    /**
     * Measures and lays out the grid by hand at exactly 300 by 1000, so positions can be read
     * without waiting for a frame.
     */
    static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 1000);
    }
}
