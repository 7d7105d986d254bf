/*
 * Click handler for the first choice: it colours the first label as selected and the other two
 * grey, swaps in the matching icons, then disables clicks on all six views before calling
 * SearchFragment.startSearch. Any failure, such as a detached fragment whose getResources throws
 * or whose getActivity returns null, is caught, and the remaining steps are skipped.
 */
package app.chat.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelor.chatpublic.R;

import androidx.appcompat.app.AlertDialog;

/**
 * Handles the first of three choices. It highlights that choice, greys the other two and starts
 * the search with "0".
 */
public class GenderTabClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final SearchFragment fragment;

    public GenderTabClickListener(SearchFragment searchFragment, TextView firstLabel, TextView secondLabel,
                                  TextView thirdLabel, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
                                  AlertDialog dialog) {
        this.fragment = searchFragment;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            firstLabel.setTextColor(fragment.getResources().getColor(R.color.bg_tab_selected));
            secondLabel.setTextColor(fragment.getResources().getColor(R.color.gray_highlight));
            thirdLabel.setTextColor(fragment.getResources().getColor(R.color.gray_highlight));
            firstIcon.setImageDrawable(fragment.getActivity().getDrawable(R.mipmap.male_blue));
            secondIcon.setImageDrawable(fragment.getActivity().getDrawable(R.mipmap.female_gray));
            thirdIcon.setImageDrawable(fragment.getActivity().getDrawable(R.mipmap.both_grey));
            // All six views are locked, not just the first, so no choice can start a second search
            // while this one runs.
            firstLabel.setClickable(false);
            secondLabel.setClickable(false);
            thirdLabel.setClickable(false);
            firstIcon.setClickable(false);
            secondIcon.setClickable(false);
            thirdIcon.setClickable(false);
            // The dialog goes along unchanged; "0" is the value this first choice always passes.
            SearchFragment.startSearch(fragment, "0", dialog);
        } catch (Exception ignored) {
        }
    }
}
