package app.chat.adapter;

/**
 * Holder handed to UserInfoTask; the task reads the profile fragment from its ProfileLoadCallback.
 */
public interface UserInfoCallback {
}
