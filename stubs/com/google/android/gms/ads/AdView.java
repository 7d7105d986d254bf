// Stand-in for Google Mobile Ads' banner AdView (ad service not reachable here): an empty view whose every load
// fails; the failure reaches the AdListener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** no ad is ever shown, so wrap_content takes no room (a plain View's would take all there is) */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No checks here; the Mobile Ads SDK throws IllegalStateException from loadAd when the ad size
     * or ad unit id is unset.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed) {
                listener.onAdFailedToLoad(LoadAdError.NO_FILL);
            }
        });
    }

    public void pause() {
        // Nothing is shown, so nothing runs to pause.
    }

    public void resume() {
        // Nothing is shown, so nothing runs to resume.
    }

    public void destroy() {
        destroyed = true;
    }
}
