/*
 * Shows one user's profile page: the name from the fragment arguments, a sharp and a blurred copy
 * of the profile image from the same URL, and, for positive ids, a background lookup of further
 * user info. Tapping either "more" view opens a dialog that offers to block or unblock the user,
 * chosen by the local blocked records. Confirming sends the request in the background, and only a
 * successful reply changes the local record. A progress dialog is shown while the request runs.
 */
package app.chat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.chat.screens.BlockedUserDb;
import app.chat.screens.SubmitPairTask;
import app.chat.screens.UnblockCallback;
import app.chat.screens.UserInfoTask;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import jp.wasabeef.picasso.transformations.BlurTransformation;

import com.ralrelor.chatpublic.R;

public class UserProfileFragment extends Fragment {

    /**
     * Local blocked-user records. countBlocked picks which dialog opens, and the success callbacks
     * update the records.
     */
    public BlockedUserDb blockedRecordsDB;

    public TextView titleView, ageView, locationView,moreTextView,onlineTextView;
    public ImageView moreImageView;
    public ImageView onlineBadgeView;

    public  String  subtitle= "";
    public ImageView avatarCenterView;
    public ImageView avatarView;
    public String imageUrl = "",avatarUrl="";
    public String userName = "";
    public boolean enabled = true;

    public int pageIndex = 0;
    public long userId;

    public UserProfileFragment() {
    }

    /**
     * The id and name are kept in the arguments, so a fragment the system recreates through the
     * empty constructor shows the same user.
     */
    public UserProfileFragment(int pageIndex, long id,String name) {
        Bundle args = new Bundle();
        args.putLong("userId", id);
        args.putString("userName", name);
        // onViewCreated reads both values back with requireArguments, which throws when a fragment
        // was created with the empty constructor and never given arguments.
        setArguments(args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // imageUrl is built from the id field, so the id must be assigned before it.
        this.userId = requireArguments().getLong("userId");
        // The name is null if the key was absent, and setText then shows empty text.
        this.userName = requireArguments().getString("userName");
        this.imageUrl=ChatUtils.buildProfileImageUrl(userId);
        // The records helper is made from the host activity on each view creation.
        blockedRecordsDB= new BlockedUserDb(getActivity());
        titleView = view.findViewById(R.id.titleTextView);
        titleView.setText(this.userName);
        ageView = view.findViewById(R.id.ageTextView);
        locationView = view.findViewById(R.id.locationTextView);
        avatarCenterView = view.findViewById(R.id.userImageCenter);
        // Clipping to the outline makes the image follow the shape of the view's background.
        avatarCenterView.setClipToOutline(true);
        moreImageView = view.findViewById(R.id.moreImageview);
        moreTextView=view.findViewById(R.id.moreTextView);
        // Both "more" views open the same dialog with the id as text, read at the moment of the
        // tap.
        moreImageView.setOnClickListener(view1 -> {
            showBlockDialog(String.valueOf(userId));
       });
        moreTextView.setOnClickListener(view1 -> {
            showBlockDialog(String.valueOf(userId));
        });
        // Both image views use the same imageUrl and R.mipmap.test3. Only the second request gets
        // the transformation added below.
        RequestCreator centerRequest = Picasso.get().load(imageUrl);
        centerRequest.error(R.mipmap.test3);
        // No callback is given, so load success or failure is not observed here; a failed load
        // shows the fallback image.
        centerRequest.into(avatarCenterView,null);

        avatarView = view.findViewById(R.id.userImage);
        RequestCreator blurRequest = Picasso.get().load(imageUrl);
        // Radius 25 and sampling 1, so the image is blurred without first being scaled down.
        blurRequest.transform(new BlurTransformation(getActivity(), 25, 1));
        blurRequest.error(R.mipmap.test3);
        blurRequest.into(avatarView,null);
        onlineBadgeView = view.findViewById(R.id.onlineBadge);
        onlineTextView = view.findViewById(R.id.onlineText);
        // Ids of zero or below skip the lookup. userKey is the id as decimal text: 42 becomes "42".
        if(userId > 0){
            String userKey=String.valueOf(userId);
            try {
                // The callback is built with this fragment and the same key that the task
                // receives.
                UserInfoTask dTask = new UserInfoTask(getActivity(), new ProfileLoadCallback(this,userKey));
                dTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,userKey);
            }catch (Exception e){}
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // system adds the returned view itself.
        ViewGroup rootView = (ViewGroup)inflater.inflate(
                R.layout.fragment_screen_slide_page, container, false);
        return rootView;
    }
    /**
     * Builds and shows a confirmation dialog for fromId. With at least one blocked record for it
     * the dialog offers unblocking, and otherwise blocking. The two branches differ only in their
     * texts, the flag sent and the local change on success.
     */
    public void showBlockDialog(String fromId){
        AlertDialog.Builder builder;
        // A count of zero, including for an id never seen, leads to the block branch.
        if(blockedRecordsDB.countBlocked(fromId)>0){
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(userName);
            builder.setMessage(R.string.key_ask_unblock);

            builder.setPositiveButton(getResources().getString(R.string.key_unblock),
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            try{
                                SubmitPairTask dTask = new SubmitPairTask(getActivity(), new UnblockCallback() {
                                    // The progress dialog appears as this callback is constructed,
                                    // before the task starts, and each outcome dismisses it.
                                    private ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",getString(R.string.msg_waiting));
                                    @Override
                                    public void onSuccess(){
                                        try{
                                            progressDialog.dismiss();
                                            // The local record changes only after the request
                                            // succeeds. If dismissing throws, the catch also skips
                                            // the unblock.
                                            blockedRecordsDB.unblockUser(fromId);
                                        }catch (Exception e){}
                                    }
                                    @Override
                                    public void onFailure(){
                                        try{
                                            progressDialog.dismiss();
                                            // On failure the local record stays as it was and a
                                            // short message is shown.
                                            Toast.makeText(getActivity(), R.string.msg_check_int, Toast.LENGTH_SHORT).show();
                                        }catch(Exception e){}
                                    }
                                });
                                // The request sends the id with "0" here and "1" on the block
                                // branch.
                                dTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{fromId,"0"});
                            }catch(Exception e){}
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener()
                    {
                        // Cancel does nothing extra; the dialog closes on its own after a button
                        // press.
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
            builder.show();
        }else{
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(userName);
            builder.setMessage(R.string.key_ask_block);

            builder.setPositiveButton(getResources().getString(R.string.key_block),
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            try{
                                SubmitPairTask dTask = new SubmitPairTask(getActivity(), new UnblockCallback() {
                                    private ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "",getString(R.string.msg_waiting));
                                    @Override
                                    public void onSuccess(){
                                        try{
                                            progressDialog.dismiss();
                                            // Blocking is stored locally only after success, so a
                                            // failed request leaves the next dialog offering to
                                            // block again.
                                            blockedRecordsDB.blockUser(fromId);
                                        }catch (Exception e){}
                                    }
                                    @Override
                                    public void onFailure(){
                                        try{
                                            progressDialog.dismiss();
                                            Toast.makeText(getActivity(), R.string.msg_check_int, Toast.LENGTH_SHORT).show();
                                        }catch(Exception e){}
                                    }
                                });
                                dTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{fromId,"1"});
                            }catch(Exception e){}
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
            builder.show();
        }

    }

}
