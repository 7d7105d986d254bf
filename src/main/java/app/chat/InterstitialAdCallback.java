/*
 * Reaches the activity through the InterstitialLoadCallback given to the constructor and clears
 * interstitialAd only in onAdShowedFullScreenContent. Dismissal and show failure do nothing, so
 * after a failed show the activity still holds the ad.
 */
package app.chat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ralrelor.chatpublic.NewRandomChattingActivity;

/**
 * Interstitial ad content callback that clears the ad reference once it is shown.
 */
public class InterstitialAdCallback extends FullScreenContentCallback {
    public final NewRandomChattingActivity.InterstitialLoadCallback outer;

    public InterstitialAdCallback(NewRandomChattingActivity.InterstitialLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // nothing
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // nothing
    }

    @Override
    public void onAdShowedFullScreenContent() {
        outer.activity.interstitialAd = null;
    }
}
