package j.a.emoji.store;

import android.view.ViewTreeObserver;

import ui.panel.emoji.store.EmojiPopup;

/**
 * Removes itself from the popup view's tree observer before the first draw.
 */
public class PreDrawRemover implements ViewTreeObserver.OnPreDrawListener {
    public final EmojiPopup popup;

    /**
     * Creator of predraw remove listener.
     * @param popup popup instance
     */
    public PreDrawRemover(EmojiPopup popup) {
        super();
        // Hold instance to popup to remove pre draw listener from view
        this.popup = popup;
    }

    @Override
    public boolean onPreDraw() {
        // Removes itself first, so only the first frame is affected.
        popup.view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels that frame's draw; later frames draw normally.
        return false;
    }
}
