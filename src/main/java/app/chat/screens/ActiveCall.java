/*
 * Lets code without a reference to the call screen hang up the running call through a shared
 * static field.
 */
package app.chat.screens;

import com.ralrelor.chatpublic.NewCallActivity;

/**
 * The call screen in progress (NewCallActivity keeps its current instance here), null when no call runs.
 */
public class ActiveCall {
    public static NewCallActivity session;

    public static void end() {
        session.hangUp(true, false);
    }
}
