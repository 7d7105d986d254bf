/*
 * Runs first-time registration: it screens the device, shows the form only to unregistered users,
 * validates the entered nickname, then posts an encrypted registration packet and stores the
 * returned identity. onCreate first checks for listed packages, an emulator and a debugger, and
 * closes the screen if any is found. It then forwards users who already have a stored APHID to
 * MainActivity. Otherwise validateNickname runs on the Register tap and fills nickname and the
 * mobile codes, which RegisterTask reads off the UI thread together with isMale and ageIndex. On
 * success the task writes the preferences that make later launches skip this screen.
 */
package com.ralrelor.chatpublic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ui.support.activity.setup.ActivityPreparer;
import app.util.AppUtils;

import app.chat.ChatUtils;
import app.chat.screens.CipherHelper;

import com.guardsquare.dexguard.runtime.detection.DebugBlocker;

import java.io.File;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * SignupActivity — used when the user is FIRST registering.
 * Shows nickname input, gender toggle (Male/Female), age spinner, and Register button.
 * On success, saves APHID, USK, nickname, gender, uskKey to SharedPreferences and
 * launches MainActivity. Already registered users are sent straight to MainActivity.
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned at the end of onCreate, even on paths that have already called finish().
     */
    public static SignupActivity instance = null;

    // Mobile country/network code (basic SIM info)
    public int mobileCountryCode = 0, mobileNetworkCode = 0;
    /**
     * Set by validateNickname before RegisterTask starts; the task sends it and stores it
     * unchanged.
     */
    public String nickname;
    /**
     * Read by updateGenderToggle for the drawables and by RegisterTask, which sends "1" for true
     * and "0" for false.
     */
    public boolean isMale = true; // default Male selected

    public ImageView maleToggle, femaleToggle;
    public TextView registerButton, termsText;
    public Spinner ageSpinner;

    @Override
    public void onCreate(Bundle state) {
        // Called before super.onCreate, so whatever it configures is in place before the base
        // activity initialises.
        new ActivityPreparer(this).prepare();
        super.onCreate(state);
        try {
            setContentView(R.layout.activity_signup_new);

            // Must run before the checks below, because every listener and the default gender
            // drawables are bound here.
            initViews();

            // Stays hidden unless the device passes the checks and no APHID is stored.
            final RelativeLayout regLayout = findViewById(R.id.regLayout);

            // ── Anti-tampering checks ────────────────
            boolean suspicious = true;
            // Presence is tested with getApplicationInfo: a found package returns normally, a
            // missing one throws NameNotFoundException.
            String[] blockedPackages = {
                "mobi.acpm.inspeckage",
                "de.robv.android.xposed.installer",
                "com.introspy.config",
                "com.saurik.substrate"
            };
            try {
                boolean packageFound = false;
                // Stops at the first installed package, because one match is enough to keep the
                // screen marked as suspicious.
                for (String pkg : blockedPackages) {
                    try {
                        getPackageManager().getApplicationInfo(pkg, 0);
                        packageFound = true;
                        break;
                    } catch (PackageManager.NameNotFoundException ignored) {}
                }
                // The flag clears only when all three checks pass: no listed package, no emulator
                // and no debugger.
                if (!packageFound && !AppUtils.isEmulator(this) && !isDebuggerDetected()) suspicious = false;
            } catch (Exception ignored) {
                // If the checks themselves throw, the device is treated as clean and registration
                // goes ahead.
                suspicious = false;
            }

            if (!suspicious) {
                try {
                    // SignupActivity handles FIRST-TIME users only.
                    // If user is already registered, go straight to MainActivity.
                    createAppDirectories();
                    // A stored APHID above 0 is written only after a successful registration, so
                    // it is the sign that signup has already happened; the default 0 means first
                    // run.
                    long savedAphId = ChatUtils.getPrefLong(this, "APHID", 0);
                    if (savedAphId > 0) {
                        // Already registered — skip to MainActivity
                        Intent mainIntent = new Intent(SignupActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        // First time — show registration form
                        regLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
            } else {
                // Devices that fail the checks get no form; the activity simply closes.
                finish();
            }
            // Runs on every path, including after finish(); an activity without an action bar
            // throws here, and the catch ignores it.
            try { getSupportActionBar().hide(); } catch (Exception ignored) {}
            instance = SignupActivity.this;
        } catch (Exception ignored) {}
    }

    /**
     * An empty implementation whose only use is as the argument in isDebuggerDetected.
     */
    public class DebugCheckListener implements DebugBlocker.a_2 {}

    /**
     * Reports a debugger only when the returned value is nonzero and has bit 16 set, e.g. 48 gives
     * true and 32 gives false. Any exception counts as no debugger.
     */
    public boolean isDebuggerDetected() {
        try {
            int result = DebugBlocker.b(new DebugCheckListener());
            return result != 0 && (result & 16) != 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imgToggleMale:
                    isMale = true;
                    updateGenderToggle();
                    break;
                case R.id.imgToggleFemale:
                    isMale = false;
                    updateGenderToggle();
                    break;
                case R.id.txtBtnRegister:
                    // The task starts only after validation succeeds; the single " " argument
                    // arrives in doInBackground as params[0].
                    if (validateNickname())
                        new RegisterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, " ");
                    break;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns false: empty,
     * shorter than 3 characters, a blocked word, a forbidden symbol, then all digits. Example:
     * "ab" fails on length and "12345" fails the all-digit check. On success it also records the
     * mobile codes for the payload.
     */
    public final boolean validateNickname() {
        try {
            EditText nickEdit = findViewById(R.id.editNickname);
            nickname = nickEdit.getText().toString().trim();

            if (nickname.length() == 0) {
                Toast.makeText(SignupActivity.this, R.string.msg_incorrect_nickname, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (nickname.length() < 3) {
                Toast.makeText(SignupActivity.this, R.string.msg_incorrect_nickname, Toast.LENGTH_SHORT).show();
                return false;
            }
            // Blocked words
            String[] blockedWords = {
                "\u062c\u0646\u0633", "\u0645\u0645\u062d\u0648\u0646", "\u062c\u0646\u0633", "fuck",
                "\u0634\u0631\u0645\u0648\u0637", "\u0633\u0643\u0627\u064a\u0628", "\u0648\u0627\u062a\u0633", "\u0633\u0646\u0627\u0628", "snap",
                "\u0633\u0643\u0633", "\u0641\u062d\u0644", "\u0645\u0648\u0644\u0639", "\u062d\u0627\u0627\u0627\u0631", "\u0645\u0648\u062c\u0628",
                "\u0643\u062d\u0628\u0647", "\u0642\u062d\u0628\u0647", "\u0643\u062d\u0628\u0629", "\u0642\u062d\u0628\u0629", "\u0633\u0627\u0644\u0628",
                "\u062f\u064a\u0648\u062b", "\u0639\u0627\u0647\u0631", "\u0633\u062d\u0627\u0642\u064a\u0629", "\u062c\u0627\u062f\u0647",
                "\u0634\u0647\u0627\u0628", "\u0646\u064a\u0627\u062c", "\u0645\u0628\u0627\u062f\u0644", "\u0627\u0644\u064a\u0647\u0648\u062f",
                "\u062c\u0646\u0633", "\u0645\u0645\u062d\u0648\u0646", "\u0627\u0646\u064a\u0643",
                "\u0627\u0645\u062a\u0639\u0643", "\u0637\u0648\u064a\u0644", "\u0639\u0631\u064a\u0636",
                "\u064a\u0634\u0647\u064a", "\u0645\u0634\u062a\u0647\u064a", "\u0627\u0645\u062a\u0639\u0643",
                "\u0645\u062d\u0631\u0648\u0645\u0647", "\u0645\u062d\u0631\u0648\u0645\u0629",
                "tigi", "sex", "k i k", "bbm", "skype", "whatsapp"
            };
            // Each word is tested twice, first as an exact substring, then with both strings
            // lowercased. So "MySkype" is caught as "myskype" containing "skype". Matching is by
            // substring, so "Essex" is rejected because it contains "sex".
            for (String blocked : blockedWords) {
                if (nickname.contains(blocked)) {
                    Toast.makeText(SignupActivity.this, R.string.msg_invalid_nickname, Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Latin words are also matched case-insensitively
                String latinBlocked = blocked.toLowerCase(Locale.ENGLISH);
                if (nickname.toLowerCase(Locale.ENGLISH).contains(latinBlocked.toLowerCase())) {
                    Toast.makeText(SignupActivity.this, R.string.msg_invalid_nickname, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            // Block nicknames with invalid special chars
            char[] chars = nickname.toCharArray();
            int digitCount = 0;
            // Digits are counted and then skip the switch; any listed symbol rejects the name the
            // first time it appears.
            for (char c : chars) {
                if (Character.isDigit(c)) { digitCount++; continue; }
                switch (c) {
                    case '\"':
                    case '%':
                    case '&':
                    case '\'':
                    case '(':
                    case ')':
                    case '+':
                    case '/':
                    case ';':
                    case ':':
                    case '<':
                    case '>':
                    case '@':
                    case '\\':
                    case '`':
                        Toast.makeText(SignupActivity.this, R.string.msg_incorrect_nickname, Toast.LENGTH_SHORT).show();
                        return false;
                }
            }
            // Reject all-digit nicknames
            if (digitCount == nickname.length()) {
                Toast.makeText(SignupActivity.this, R.string.msg_incorrect_nickname, Toast.LENGTH_SHORT).show();
                return false;
            }
            // Get mobile country/network for register payload
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Splits the operator string after three characters, e.g. "310260" gives country 310
            // and network 260. A parse error goes to the catch, which still ends at return true
            // with the codes left at their previous values.
            String networkOp = telManager.getNetworkOperator();
            if (networkOp != null) {
                mobileCountryCode = Integer.parseInt(networkOp.substring(0, 3));
                mobileNetworkCode = Integer.parseInt(networkOp.substring(3));
            }
        } catch (Exception ignored) {}
        return true;
    }

    /**
     * listFiles() returns null when a path is missing or is not a directory, and mkdir then makes
     * that single directory level. An existing directory is left untouched.
     */
    public final void createAppDirectories() {
        try {
            File appDirFile = new File(ChatUtils.appDir);
            if (appDirFile.listFiles() == null) appDirFile.mkdir();
            File userDirAlt = new File(ChatUtils.usersPathAlt);
            if (userDirAlt.listFiles() == null) userDirAlt.mkdir();
            File userDir = new File(ChatUtils.usersDir);
            if (userDir.listFiles() == null) userDir.mkdir();
        } catch (Exception ignored) {}
    }

    public final void initViews() {
        try {
            maleToggle = findViewById(R.id.imgToggleMale);
            femaleToggle = findViewById(R.id.imgToggleFemale);
            maleToggle.setOnClickListener(this);
            femaleToggle.setOnClickListener(this);

            registerButton = findViewById(R.id.txtBtnRegister);
            registerButton.setOnClickListener(this);

            ageSpinner = findViewById(R.id.SpinnerAge);

            termsText = findViewById(R.id.txtTermsAgree);
            // The string resource is rendered as HTML, and tapping the text opens the legal_url
            // resource in a browser.
            termsText.setText(Html.fromHtml(getString(R.string.str_byclickin)));
            termsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.legal_url)));
                        startActivity(browserIntent);
                    } catch (Exception ignored) {}
                }
            });

            // Male is the initial selection, and the matching drawables are applied right away.
            isMale = true;
            updateGenderToggle();

            // Only the spinner position is kept, so the "ag" field carries the selected index, not
            // an age value. The selected item's text is shown in gray.
            ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TextView tv = (TextView) view;
                    if (tv != null) {
                        tv.setTextColor(Color.GRAY);
                    }
                    ageIndex = position;
                }
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        } catch (Exception ignored) {}
    }

    /**
     * The same two drawables are swapped between the views: the selected one gets male_selected
     * and the other gets male_not_selected.
     */
    public final void updateGenderToggle() {
        try {
            if (isMale) {
                femaleToggle.setBackground(getDrawable(R.drawable.male_not_selected));
                maleToggle.setBackground(getDrawable(R.drawable.male_selected));
            } else {
                femaleToggle.setBackground(getDrawable(R.drawable.male_selected));
                maleToggle.setBackground(getDrawable(R.drawable.male_not_selected));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Stays 0, the first spinner entry, until the user picks another item.
     */
    public int ageIndex = 0;

    /**
     * Declared as a raw AsyncTask, so parameters and result are plain Objects; the result is the
     * server's response body, or null on any failure.
     */
    public class RegisterTask extends AsyncTask {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;
        public String deviceUuid = "";   // UUID generated at registration time
        public String gender = "0";      // 1 = male, 0 = female
        public String uskKey = "";       // encryption key derived at registration time

        @Override
        public Object doInBackground(Object[] params) {
            String result = null;
            try {
                // Base64 encode the nickname
                byte[] nicknameBytes = Uri.encode(nickname).getBytes();
                String nicknameEncoded = Base64.encodeToString(nicknameBytes, Base64.NO_WRAP);

                String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                UUID deviceUuidObj = null;
                // A usable ANDROID_ID is turned into a name-based UUID, so the same ID always
                // gives the same USK. A null ID, or the listed value, gets a random UUID instead.
                if (androidId != null && !androidId.equals("9774d56d682e549c")) {
                    try {
                        deviceUuidObj = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                    } catch (Exception ignored) {}
                } else {
                    deviceUuidObj = UUID.randomUUID();
                }
                deviceUuid = deviceUuidObj.toString();

                String deviceToken = (String) params[0];

                String uuidHash = AppUtils.sha1Hex(deviceUuid);
                // Generate random packet ID
                int packetId = new Random().nextInt(99000) + 1000;
                String packetHash = AppUtils.composeKey(uuidHash, packetId);
                // Build encKey = packetHash + checksum digits
                String keyTail = "zxcvbnmfghjkl" .substring(3);
                int checkDigit = packetId % 3;
                int checkDigit2 = packetId % 11;
                // Two remainders are appended as text. Example: packetId 5000 gives 5000 % 3 = 2
                // and 5000 % 11 = 6, so "26" is added after packetHash.
                String checksumStr = String.valueOf(checkDigit) + String.valueOf(checkDigit2);
                String encKey = packetHash + checksumStr;
                String xuuid = CipherHelper.randomHex(16);

                // Computed here and kept in the field, so onPostExecute stores the same value that
                // was sent.
                gender = isMale ? "1" : "0";

                JSONObject jsonPayload = new JSONObject();
                jsonPayload.put("actnn", "adusr");
                jsonPayload.put("tknn", "5");
                jsonPayload.put("mccc", String.valueOf(mobileCountryCode));
                jsonPayload.put("mncc", String.valueOf(mobileNetworkCode));
                jsonPayload.put("devtype", "2");
                jsonPayload.put("nicke", nicknameEncoded);
                jsonPayload.put("gn", gender);
                jsonPayload.put("sakk", deviceUuid);
                jsonPayload.put("ag", String.valueOf(ageIndex));

                String payloadJson = jsonPayload.toString();
                // uskKey is derived from encKey and kept so it can be saved on success. It and the
                // random xuuid are the inputs used to transform the JSON.
                uskKey = CipherHelper.digestHex(encKey, 32);
                String encryptedPayload = new CipherHelper().transform(payloadJson, uskKey, xuuid);

                Uri.Builder postParams = new Uri.Builder()
                        .appendQueryParameter("myparom1", uuidHash)
                        .appendQueryParameter("myparom2", xuuid)
                        .appendQueryParameter("myparom3", encryptedPayload)
                        .appendQueryParameter("myparom4", String.valueOf(packetId));

                // Any failure in building or posting, including a missing response, leaves result
                // null, which onPostExecute reports as a connectivity error.
                result = AppUtils.readToString(AppUtils.postSecure(getApplicationContext(), "https://signup.example:441/pc/rg.php", postParams).getInputStream());

            } catch (Exception ignored) {
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            String responseJson = (String) result;
            super.onPostExecute(responseJson);
            try {
                // Closes the dialog first so that every outcome below ends with it dismissed.
                if (progressDialog != null)
                    progressDialog.dismiss();
                progressDialog = null;

                // A null result means the background work failed; the button was disabled in
                // onPreExecute and is enabled again so the user can retry.
                if (responseJson == null) {
                    registerButton.setEnabled(true);
                    Toast.makeText(SignupActivity.this, R.string.msg_check_int, Toast.LENGTH_SHORT).show();
                    registerButton.setEnabled(true);
                    return;
                }

                try {
                    JSONObject responseObj = new JSONObject(responseJson);
                    // getLong throws when "key" is missing or not a number, which lands in the
                    // inner catch and shows the response-error toast.
                    long assignedAphId = responseObj.getLong("key");

                    // A returned key of 0 is reported as an invalid nickname, and the form stays
                    // open.
                    if (assignedAphId == 0) {
                        registerButton.setEnabled(true);
                        Toast.makeText(SignupActivity.this, R.string.msg_invalid_nickname, Toast.LENGTH_SHORT).show();
                        registerButton.setEnabled(true);
                    } else {
                        // Save all credentials so later app launches
                        // skip this form (APHID > 0 goes straight to MainActivity)
                        ChatUtils.putPrefLong(SignupActivity.this, "APHID", assignedAphId);
                        ChatUtils.putPrefString(SignupActivity.this, "USK", deviceUuid);
                        ChatUtils.putPrefString(SignupActivity.this, "key_nickname", nickname);
                        ChatUtils.putPrefString(SignupActivity.this, "GNDR", gender);
                        ChatUtils.putPrefString(SignupActivity.this, "USKkey", uskKey);

                        // Set in-memory cache too
                        MainApplication.nickname = nickname;
                        MainApplication.aphId = assignedAphId;
                        MainApplication.accessKey = deviceUuid;

                        // Start MainActivity
                        Intent mainIntent = new Intent(SignupActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        // Finishing removes signup from the back stack, so Back from MainActivity
                        // does not return here.
                        SignupActivity.this.finish();
                    }
                } catch (Exception ignored) {
                    registerButton.setEnabled(true);
                    Toast.makeText(SignupActivity.this, R.string.msg_err_response, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {
                // The outer catch only re-enables the button so the form stays usable.
                registerButton.setEnabled(true);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = ProgressDialog.show(SignupActivity.this, "", getString(R.string.msg_waiting));
            // Disabled while the request runs so repeated taps cannot start a second registration;
            // each failure path enables it again.
            registerButton.setEnabled(false);
        }
    }
}
