// Stand-in for the emoji keyboard library's popup (not served): a PopupWindow with an emoji keyboard drawn from the
// last EmojiLoader made, typing into the panel layout's text field, shown just above the panel layout.
package ui.panel.emoji.store;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import net.mobindustry.emojilib.ObservableLinearLayout;
import net.mobindustry.emojilib.emoji.EmojiKeyboardView;

public class EmojiPopup extends PopupWindow {
    public final View view;

    EmojiPopup(View view, int height) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.view = view;
    }

    public static EmojiPopup create(Activity activity, ObservableLinearLayout layout,
                                    EmojiKeyboardView.StickerListener callback) {
        EmojiLoader loader = EmojiLoader.current;
        EditText field = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof EditText) {
                field = (EditText) layout.getChildAt(i);
            }
        }
        EmojiPopup popup = new EmojiPopup(new EmojiKeyboardView(activity, loader, field, callback), 10 * loader.cell);
        popup.showAsDropDown(layout, 0, -layout.getHeight() - popup.getHeight());
        return popup;
    }
}
