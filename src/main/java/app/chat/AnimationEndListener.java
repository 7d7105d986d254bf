/*
 * Animation listener that hides the activity's voice footer and recycle bin once an animation
 * ends, using GONE so both views give up their layout space. Start and repeat events are ignored.
 */
package app.chat;

import android.view.View;
import android.view.animation.Animation;

import com.ralrelor.chatpublic.NewRandomChattingActivity;

public class AnimationEndListener implements Animation.AnimationListener {
    public final NewRandomChattingActivity activity;

    public AnimationEndListener(NewRandomChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.voiceFooter.setVisibility(View.GONE);
        activity.recycleBin.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // nothing
    }
}
