package j.a.emoji;

import android.view.View;
import android.widget.PopupWindow;

import j.a.emoji.EmojiPanelController.PanelRef;
import ui.panel.emoji.store.EmojiPopup;

import net.mobindustry.emojilib.emoji.EmojiKeyboardView;

/**
 * Toggles the emoji popup when the smiles button is clicked: it closes an open popup, or creates
 * one whose sticker picks go to the controller's listener. All state lives on the controller
 * reached through the panel reference: its popup field, set here on open and cleared by the
 * dismiss listener, and the button's image level, which is 0 while open and 1 when closed.
 */
public class EmojiButtonListener implements View.OnClickListener {
    public final PanelRef panelRef;

    public EmojiButtonListener(PanelRef panelRef) {
        this.panelRef = panelRef;
    }

    @Override
    public void onClick(View v) {
        EmojiPanelController controller = panelRef.controller;
        // Close the popup if it is open, otherwise open it
        if (controller.popup != null) {
            controller.smilesButton.setImageLevel(1);
            // This only dismisses; the dismiss listener registered at creation sets popup to null,
            // so the next click opens a fresh popup.
            panelRef.controller.popup.dismiss();
        } else {
            controller.popup = EmojiPopup.create(controller.activity, controller.layout,
                    new EmojiKeyboardView.StickerListener() {
                        @Override
                        public void onStickerSelected(String imageName, int index) {
                            // The int index is boxed to Integer to match the listener's signature.
                            panelRef.controller.listener.onEmojiSelected(imageName, index);
                        }
                    });

            // Reset the button and the popup reference on dismiss
            controller.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    panelRef.controller.smilesButton.setImageLevel(1);
                    panelRef.controller.popup = null;
                }
            });

            panelRef.controller.smilesButton.setImageLevel(0);
        }
    }
}
