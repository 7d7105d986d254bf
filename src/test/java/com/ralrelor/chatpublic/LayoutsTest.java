/*
 * Inflates each layout the app uses and checks that every view id the code looks up exists in it
 * with the type the code casts it to, so a renamed id or a changed view type makes this test fail.
 * LAYOUTS holds, per row, a layout resource followed by pairs of a type and a space-separated list
 * of id names. The single test walks those rows with an AppCompatActivity's inflater and resolves
 * each name through R.id by reflection. Fragment types are looked up in the activity's fragment
 * manager, all other types in the inflated view tree.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ralrelor.chatpublic.chathelpers.MyEditText;
import com.ralrelor.chatpublic.helpers.ClickEffectImageView;

import net.mobindustry.emojilib.ObservableLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.SurfaceViewRenderer;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Ids shared by both chat row layouts, which append the ids only they have; every list is
     * split on single spaces, so a double space would yield an empty name that no R.id field
     * matches.
     */
    private static final String TEXT_ROW = "textViewMessage textView_time_txt textView_time_img textView_time_img_sticker "
            + "textView_time_voc textView_time_vid textView_voice_time dateTextView";
    /**
     * Image ids shared by both chat row layouts, joined to each row's own image ids.
     */
    private static final String IMAGE_ROW = "imageView_chat imageView_video imageView_deleverystatus_txt "
            + "imageView_deleverystatus_img imageView_deleverystatus_vid imageView_deleverystatus_voc";
    private static final String RELATIVE_ROW = "voice_layout video_layout image_layout text_layout imagesticker_layout date_layout";
    private static final String PROGRESS_ROW = "progressBar_imagestatus_img progressBar_imagestatus_vid progressBar_imagestatus_voc";

    /** Each layout the code names, then pairs of the type the code casts to and the ids it looks up with it. */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_signup_new, RelativeLayout.class, "regLayout", EditText.class, "editNickname",
                    ImageView.class, "imgToggleMale imgToggleFemale", TextView.class, "txtBtnRegister txtTermsAgree",
                    Spinner.class, "SpinnerAge"},
            {R.layout.activity_main, ViewPager.class, "view_pager", TabLayout.class, "tabs"},
            {R.layout.profileimage, ImageView.class, "dialog_imageview"},
            {R.layout.activity_settings, CheckBox.class, "checkbox1 checkbox2 checkbox3 checkbox4 checkbox5 checkbox6 checkbox7"},
            {R.layout.activity_screen_slide, ViewPager.class, "pager"},
            {R.layout.fragment_screen_slide_page, TextView.class, "titleTextView ageTextView locationTextView moreTextView onlineText",
                    ImageView.class, "userImageCenter moreImageview userImage onlineBadge"},
            {R.layout.pager_fragment_slide_page, ImageView.class, "userImage"},
            {R.layout.list_item_message_chat, TextView.class, TEXT_ROW + " imageButton_uploadmedia_vid_textv",
                    LinearLayout.class, "content contentWithBackground linlayout1", ImageView.class, IMAGE_ROW + " imageView_deleverystatus_stk",
                    RelativeLayout.class, RELATIVE_ROW + " imageButton_uploadmedia_vid_relative", ProgressBar.class, PROGRESS_ROW,
                    ImageButton.class, "button_play imageButton_uploadmedia_vid", SeekBar.class, "seekbar",
                    WebView.class, "imageView_sticker", View.class, "relat_1"},
            {R.layout.list_item_message_chat_room, TextView.class, TEXT_ROW + " textView_time_voc_room textView_nick_txt",
                    LinearLayout.class, "content contentWithBackground", ImageView.class, IMAGE_ROW + " imgPhotoUser imgPhototag",
                    RelativeLayout.class, RELATIVE_ROW + " roomvoice_layout userimage_layout usernick_layout",
                    ProgressBar.class, PROGRESS_ROW, ImageButton.class,
                    "button_play button_voiceplayroom imageButton_uploadmedia_img imageButton_uploadmedia_vid imageButton_uploadmedia_voc",
                    WebView.class, "imageView_sticker", View.class, "relat_1"},
            {R.layout.fragment_call, TextView.class, "section_label searchTxtView", WebView.class, "webView webViewSearch",
                    ImageView.class, "circularview", AdView.class, "adView", SupportMapFragment.class, "map"},
            {R.layout.cutom_alert, TextView.class, "reloption1 reloption2 reloption3", ImageView.class, "imgoption1 imgoption2 imgoption3"},
            {R.layout.fragment_contacts, TextView.class, "section_label", RelativeLayout.class, "rel0", Button.class, "btnGrant",
                    ListView.class, "userslst", AdView.class, "adView"},
            {R.layout.item_user, TextView.class, "txtNickname txtInfo1", ImageView.class, "imgPhoto"},
            {R.layout.item_room, ImageView.class, "imgPhoto", TextView.class, "txtTitle"},
            {R.layout.fragment_newchat, TextView.class, "section_label", AdView.class, "adView", EditText.class, "searchField",
                    RecyclerView.class, "lstUsers"},
            {R.layout.fragment_recent, AdView.class, "adView", RelativeLayout.class, "editmoderel",
                    Button.class, "canceldelUsersBtn delUsersBtn", ListView.class, "lstFriends", View.class, "txtHintNoFriends"},
            {R.layout.new_item_friend, TextView.class, "txtNickname txtStatus txtDate badgeView txtIsTypingIsRecording",
                    ImageView.class, "imgPhoto onoffPhoto selectedCorrect", CheckBox.class, "checkbox"},
            {R.layout.emoji_panel, ObservableLinearLayout.class, "observable_layout", MyEditText.class, "message_edit_text",
                    ImageView.class, "smiles"},
            {R.layout.videoplayer, ProgressBar.class, "prog", VideoView.class, "video"},
            {R.layout.webview, WebView.class, "my_webView"},
            {R.layout.gridview_main, GridView.class, "gridview"},
            {R.layout.gridview_item, ImageView.class, "picture"},
            {R.layout.activity_call, SurfaceViewRenderer.class, "local_view remote_view", ProgressBar.class, "remote_view_loading",
                    FloatingActionButton.class, "call_button call_silentmode call_flipcamera call_speaker call_hangup call_start",
                    TextView.class, "nickTextview"},
            {R.layout.activity_call_pvt, SurfaceViewRenderer.class, "local_view remote_view", FloatingActionButton.class, "call_button"},
            {R.layout.activity_new_random_chatting, ListView.class, "messagesContainer", MyEditText.class, "messageEdit",
                    View.class, "voice_footer recycle_bin chatSendButton btn_sticker btn_image btn_video sendvoicebutton"},
            {R.layout.activity_chatroom, FrameLayout.class, "root_frame_layout", ListView.class, "messagesContainer",
                    ClickEffectImageView.class, "chatSendButton", ImageButton.class, "sendvoicebutton"},
            {R.layout.activity_maps, Button.class, "btnsend"},
            {R.layout.activity_fake_maps, SupportMapFragment.class, "map"},
    };

    /** Each layout inflates, and each view the code looks up in it is there with the type the code casts it to. */
    @Test
    public void layoutsHoldTheViewsTheCodeLooksUp() throws Exception {
        // Inflating through a set-up AppCompatActivity gives the views its theme and gives
        // fragment tags a fragment manager to join.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        for (Object[] row : LAYOUTS) {
            // Index 0 is the layout resource; from index 1 on, each type is followed by its id
            // list.
            int layout = (int) row[0];
            // A null parent is enough, since only ids and types are checked, not layout params.
            View root = activity.getLayoutInflater().inflate(layout, null);
            // Steps over the type and id-list pairs two at a time; a row holding only a layout
            // checks nothing.
            for (int i = 1; i < row.length; i += 2) {
                Class<?> type = (Class<?>) row[i];
                for (String name : ((String) row[i + 1]).split(" ")) {
                    // A name missing from R.id throws NoSuchFieldException, so a typo fails with
                    // that name in the error instead of an assertion.
                    int id = R.id.class.getField(name).getInt(null);
                    // A fragment tag adds its fragment to the activity's fragment manager, not to
                    // the view tree, so fragment types are found there by id.
                    Object found = Fragment.class.isAssignableFrom(type)
                            ? activity.getSupportFragmentManager().findFragmentById(id) : root.findViewById(id);
                    // isInstance is false for null, so a missing view fails too; the message reads
                    // like "activity_maps: btnsend as Button".
                    assertTrue(activity.getResources().getResourceEntryName(layout) + ": " + name + " as " + type.getSimpleName(),
                            type.isInstance(found));
                }
            }
        }
    }
}
