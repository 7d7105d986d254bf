package app.chat.screens;

import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class PeriodicMatchRunnable implements Runnable {
    public final Handler handler;
    public final SearchFragment fragment;

    public PeriodicMatchRunnable(SearchFragment searchFragment, Handler handler) {
        this.fragment = searchFragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Setting fragment.isSearching to false stops the cycle. The next tick then neither zooms
        // nor reposts.
        if (fragment.isSearching) {
            zoomCamera(fragment);
            // repeats every 3 seconds while the search is running
            handler.postDelayed(this, 3000L);
        }
    }

    private void zoomCamera(SearchFragment fragment) {
        try {
            Random r = new Random();
            // amount ranges over 1–3 and angle over 1–5, both inclusive.
            int amount = r.nextInt(3) + 1;
            int angle = r.nextInt(5) + 1;
            new Handler(Looper.getMainLooper()).post(new ZoomStepRunnable(fragment, angle, amount));
        } catch (Exception ignored) {
        }
    }
}
