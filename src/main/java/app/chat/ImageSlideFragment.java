/*
 * Inflates the slide page layout in onCreateView, then in onViewCreated reads the path from the
 * arguments and loads that file with Picasso into the userImage view, clipped to the view's
 * outline.
 */
package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ralrelor.chatpublic.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Shows one image file on a pager page. The path is kept in the arguments, so a page the system
 * recreates through the empty constructor shows the same file.
 */
public class ImageSlideFragment extends Fragment {
    public ImageView imageView;

    public String imagePath;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException outside the try when no arguments were
        // set, as with the empty constructor used directly, so such a page crashes here.
        imagePath = requireArguments().getString("imagePath");
        imageView = view.findViewById(R.id.userImage);
        imageView.setClipToOutline(true);
        try {
            // A null path throws here and is caught, leaving the view empty; a file Picasso can't
            // decode shows photo_thumb through error().
            RequestCreator create = Picasso.get().load(new File(imagePath));
            create.error(R.mipmap.photo_thumb);
            create.into(imageView, null);
        } catch (Exception ex) {
        }
    }

    public ImageSlideFragment() {
    }

    public ImageSlideFragment(String path) {
        Bundle args = new Bundle();
        args.putString("imagePath", path);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.pager_fragment_slide_page, container, false);
        return rootView;
    }
}
