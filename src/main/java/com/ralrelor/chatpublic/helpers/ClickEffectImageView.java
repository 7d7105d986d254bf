/*
 * Gives an image view a pressed tint and its own click detection built from raw touch events.
 * ACTION_DOWN tints the drawable and records the view's bounds in parent coordinates. ACTION_MOVE
 * shifts each touch point by the view's left and top and tests it against those bounds, clearing
 * the tint and marking the gesture cancelled once it leaves them. ACTION_UP clears the tint and
 * calls performClick only for a gesture that was never cancelled.
 */
package com.ralrelor.chatpublic.helpers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ClickEffectImageView extends AppCompatImageView {

    public Rect pressedRect;
    public boolean cancelled = false;

    public ClickEffectImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning false with no drawable declines the gesture, so none of its later events
        // arrive.
        if (getDrawable() == null)
            return false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                getDrawable().setColorFilter(805306368, PorterDuff.Mode.SRC_ATOP);
                invalidate();
                // A view with left 100 and a touch at x 30 tests 130 against these bounds.
                pressedRect = new Rect(getLeft(), getTop(), getRight(), getBottom());

                cancelled = false;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                getDrawable().clearColorFilter();
                invalidate();
                if (!cancelled) {
                    performClick();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                getDrawable().clearColorFilter();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (cancelled) {
                    // Once cancelled, later moves are declined and the tint stays off.
                    return false;
                }
                if (!pressedRect.contains(getLeft() + (int) ev.getX(), getTop() + (int) ev.getY())) {
                    getDrawable().clearColorFilter();
                    invalidate();
                    cancelled = true;
                }
                return true;
            }
            default: {
            }
        }

        return false;
    }

}
