/*
 * Shows a long toast with the key_nomatch string on the fragment's activity, then restores the
 * search UI with false.
 */
package app.chat.screens;

import android.widget.Toast;

import com.ralrelor.chatpublic.R;

public class NoMatchToastRunnable implements Runnable {
    public final SearchFragment fragment;

    public NoMatchToastRunnable(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), R.string.key_nomatch, Toast.LENGTH_LONG).show();
        fragment.restoreSearchUi(false);
    }
}
