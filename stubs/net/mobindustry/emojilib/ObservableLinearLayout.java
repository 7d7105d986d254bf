// Stand-in for the emoji keyboard library's ObservableLinearLayout (not served): the emoji panel's root layout.
package net.mobindustry.emojilib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ObservableLinearLayout extends LinearLayout {
    public ObservableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
