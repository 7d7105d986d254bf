/*
 * Shows each entry of MainApplication.pendingArray as a cell with a decoded name and a profile
 * photo. Count and binding read the shared array directly, so ChatFragment.refreshList only has to
 * notify the adapter after the array changes. The click listener is static: each constructor call
 * replaces it, and each new holder attaches the current one. Binding stores the position in the
 * cell's tag, so the shared listener can find its entry.
 */
package app.chat.screens;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;

import org.json.JSONObject;

import app.chat.ChatUtils;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static View.OnClickListener itemClickListener;
    public Context context;

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView title;

        public UserViewHolder(View v) {
            super(v);

            // Reads the static listener when the holder is created, so holders built after a newer
            // adapter use that adapter's listener.
            v.setOnClickListener(itemClickListener);
            photo = v
                    .findViewById(R.id.imgPhoto);
            title = v.findViewById(R.id.txtTitle);
        }
    }

    public UserListAdapter(Context ctx, View.OnClickListener listener) {

        this.context = ctx;
        UserListAdapter.itemClickListener = listener;

        ctx.getResources().getDrawable(R.mipmap.photo_thumb);
    }

    @Override
    public int getItemCount() {

        return MainApplication.pendingArray.length();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int index) {
        // Any failure, such as an index beyond the array, a missing key or a bad id, is swallowed
        // and leaves the cell partly bound.
        try {
            // Set before anything that can throw, so a tap still finds the index even if the
            // decoding below fails.
            v.itemView.setTag(index);
            JSONObject u = (JSONObject) MainApplication.pendingArray.get(index);
            UserViewHolder h = (UserViewHolder) v;
            h.title
                    .setText(Uri.decode(new String(Base64.decode(u
                            .getString(""), 0))));


            // A non-numeric otherid throws here after the title is already set, so only the photo
            // is left unloaded.
            Long otherId = Long.parseLong(u.getString("otherid"));
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get()
                    .load(ChatUtils.buildProfileImageUrl(otherId));
            // Picasso shows this placeholder until the image loads; the null callback means
            // nothing is notified when loading ends.
            request.placeholder(R.mipmap.test3);
            request.into(h.photo, null);

        } catch (Exception ex) {
        }
    }
}
