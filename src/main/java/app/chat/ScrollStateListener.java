/*
 * One-shot scroll listener used by ChatScrollToBottomTask. When scrolling goes idle, it removes
 * itself and then posts a setSelection to the stored position, snapping the list there after a
 * smooth scroll ends.
 */
package app.chat;

import android.os.Handler;
import android.widget.AbsListView;

public final class ScrollStateListener implements AbsListView.OnScrollListener {
    public final int position;

    public ScrollStateListener(int position) {
        this.position = position;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // nothing
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            view.setOnScrollListener(null);
            new Handler().post(new Runnable() {
                @Override public void run() {
                    view.setSelection(position);
                }
            });
        }
    }
}
