/*
 * Sets the activity title to the online-users label, MainApplication.userLevel and the nickname; a
 * null nickname is first replaced by an empty string. MainActivity posts it to the main looper.
 */
package com.ralrelor.chatpublic;

public class TitleRefresher implements Runnable {
    public final MainActivity activity;

    public TitleRefresher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {

        try {

            if (MainApplication.nickname == null)
                MainApplication.nickname = "";

            this.activity.setTitle(this.activity.getString(R.string.online_users) + " " + MainApplication.userLevel + " - " + MainApplication.nickname);

        } catch (Exception e) {
        }
    }
}
