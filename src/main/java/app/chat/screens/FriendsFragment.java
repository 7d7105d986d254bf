/*
 * Shows a list of rows loaded from BlockedUserDb. A tap opens a chat, or first asks to unblock
 * when the id counts as blocked, and friends are deleted one at a time from the photo dialog or in
 * bulk through a checkbox selection mode. LoadFriendsTask reads the rows off the main thread and
 * assigns them to friends, then FriendListUpdater builds a new FriendAdapter over that field.
 * Selection lives in selectedIds and selectionMode, and reloads are skipped while the mode is on.
 * The delete tasks remove media files in the background, then drop the database records and
 * reload. onViewCreated must run before anything that touches the views, selectedIds or friendsDb.
 */
package app.chat.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;
import com.ralrelor.chatpublic.R;
import com.ralrelor.chatpublic.ScreenSlidePagerActivity;

import app.chat.ChatUtils;
import app.chat.adapter.FailedMessageRemover;

import java.io.File;
import java.util.ArrayList;

public class FriendsFragment extends Fragment {

    /**
     * Set in onViewCreated and onResume to the last fragment that reached either. Nothing here
     * resets it to null.
     */
    public static FriendsFragment instance = null;
    public RelativeLayout selectionLayout = null;
    // adapter positions of the checked rows, stored as strings
    public ArrayList<String> selectedIds = null;
    /**
     * Decides whether loadFriends runs and whether getView shows row checkboxes. It turns on only
     * from a long press and off only in clearSelection, always together with selectionLayout's
     * visibility.
     */
    public boolean selectionMode = false;
    /**
     * Replaced by a new instance on every FriendListUpdater run.
     */
    public FriendAdapter adapter = null;
    public Button cancelSelectionButton = null;
    public Button deleteSelectedButton = null;
    /**
     * Used by the row tap for the blocked check and the local unblock; the tasks open their own
     * BlockedUserDb instances.
     */
    public BlockedUserDb friendsDb = null;
    public ListView friendsList = null;
    /**
     * LoadFriendsTask empties this list and then replaces it with a new one. The adapter indexes
     * into it by position, and DeleteSelectedFriendsTask keeps its own copy.
     */
    public ArrayList<RoomInfo> friends = new ArrayList<>();
    /**
     * Kept so FriendListUpdater can find the empty-list hint view.
     */
    public View rootView = null;
    public AdView adView;

    public FriendsViewModel viewModel;

