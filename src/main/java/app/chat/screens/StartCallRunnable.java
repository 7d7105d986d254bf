/*
 * Opens NewCallActivity for a call with another user. When isFreqCall is set, it first sends a
 * "freqcall" message through MainApplication.
 */
package app.chat.screens;

import android.content.Intent;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewCallActivity;

public class StartCallRunnable implements Runnable {
    /**
     * Decides whether run sends the freqcall message before opening the call screen.
     */
    public final boolean isFreqCall;
    public final String otherId;
    public final String otherName;
    public final boolean fromWho;
    public final String sessionId;
    public final boolean initCall;
    public final SearchFragment fragment;

    public StartCallRunnable(SearchFragment fragment, boolean isFreqCall, String sessionId, String otherId,
                      String otherName, boolean initCall, boolean fromWho) {
        this.fragment = fragment;
        this.isFreqCall = isFreqCall;
        this.sessionId = sessionId;
        this.otherId = otherId;
        this.otherName = otherName;
        this.initCall = initCall;
        this.fromWho = fromWho;
    }

    @Override
    public void run() {
        try {
            // Only frequent calls send a "freqcall" message first. Its third argument joins the
            // network codes, so mobileCountryCode 3 and mobileNetworkCode 7 give "3_7".
            if (isFreqCall) {
                MainApplication.instance.sendMessageWithFlag("freqcall", sessionId,
                        String.valueOf(MainApplication.mobileCountryCode) + "_" +
                                String.valueOf(MainApplication.mobileNetworkCode), " ", otherId);
            }
            // Each constructor value travels as an extra: other_id, other_name, other_sessid,
            // initcall and fromwho; KEY_IS_PVT is always false.
            Intent in = new Intent(fragment.getActivity(), NewCallActivity.class);
            in.putExtra("other_id", otherId);
            in.putExtra("other_name", otherName);
            in.putExtra("other_sessid", sessionId);
            in.putExtra("initcall", initCall);
            in.putExtra("KEY_IS_PVT", false);
            in.putExtra("fromwho", fromWho);
            // An exception anywhere ends the runnable silently. If it comes after the freqcall
            // send, that message has already gone out with no call screen opened.
            fragment.startActivity(in);
        } catch (Exception ignored) {
        }
    }
}
