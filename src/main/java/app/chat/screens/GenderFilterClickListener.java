/*
 * Adds nothing of its own: it hands every view and the dialog to GenderTabClickListener, so a tap
 * on the label also highlights the first choice, locks all six views and starts the search with
 * "0".
 */
package app.chat.screens;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The first choice's label: does what GenderTabClickListener does for its icon.
 */
public class GenderFilterClickListener extends GenderTabClickListener {

    public GenderFilterClickListener(SearchFragment searchFragment, TextView firstLabel, TextView secondLabel,
                                     TextView thirdLabel, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
                                     AlertDialog dialog) {
        super(searchFragment, firstLabel, secondLabel, thirdLabel, firstIcon, secondIcon, thirdIcon, dialog);
    }
}
