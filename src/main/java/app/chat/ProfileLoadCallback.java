/*
 * Pairs a profile fragment with the user's key as text for a user info lookup; it declares no
 * methods of its own.
 */
package app.chat;

import app.chat.adapter.UserInfoCallback;

public class ProfileLoadCallback implements UserInfoCallback {

    public final UserProfileFragment fragment;
    public final String userKey;

    public ProfileLoadCallback(UserProfileFragment fragment, String key) {
        this.fragment = fragment;
        this.userKey = key;
    }
}
