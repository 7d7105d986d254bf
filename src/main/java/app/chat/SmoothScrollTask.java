/*
 * Runnable that smooth-scrolls a list so the given position ends with its top aligned to the
 * list's top edge.
 */
package app.chat;

import android.widget.AbsListView;

public final class SmoothScrollTask implements Runnable {
    public final AbsListView view;
    public final int position;

    public SmoothScrollTask(AbsListView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        view.smoothScrollToPositionFromTop(position, 0);
    }
}
