/*
 * Runs SignupActivity under Robolectric. A stored nonzero APHID sends the user on to MainActivity
 * and finishes the activity; otherwise the registration form shows and validateNickname decides
 * whether registration may go on, with a toast saying why a nickname is refused. check() sets the
 * field, clears earlier toasts and compares both the verdict and the toast.
 */
package com.ralrelor.chatpublic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import app.chat.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Test
    public void registeredUserGoesToMainNewUserSeesFormAndRule() {
        ChatUtils.putPrefLong(RuntimeEnvironment.getApplication(), "APHID", 7);
        SignupActivity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Zero counts as not registered, so this activity stays open and shows the form.
        ChatUtils.putPrefLong(a, "APHID", 0);
        a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.regLayout).getVisibility());
        ((EditText) a.findViewById(R.id.editNickname)).setText("ab");
        a.findViewById(R.id.txtBtnRegister).performClick();
        assertEquals(a.getString(R.string.msg_incorrect_nickname), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void nicknameRules() {
        SignupActivity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        String incorrect = a.getString(R.string.msg_incorrect_nickname), invalid = a.getString(R.string.msg_invalid_nickname);
        // A null message means the nickname is accepted and no toast is shown; every other case
        // names the toast it must raise.
        String[][] cases = {{"  ", incorrect}, {"ab ", incorrect}, {"12345", incorrect}, {"my SEX", invalid},
                {"\u0633\u0646\u0627\u0628x", invalid}, {"ann 42", null}};
        for (String[] c : cases) check(a, c[0], c[1]);
        // Each listed character, placed inside an otherwise plain nickname, must be refused as
        // incorrect.
        for (char c : "\"%&'()+/;:<>@\\`".toCharArray()) check(a, "ab" + c + "cd", incorrect);
    }

    static void check(SignupActivity a, String nick, String message) {
        ((EditText) a.findViewById(R.id.editNickname)).setText(nick);
        // Without the reset, a toast left over from an earlier case would be read here. With none
        // shown, the latest text is null, which matches an accepted nickname.
        ShadowToast.reset();
        assertEquals(nick, message == null, a.validateNickname());
        assertEquals(nick, message, ShadowToast.getTextOfLatestToast());
    }
}
