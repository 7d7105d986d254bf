package j.a.emoji;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.AppUtils;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;
import com.ralrelor.chatpublic.chathelpers.MyEditText;

import ui.panel.emoji.store.EmojiLoader;
import ui.panel.emoji.store.EmojiPopup;
import j.a.emoji.store.ImageLoaderHolder;

import net.mobindustry.emojilib.ObservableLinearLayout;

/**
 * Class that controls emoji panel.
 */
public class EmojiPanelController {

    public interface OnEmojiSelectedListener {

        /**
         * Callback for a selected sticker.
         *
         * @param imageName name of the selected sticker, such as "stickers/gif12.gif".
         * @param index its place on the keyboard's sticker page.
         */
        void onEmojiSelected(String imageName, Integer index);
    }

    /**
     * Reference to an activity.
     */
    public Activity activity;

    /**
     * Mention parser for text/editbox
     */
    public MentionParser mentions;

    /**
     * View of an emojiPanel.
     */
    public View panelView;

    /**
     * Listener gives the emoji text value when selected.
     */
    public OnEmojiSelectedListener listener;

    /**
     * Container where the panel view is added.
     */
    public FrameLayout container;

    /**
     * Just button that shows popup window.
     */
    public ImageView smilesButton;

    /**
     * Text field to track edition.
     */
    public MyEditText editText;

    /**
     * Observable layout of the panel.
     */
    public ObservableLinearLayout layout;

    /**
     * Popup window that will show.
     */
    public EmojiPopup popup;

    /**
     * Create an instance of controller and initialize with arguments values.
     *
     * <br>Inflates the panel view from the resource and gets the widget references.
     *
     * @param activity
     *            an activity that will be used as a view context and to get resources.
     * @param container
     *            a layout where the panel view should be added.
     * @param listener
     *            listener for selected emoji.
     */
    public EmojiPanelController(Activity activity, FrameLayout container,
                                OnEmojiSelectedListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;

        // Runs for every controller, but the loader is shared and only the first configuration is
        // kept; later calls log a warning.
        ImageLoaderHolder.initImageLoader(activity);

        // Inflated without a parent; attachPanel adds it to the container.
        panelView = View.inflate(activity, R.layout.emoji_panel, null);
        layout = panelView.findViewById(R.id.observable_layout);
        editText = panelView.findViewById(R.id.message_edit_text);
        smilesButton = panelView.findViewById(R.id.smiles);
    }



    /**
     * Closes the popup if it is shown and hides the keyboard.
     *
     * @return true if the popup was open and has been closed, otherwise false.
     */
    public boolean dismissPopup() {
        // The button is reset even when no popup is open, so a false return still leaves it in the
        // closed level.
        smilesButton.setImageLevel(1);
        if (popup == null)
            return false;
        popup.dismiss();
        // Cleared here directly, so the field does not depend on the dismiss listener having run.
        popup = null;
        // just hide keyboard normally
        InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a popup was actually closed.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        return true;
    }

    /**
     * Adds panel view to the container and initializes panel components.
     */
    public void attachPanel() {
        // Add panel to container where must be
        container.addView(panelView);

        Scaler scaler = new Scaler(AppUtils.getDensity(activity.getResources()));

        // Replaces the application-wide loader on each attach; the mention parser below uses this
        // new instance.
        MainApplication.emojiLoader = new EmojiLoader(activity, scaler);

        PanelRef panelRef = new PanelRef(this);
        this.mentions = new MentionParser(MainApplication.emojiLoader);
        this.smilesButton.setOnClickListener(new EmojiButtonListener(panelRef));
    }

    /**
     * Non-static inner class, so each instance also holds an implicit reference to the creating
     * controller besides the field.
     */
    public class PanelRef {
        public final EmojiPanelController controller;

        /**
         * Creates a ref to controller
         * @param controller the emoji panel controller
         */
        public PanelRef(EmojiPanelController controller) {
            this.controller = controller;
        }
    }
}
