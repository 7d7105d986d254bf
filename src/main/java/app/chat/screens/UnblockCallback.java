/*
 * Two no-argument outcome hooks; FriendsFragment gives one to SubmitPairTask when it unblocks.
 */
package app.chat.screens;

public interface UnblockCallback {

    void onSuccess();
    void onFailure();

}