    public FriendsFragment() {
    }
    /**
     * Static so the anonymous listeners can pass FriendsFragment.this. The id travels as a string
     * and other_sessid as an empty string. Any exception is dropped, so a failed launch leaves the
     * user on this screen.
     */
    public static void openChat(FriendsFragment fragment, RoomInfo friend) {
        try {
            Intent intent = new Intent(fragment.getActivity(), NewRandomChattingActivity.class);
            intent.putExtra("other_id", String.valueOf(friend.id));
            intent.putExtra("other_name", friend.name);
            intent.putExtra("other_sessid", "");
            fragment.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to this fragment, so a recreated fragment gets the same
        // FriendsViewModel back; the status value is set again on every onCreate.
        viewModel = new ViewModelProvider(this).get(FriendsViewModel.class);
        viewModel.statusData.setValue("#### recent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_recent, container, false);
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed. The
        // handler only casts the value, so anything but a String would throw ClassCastException.
        viewModel.mappedStatus.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                String s = (String) o;
            }
        });
        return view;
    }

    /**
     * Static form of clearSelection, called by DeleteSelectedFriendsTask after it has written its
     * deletions.
     */
    public static void resetSelectionMode(FriendsFragment fragment) {
        fragment.clearSelection();
    }

    /**
     * Reached from the photo dialog's negative button. Yes starts DeleteFriendTask on the shared
     * thread pool, so several deletions can run at the same time. No only closes the dialog.
     */
    public void confirmDeleteFriend(final RoomInfo friend) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(friend.name);
        builder.setMessage(R.string.key_ask_del_user_explain);
        builder.setPositiveButton(getResources().getString(R.string.key_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    new DeleteFriendTask(String.valueOf(friend.id)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.key_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Needs selectedIds and selectionLayout from onViewCreated and throws NullPointerException
     * before that, which is why the pause, stop and destroy callers catch. selectionMode must be
     * false before loadFriends, because loadFriends does nothing while the mode is on.
     */
    public final void clearSelection() {
        selectedIds.clear();
        selectionLayout.setVisibility(View.GONE);
        selectionMode = false;
        loadFriends();
    }

    /**
     * Skipped during selection mode so that a reload cannot swap the list under the positions
     * stored in selectedIds; clearSelection reloads once the mode ends. The null varargs reach
     * doInBackground as a null params array, which it never reads.
     */
    public void loadFriends() {
        if (!selectionMode){
            new LoadFriendsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Because clearSelection reloads, even destruction starts one more LoadFriendsTask.
            clearSelection();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // onPause, onStop and onDestroy all end selection mode, so checked rows never outlive
            // the visible screen.
            clearSelection();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        // Called without a guard because onViewCreated comes before onResume whenever the fragment
        // has a view. clearSelection already starts a LoadFriendsTask and the next line starts
        // another. Each one replaces friends in full, so the task that finishes last decides what
        // is shown.
        clearSelection();
        loadFriends();
    }

    @Override
    public void onStop() {
        try {
            clearSelection();
        } catch (Exception e) {

        }
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // rootView, friendsDb and selectedIds are set before any listener below can fire, since
        // the handlers read them.
        rootView = view;
        instance = this;
        friendsDb = new BlockedUserDb(getActivity());
        // A new empty list on every view creation, so checks never carry over from an earlier
        // view.
        selectedIds = new ArrayList<>();

        adView = view.findViewById(R.id.adView);
        // Requests a banner for the layout's adView. The listener's callbacks are empty, so ad
        // results do not change the list.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClicked() {

            }
        });

        selectionLayout = view.findViewById(R.id.editmoderel);
        cancelSelectionButton = view.findViewById(R.id.canceldelUsersBtn);
        deleteSelectedButton = view.findViewById(R.id.delUsersBtn);
        deleteSelectedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With nothing checked, the button does nothing; otherwise a confirmation dialog
                // guards the bulk delete.
                if (selectedIds.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.key_ask_del_user_explain);
                    builder.setPositiveButton(getResources().getString(R.string.key_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Building the task shows its progress dialog and copies
                                // selectedIds and friends in its field initializers, so the
                                // snapshot is taken at the moment Yes is tapped.
                                new DeleteSelectedFriendsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } catch (Exception e) {
                            }
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.key_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }

        });
        cancelSelectionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel clears the checks, hides the bar, leaves selection mode and reloads the
                // list.
                clearSelection();
            }

        });

        friendsList = view.findViewById(R.id.lstFriends);
        friendsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {

                // A long press on any row toggles selection mode. It never checks the pressed row
                // itself; only the row checkboxes add to selectedIds.
                if (selectionMode) {
                    clearSelection();
                } else {
                    // Entering the mode rebinds the rows through a new adapter so getView shows
                    // checkboxes. No reload happens, since loadFriends is skipped from here on.
                    selectionLayout.setVisibility(View.VISIBLE);
                    selectionMode = true;
                    try {
                        new Handler(Looper.getMainLooper()).post(new FriendListUpdater(FriendsFragment.this));
                    } catch (Exception e) {
                    }
                }

                // Returning true marks the long press as handled, so the ListView does not also
                // deliver an item click.
                return true;
            }

        });
        friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                try {

                    final RoomInfo friend = friends.get(pos);
                    // Taps behave the same inside selection mode. When countBlocked reports any
                    // match for this id, the chat opens only after a successful unblock; a count
                    // of 0 opens it directly.
                    if (friendsDb.countBlocked(String.valueOf(friend.id)) > 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(friend.name);
                        builder.setMessage(R.string.key_ask_unblock);
                        builder.setPositiveButton(getResources().getString(R.string.key_unblock), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    SubmitPairTask task = new SubmitPairTask(getActivity(), new UnblockCallback() {
                                        // Shown by the callback's field initializer, so the dialog
                                        // appears as soon as the Unblock button builds this
                                        // callback, before the task starts; both outcome methods
                                        // dismiss it.
                                        private ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.msg_waiting));

                                        @Override
                                        public void onFailure() {
                                            try {
                                                progressDialog.dismiss();
                                                Toast.makeText(getActivity(), R.string.msg_check_int, Toast.LENGTH_SHORT).show();
                                            } catch (Exception e) {
                                            }
                                        }

                                        @Override
                                        public void onSuccess() {
                                            try {
                                                progressDialog.dismiss();
                                                // The local unblock runs only after success is
                                                // reported, then the chat opens. onFailure leaves
                                                // the entry blocked and shows the msg_check_int
                                                // toast.
                                                friendsDb.unblockUser(String.valueOf(friend.id));
                                                openChat(FriendsFragment.this, friend);
                                            } catch (Exception e) {
                                            }
                                        }

                                    });
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{String.valueOf(friend.id), "0"});
                                } catch (Exception e) {
                                }
                            }
                        });
                        builder.setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();

                    } else {

                        openChat(FriendsFragment.this, friend);

                    }

                } catch (Exception e) {
                }
            }

        });
        loadFriends();
    }

    /**
     * Deletes one friend in two phases: doInBackground removes the files of that friend's stored
     * media messages, then onPostExecute, on the main thread, removes the database records and
     * reloads the list.
     */
    public class DeleteFriendTask extends AsyncTask {
        public String friendId = null;
        public void onPreExecute() {
            super.onPreExecute();
        }
        public DeleteFriendTask(String fid) {
            friendId = fid;
        }
        public Object doInBackground(Object[] params) {
            Cursor result = null;
            try {
                BlockedUserDb db = new BlockedUserDb(getActivity());
                // Each cursor row is one media message, and its file path is rebuilt from type,
                // text and direction.
                result = db.getMediaMessages(friendId);
                if (result != null) {
                    while (result.moveToNext()) {
                        String text = result.getString(result.getColumnIndex("MESSAGE_TEXT"));
                        String type = result.getString(result.getColumnIndex("MESSAGE_TYPE"));
                        String isIncoming = result.getString(result.getColumnIndex("MESSAGE_ISINCOMING"));
                        // The incoming flag may be stored as "1" or "true". Either maps to "0" for
                        // buildMediaPath, anything else to "1". A null flag throws, ending the
                        // loop with a null result after closing the cursor.
                        String path = ChatUtils.buildMediaPath(type, text, isIncoming.equals("1") || isIncoming.equals("true") ? "0" : "1");
                        File dataFile = new File(path);
                        // Files that are already gone are skipped. The delete result is not
                        // checked, so a file that cannot be removed stays without any error.
                        if (dataFile.exists()) {
                            dataFile.delete();
                        }
                    }
                    result.close();
                }
            } catch (Exception e) {
                // Any failure, such as a missing column that makes getString throw, closes the
                // cursor and returns null, which skips the remaining files.
                if (result != null) {
                    result.close();
                }
                return null;
            }
            return "1";
        }
        /**
         * Runs whatever doInBackground returned, so the records are removed even when the file
         * cleanup stopped early.
         */
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            new BlockedUserDb(getActivity()).deleteFriend(friendId);
            try {
                // Also removes the tb_friends row whose fr_apiid equals the id. Errors here are
                // dropped, so the failed-message cleanup and the reload still run.
                MainApplication.database.execSQL("DELETE FROM tb_friends WHERE fr_apiid = ?", new Object[]{friendId});
            } catch (Exception e) {
            }
            // FailedMessageRemover runs on the thread pool and may still be working when the
            // reload below starts.
            new FailedMessageRemover(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, friendId);
            loadFriends();
        }
    }

    public class DeleteSelectedFriendsTask extends AsyncTask {
        /**
         * Shown when the task is constructed, before it executes, and dismissed only at the end of
         * onPostExecute.
         */
        public ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.msg_waiting));
        // Both copied when Yes is tapped: leaving the screen clears the fragment's selection and
        // empties its list while the task runs, and both loops must still see the rows chosen.
        public ArrayList<String> selectedIds = new ArrayList<>(FriendsFragment.this.selectedIds);
        public ArrayList<RoomInfo> friends = new ArrayList<>(FriendsFragment.this.friends);
        public void onPreExecute() {
            super.onPreExecute();
        }
        public DeleteSelectedFriendsTask() {
            super();
        }
        public Object doInBackground(Object[] params) {
            Cursor result = null;
            try {
                // Positions are parsed back from strings and looked up in the snapshot in the
                // order they were checked. Example: selectedIds ["2", "0"] handles friends.get(2),
                // then friends.get(0).
                for (int i = 0; i < selectedIds.size(); i++) {
                    RoomInfo friend = friends.get(Integer.valueOf(selectedIds.get(i)));
                    BlockedUserDb db = new BlockedUserDb(getActivity());
                    result = db.getMediaMessages(String.valueOf(friend.id));
                    if (result != null) {
                        while (result.moveToNext()) {
                            String text = result.getString(result.getColumnIndex("MESSAGE_TEXT"));
                            String type = result.getString(result.getColumnIndex("MESSAGE_TYPE"));
                            String isIncoming = result.getString(result.getColumnIndex("MESSAGE_ISINCOMING"));
                            // Uses the same incoming-flag mapping as DeleteFriendTask.
                            String path = ChatUtils.buildMediaPath(type, text, isIncoming.equals("1") || isIncoming.equals("true") ? "0" : "1");
                            File dataFile = new File(path);
                            if (dataFile.exists()) {
                                dataFile.delete();
                            }
                        }
                        result.close();
                    }
                }
            } catch (Exception e) {
                // A single failure also stops the media cleanup for every later selected friend;
                // only the cursor open at the time is closed.
                if (result != null) {
                    result.close();
                }
                return null;
            }
            return "1";
        }
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            try {
                // Runs even after a failed cleanup. Each selected friend is removed from
                // BlockedUserDb and tb_friends, and its failed messages are cleared. An exception
                // outside the inner try ends the loop and leaves the later friends in place.
                for (int i = 0; i < selectedIds.size(); i++) {
                    RoomInfo friend = friends.get(Integer.valueOf(selectedIds.get(i)));

                    new BlockedUserDb(getActivity()).deleteFriend(String.valueOf(friend.id));

                    String friendId = String.valueOf(friend.id);
                    try {
                        MainApplication.database.execSQL("DELETE FROM tb_friends WHERE fr_apiid = ?", new Object[]{friendId});
                    } catch (Exception e) {
                    }
                    new FailedMessageRemover(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(friend.id));

                }
            } catch (Exception e) {
            }
            try {
                // Must follow the loop: it clears the fragment's selection and reloads the list,
                // since selectionMode is then false, so the reload no longer finds the deleted rows.
                resetSelectionMode(FriendsFragment.this);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holds one row's child views. getView stores it as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    public class FriendViewHolder {

        public TextView nameView;
        public TextView statusView;
        public TextView dateView;
        public TextView badgeView;
        public TextView typingView;
        public ImageView photoView;
        public ImageView onlineView;
        public ImageView selectedView;
        public CheckBox checkBox;

    }

    /**
     * Reads the fragment's friends field on every call, so it follows whichever list
     * LoadFriendsTask assigned last.
     */
    public class FriendAdapter extends BaseAdapter {

        /**
         * Taken from the activity when the adapter is built, so it can only be built while an
         * activity is attached.
         */
        public LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public int getCount() {
            return friends.size();
        }

        /**
         * Returns null for every row; the callers index friends directly instead.
         */
        public Object getItem(int pos) {
            return null;
        }

        /**
         * Ids are plain positions, matching how selectedIds and the click handlers address rows.
         */
        public long getItemId(int pos) {
            return pos;
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {

            FriendViewHolder viewHolder = null;
            // A null view means there is no row to recycle: inflate one, look up its children once
            // and attach the holder.
            if (view == null) {

                view = inflater.inflate(R.layout.new_item_friend, null);
                viewHolder = new FriendViewHolder();

                viewHolder.nameView = view.findViewById(R.id.txtNickname);
                viewHolder.statusView = view.findViewById(R.id.txtStatus);
                viewHolder.dateView = view.findViewById(R.id.txtDate);
                viewHolder.typingView = view.findViewById(R.id.txtIsTypingIsRecording);
                viewHolder.photoView = view.findViewById(R.id.imgPhoto);
                // The photo and the badge are clipped to their outlines, which take the shape of
                // their backgrounds.
                viewHolder.photoView.setClipToOutline(true);
                viewHolder.selectedView = view.findViewById(R.id.selectedCorrect);
                viewHolder.badgeView = view.findViewById(R.id.badgeView);
                viewHolder.badgeView.setClipToOutline(true);
                viewHolder.onlineView = view.findViewById(R.id.onoffPhoto);
                viewHolder.checkBox = view.findViewById(R.id.checkbox);
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.photoView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        try {
                            // Set once per created row, so it reads the position from the photo's
                            // tag, which every bind updates, and not from this call's position. A
                            // recycled row then opens the friend it currently shows.
                            int position = (int) view.getTag();
                            final RoomInfo friend = friends.get(position);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(friend.name);

                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            View dialogView = inflater.inflate(R.layout.profileimage, null);
                            ImageView imageView = dialogView.findViewById(R.id.dialog_imageview);
                            imageView.setClipToOutline(true);
                            // The dialog shows the larger profile image and falls back to the
                            // test3 mipmap if loading fails. Its buttons open the profile screen
                            // or start the delete confirmation.
                            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(
                                    ChatUtils.buildProfileImageUrl(friend.id));
                            request.error(R.mipmap.test3);
                            request.into(imageView,null);

                            builder.setView(dialogView);

                            builder.setPositiveButton(getResources().getString(R.string.key_view_profile), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getActivity(), ScreenSlidePagerActivity.class);
                                    intent.putExtra("other_id", String.valueOf(friend.id));
                                    intent.putExtra("other_name", friend.name);
                                    startActivity(intent);
                                }
                            });

                            builder.setNegativeButton(getResources().getString(R.string.key_ask_del_user), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        confirmDeleteFriend(friend);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            builder.show();
                        } catch (Exception e) {
                        }
                    }
                });
                view.setTag(viewHolder);

            } else {
                viewHolder = (FriendViewHolder) view.getTag();
            }

            try {

                // Rebound on every bind because it captures position. ArrayList.remove gets a
                // String here, so it removes the matching entry rather than an index: tapping row
                // 3 adds "3" and tapping again removes it. As a click listener, it does not react
                // to the setChecked calls below.
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (selectedIds.contains(String.valueOf(position))) {
                            selectedIds.remove(String.valueOf(position));
                        } else {
                            selectedIds.add(String.valueOf(position));
                        }
                    }
                });
                // Resets the background and the selected marker that a recycled row may still
                // carry.
                view.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.selectedView.setVisibility(View.GONE);
                // A position past the end of friends throws here, and the outer catch returns the
                // row unbound or still showing its old data.
                RoomInfo friend = friends.get(position);
                String mName = friend.name;
                String mId = String.valueOf(friend.id);
                String mLastDate = friend.date;
                String mStatus = friend.status;
                viewHolder.photoView.setTag(position);
                // A null name is shown as empty text.
                String displayName = (mName == null ? "" : mName);
                viewHolder.nameView.setText(displayName);
                viewHolder.onlineView.setVisibility(View.GONE);

                try {
                    // The id goes through a String and back to a long to build the profile image
                    // URL, and test3 shows while the image loads. If this block throws, the typing
                    // and status visibility lines after the request are skipped.
                    com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(
                            ChatUtils.buildProfileImageUrl(Long.parseLong(mId)));
                    request.placeholder(R.mipmap.test3);
                    request.into(viewHolder.photoView,null);
                    viewHolder.typingView.setVisibility(View.GONE);
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                try {

                    // A badge equal to 1 hides the badge view; any other value, 0 included, shows
                    // it.
                    if (friend.badge == 1) {
                        viewHolder.badgeView.setVisibility(View.GONE);
                    } else {
                        viewHolder.badgeView.setVisibility(View.VISIBLE);
                    }
                    viewHolder.dateView.setText(mLastDate);
                    // Ids that are keys in MainApplication.mutedUsers get the key_clickto_unblock
                    // text in italics with the date hidden; other ids show their status and date.
                    if (MainApplication.mutedUsers.containsKey(String.valueOf(friend.id))) {
                        viewHolder.statusView.setText(getString(R.string.key_clickto_unblock));
                        viewHolder.statusView.setTypeface(viewHolder.statusView.getTypeface(), Typeface.ITALIC);
                        viewHolder.dateView.setVisibility(View.GONE);
                    } else {
                        viewHolder.statusView.setText(mStatus);
                        // Typeface.create derives a normal-style face from the current one,
                        // undoing the italic that a recycled row may carry.
                        viewHolder.statusView.setTypeface(Typeface.create(viewHolder.statusView.getTypeface(), Typeface.NORMAL));
                        viewHolder.dateView.setVisibility(View.VISIBLE);
                    }

                    viewHolder.onlineView.setVisibility( View.GONE);
                } catch (Exception e) {
                }
                // Checkboxes appear only in selection mode, checked from selectedIds; outside that
                // mode they are hidden and unchecked.
                if (selectionMode) {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setChecked(selectedIds.contains(String.valueOf(position)));
                } else {
                    viewHolder.checkBox.setVisibility(View.GONE);
                    viewHolder.checkBox.setChecked(false);
                }
            } catch (Exception e) {

            }
            return view;
        }
    }

    /**
     * Reads the rows off the main thread and swaps them in on the main thread.
     */
    public class LoadFriendsTask extends AsyncTask {
        /**
         * Starts empty, so if getFriends throws, onPostExecute still installs an empty list and
         * the no-friends hint appears.
         */
        public ArrayList<RoomInfo> loaded = new ArrayList<>();
        public void onPreExecute() {
            super.onPreExecute();
        }
        public Object doInBackground(Object[] params) {
            try {
                loaded = new BlockedUserDb(getActivity()).getFriends(getActivity());
            } catch (Exception e) {
                return null;
            }

            return "1";
        }
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            try {
                // Runs for both results. The previous list object is emptied first and then the
                // field points to a new copy of loaded, so any code still holding the old
                // reference sees it empty.
                friends.clear();
                friends = new ArrayList<>(loaded);
                // onPostExecute already runs on the main thread, so posting only queues the
                // adapter rebuild for a later turn of the main loop.
                new Handler(Looper.getMainLooper()).post(new FriendListUpdater(FriendsFragment.this));
            } catch (Exception e) {
            }
        }

    }

}
