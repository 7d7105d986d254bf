/*
 * Static helpers shared by the chat screens: fixed storage paths under the app's external files
 * directory, get and put wrappers over one private preferences file, URL and media-path builders,
 * a chat timestamp formatter, a stream-to-file copier, two indexed coordinate tables, and an
 * AsyncTask that saves a message through BlockedUserDb. Many helpers swallow exceptions and return
 * a fallback instead (defValue, "", "0", false or the input string), so callers must check results
 * rather than expect exceptions. The path constants are computed once, when the class loads.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import app.chat.screens.BlockedUserDb;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ChatUtils {

    /**
     * Evaluated at class load; if MainApplication.externalFilesDir is still null then, class
     * initialization fails and every later use of ChatUtils throws, so that field must be set
     * before anything touches this class. All paths below are built from this string and never
     * change afterwards.
     */
    public static final String storageRoot = MainApplication.externalFilesDir.getAbsolutePath();
    public static final String appDir = storageRoot + "/TigiChat";
    public static final String usersDir = appDir + "/users";
    /**
     * Holds the same string as usersDir; profileSvgPath and the webimagemessage branch of
     * buildMediaPath build on this name.
     */
    public static final String usersPathAlt = appDir + "/users";
    /**
     * Fixed file the camera writes into; CameraCaptureListener creates it when missing and passes
     * it as the capture output.
     */
    public static final String tempCameraPath = appDir + "/temp_camera.jpg";
    public static final String tempCameraO2oPath = appDir + "/temp_camera_o2o.jpg";
    public static final String tempResizePath = appDir + "/temp_resize.jpg";
    public static final String profileSvgPath = usersPathAlt + "/myprofile.svg";
    /**
     * These directory constants end with a slash, so a bare file name is appended directly, e.g.
     * sentImagesDir + "a.jpg".
     */
    public static final String chatImagesDir = appDir + "/chat_images/";
    public static final String chatVoiceDir = appDir + "/chat_voice/";
    public static final String chatVideosDir = appDir + "/chat_videos/";
    public static final String sentImagesDir = appDir + "/chat_images/sent/";
    public static final String sentVoiceDir = appDir + "/chat_voice/sent/";
    public static final String sentVideosDir = appDir + "/chat_videos/sent/";
    /**
     * Status and flag strings are not final, so any code can reassign them; they are passed on as
     * plain text, as StickerMessageCallback does with statusDelivered.
     */
    public static String statusSent = "sent";
    public static String statusDelivered = "deliverd";
    public static String statusNotPush = "not_push";
    public static String statusFailed = "is_failed";
    public static String flagOn = "1";
    /**
     * buildMediaPath tests ownership against the literal "1", not flagOn, so reassigning flagOn
     * does not change that test.
     */
    public static String flagOff = "0";
    /**
     * Reads a long from the private "PChat21" preferences file. Returns defValue when the key
     * is absent, and also when anything throws. One example is the ClassCastException
     * SharedPreferences raises if the key holds a non-long value.
     */
    public static long getPrefLong(Context ctx, String key, long defValue) {
        long ret = defValue;
        try {
            // All four preference helpers open the same file, so keys share one namespace across
            // types: a key written by putPrefString and read with getPrefLong yields defValue.
            SharedPreferences tokenPref = ctx.getSharedPreferences("PChat21", Context.MODE_PRIVATE);
            ret = tokenPref.getLong(key, defValue);
        } catch (Exception q) {
        }
        return ret;
    }

    /**
     * Same pattern as getPrefLong for strings: defValue comes back when the key is missing, holds
     * another type, or anything throws.
     */
    public static String getPrefString(Context ctx, String key, String defValue) {
        String ret = defValue;
        try {
            SharedPreferences tokenPref = ctx.getSharedPreferences("PChat21", Context.MODE_PRIVATE);
            ret = tokenPref.getString(key, defValue);
        } catch (Exception q) {
        }
        return ret;
    }

    public static void putPrefLong(Context ctx, String key, long value) {
        try {
            SharedPreferences tokenPref = ctx.getSharedPreferences("PChat21", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = tokenPref.edit();
            editor.putLong(key, value);
            // commit writes to disk synchronously and blocks the calling thread; its boolean
            // result is ignored and exceptions are swallowed, so the caller can't tell whether the
            // value was stored.
            editor.commit();
        } catch (Exception q) {
        }
    }

    /**
     * Mirrors putPrefLong for strings; a null value removes the key, as SharedPreferences.Editor
     * does for putString.
     */
    public static void putPrefString(Context ctx, String key, String value) {
        try {
            SharedPreferences tokenPref = ctx.getSharedPreferences("PChat21", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = tokenPref.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception q) {
        }
    }

    /**
     * Puts the id's decimal text, Base64-encoded without line breaks, into the qbuserid query
     * value: aphId 42 becomes "42" and then "NDI=". Nothing is caught here.
     */
    public static String buildProfileImageUrl(long aphId) {
        String strData = String.valueOf(aphId);

        String strVal = Base64.encodeToString(strData.getBytes(), Base64.NO_WRAP);

        return String.format("https://media-host.example:442/PC/GETPROFIMG/?actionn=getimage&qbuserid=%s",
                strVal);
    }
    /**
     * Same encoding as buildProfileImageUrl but over the guid's bytes in the platform charset; a
     * null guid throws NullPointerException to the caller.
     */
    public static String buildShareImageUrl(String guid) {

        String strVal = Base64.encodeToString(guid.getBytes(), Base64.NO_WRAP);

        return String.format("https://media-host.example:442/PC/GETSHAREIMG/?actionn=getimage&qbuserid=%s",
                strVal);
    }

    /**
     * Picks a local file path from message type and ownership, where isMine "1" selects the sent
     * subfolder: ("imagemessage", "a.jpg", "1") gives sentImagesDir + "a.jpg", and "0" gives
     * chatImagesDir + "a.jpg". An unknown type, or a null msgType (caught NullPointerException),
     * returns "", so callers should read "" as no path.
     */
    public static String buildMediaPath(String msgType, String fileName, String isMine) {
        try {
            if (msgType.equals("videomessage")) {
                if (isMine.equals("1")) {
                    return sentVideosDir + fileName;
                } else {
                    return chatVideosDir + fileName;
                }
            } else if (msgType.equals("imagemessage")) {
                if (isMine.equals("1")) {
                    return sentImagesDir + fileName;
                } else {
                    return chatImagesDir + fileName;
                }
            } else if (msgType.equals("voicemessage")) {

                if (isMine.equals("1")) {
                    return sentVoiceDir + fileName;
                } else {
                    return chatVoiceDir + fileName;
                }
            } else if (msgType.equals("webimagemessage")) {
                // Web images ignore isMine and sit in the users directory; the separator is added
                // here because usersPathAlt has no trailing slash.
                return usersPathAlt + "/" + fileName;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Turns a stored timestamp into a chat label by its age, counted in whole 24-hour periods
     * rather than calendar days.
     */
    public static String formatChatTime(Context ctx, String inputDate) {
        try {
            // Input must match this pattern, milliseconds included; anything else, or null, throws
            // inside the try and the raw input string is returned.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

            Date mDate = formatter.parse(inputDate);
            Date today = new Date();
            long diff = today.getTime() - mDate.getTime();
            // toDays truncates toward zero: 23 hours ago gives 0 and shows "HH:mm" even across
            // midnight, 30 hours ago gives 1 and shows the yesterday string, 50 hours ago gives 2
            // and shows weekday, day, month and year, and 30 hours in the future gives -1, which
            // also shows yesterday.
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            if (days == 1 || days == -1) {
                return ctx.getString(R.string.yesterday);
            } else if (days == 0) {
                // Same-day label uses only hours and minutes on a 24-hour clock, e.g. 09:05.
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                return simpleDateformat.format(mDate);
            } else {
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
                return simpleDateformat.format(mDate);
            }
        } catch (Exception e) {
            return inputDate;
        }
    }

    /**
     * Copies in 1 KB chunks and then closes both streams, including the caller's in, which cannot
     * be reused afterwards. Returns false after a failure, when a partial outFile may remain.
     */
    public static boolean copyStreamToFile(InputStream in, File outFile) {
        OutputStream out = null;

        try {
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // does not return 0 before that.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // Errors while closing are ignored and do not change the value already returned.
                in.close();
            } catch (IOException e) {
            }
        }
    }
    
    /**
     * Returns the fixed coordinate string at position num without parsing it; a negative or
     * too-large num throws ArrayIndexOutOfBoundsException inside the try and gives "0". The array
     * is rebuilt on every call.
     */
    public static String getLatitude(int num) {
        try {
            String[] latitudes = {"33.0 ",
                    "41.0",
                    "28.0",
                    "42.5",
                    "-12.5",
                    "-34.0",
                    "40.0",
                    "-27.0",
                    "47.3333",
                    "40.5",
                    "26.0",
                    "24.0",
                    "53.0",
                    "50.8333",
                    "9.5",
                    "27.5",
                    "-17.0",
                    "44.0",
                    "-22.0",
                    "-10.0",
                    "4.5",
                    "43.0",
                    "13.0",
                    "13.0",
                    "6.0",
                    "7.0",
                    "15.0",
                    "-30.0",
                    "35.0",
                    "4.0",
                    "-12.1667",
                    "-1.0",
                    "10.0",
                    "8.0",
                    "45.1667",
                    "21.5",
                    "35.0",
                    "49.75",
                    "56.0",
                    "-2.0",
                    "27.0",
                    "13.8333",
                    "2.0",
                    "59.0",
                    "8.0",
                    "64.0",
                    "46.0",
                    "-15.0",
                    "-1.0",
                    "13.4667",
                    "42.0",
                    "51.0",
                    "8.0",
                    "39.0",
                    "16.25",
                    "15.5",
                    "11.0",
                    "5.0",
                    "19.0",
                    "15.0",
                    "22.25",
                    "47.0",
                    "65.0",
                    "20.0",
                    "-5.0",
                    "32.0",
                    "33.0",
                    "53.0",
                    "31.5",
                    "42.8333",
                    "36.0",
                    "31.0",
                    "1.0",
                    "37.0",
                    "29.3375",
                    "41.0",
                    "57.0",
                    "33.8333",
                    "6.5",
                    "26.335100000",
                    "56.0",
                    "49.75",
                    "22.1667",
                    "41.8333",
                    "-20.0",
                    "-13.5",
                    "2.5",
                    "17.0",
                    "35.8333",
                    "20.0",
                    "-20.2833",
                    "-12.8333",
                    "23.0",
                    "47.0",
                    "43.7333",
                    "42.453",
                    "32.0",
                    "-18.25",
                    "-22.0",
                    "28.0",
                    "52.5",
                    "-41.0",
                    "13.0",
                    "16.0",
                    "10.0",
                    "62.0",
                    "21.0",
                    "30.0",
                    "31.5333300",
                    "9.0",
                    "-6.0",
                    "-23.0",
                    "-10.0",
                    "13.0",
                    "52.0",
                    "39.5",
                    "25.5",
                    "46.0",
                    "60.0",
                    "-2.0",
                    "25.0",
                    "14.0",
                    "44.802509",
                    "-4.5833",
                    "8.5",
                    "1.3667",
                    "48.6667",
                    "46.0",
                    "10.0",
                    "-29.0",
                    "40.0",
                    "7.0",
                    "15.0",
                    "-26.5",
                    "62.0",
                    "47.0",
                    "35.0",
                    "23.5",
                    "-6.0",
                    "15.0",
                    "8.0",
                    "34.0",
                    "39.0",
                    "40.0",
                    "1.0",
                    "49.0",
                    "24.0",
                    "54.0",
                    "38.0",
                    "-33.0",
                    "41.0",
                    "8.0",
                    "16.0",
                    "15.0",
                    "-15.0",
                    "-17.8293500"};
            return latitudes[num];
        } catch (Exception ew) {
            return "0";
        }
    }

    /**
     * Same lookup over the longitude table: the entry at num as text, or "0" for an index outside
     * it.
     */
    public static String getLongitude(int num) {
        try {
            String[] longitudes = {"65.0",
                    "20.0",
                    "3.0",
                    "1.5",
                    "18.5",
                    "-64.0",
                    "45.0",
                    "133.0",
                    "13.3333",
                    "47.5",
                    "50.55",
                    "90",
                    "28.0",
                    "4.0",
                    "2.25",
                    "90.5",
                    "-65.0",
                    "18.0",
                    "24.0",
                    "-55.0",
                    "114.6667",
                    "25.0",
                    "-2.0",
                    "105.0",
                    "12.0",
                    "21.0",
                    "19.0",
                    "-71.0",
                    "105.0",
                    "-72.0",
                    "44.25",
                    "15.0",
                    "-84.0",
                    "-5.0",
                    "15.5",
                    "-80.0",
                    "33.0",
                    "15.5",
                    "10.0",
                    "-77.5",
                    "30.0",
                    "-88.9167",
                    "10.0",
                    "26.0",
                    "38.0",
                    "26.0",
                    "2.0",
                    "-140.0",
                    "11.75",
                    "-16.5667",
                    "43.5",
                    "9.0",
                    "-2.0",
                    "22.0",
                    "-61.5833",
                    "-90.25",
                    "-10.0",
                    "-59.0",
                    "-72.4167",
                    "-86.5",
                    "114.1667",
                    "20.0",
                    "-18.0",
                    "77.0",
                    "120.0",
                    "53.0",
                    "44.0",
                    "-8.0",
                    "34.75",
                    "12.8333",
                    "138.0",
                    "36.0",
                    "38.0",
                    "127.5",
                    "47.6581",
                    "75.0",
                    "25.0",
                    "35.8333",
                    "-9.5",
                    "17.228331000",
                    "24.0",
                    "6.1667",
                    "113.55",
                    "22.0",
                    "47.0",
                    "34.0",
                    "112.5",
                    "-4.0",
                    "14.5833",
                    "-12.0",
                    "57.55",
                    "45.1667",
                    "-102.0",
                    "29.0",
                    "7.4",
                    "4.566",
                    "-5.0",
                    "35.0",
                    "17.0",
                    "84.0",
                    "5.75",
                    "174.0",
                    "-85.0",
                    "8.0",
                    "8.0",
                    "10.0",
                    "57.0",
                    "70.0",
                    "35.450000",
                    "-80.0",
                    "147.0",
                    "-58.0",
                    "-76.0",
                    "122.0",
                    "20.0",
                    "-8.0",
                    "51.25",
                    "25.0",
                    "100.0",
                    "30.0",
                    "45.0",
                    "-14.0",
                    "20.465381",
                    "55.6667",
                    "-11.5",
                    "103.8",
                    "19.5",
                    "15.0",
                    "49.0",
                    "24.0",
                    "-4.0",
                    "81.0",
                    "30.0",
                    "31.5",
                    "15.0",
                    "8.0",
                    "38.0",
                    "121.0",
                    "35.0",
                    "100",
                    "1.1667",
                    "9.53570",
                    "35.0",
                    "60.0",
                    "32.0",
                    "32.0",
                    "53.847",
                    "-2.0",
                    "-97.0",
                    "-56.0",
                    "64.0",
                    "-66.0",
                    "106.0",
                    "48.0",
                    "30.0",
                    "31.0538900"};
            return longitudes[num];
        } catch (Exception ew) {
            return "0";
        }
    }
    /**
     * Saves one message on a worker thread; arguments arrive as an untyped Object array whose
     * positions must match the order sendMessageInBackground passes them, since each is cast by
     * index.
     */
    public static class SendMessageTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {

                // A wrong type at any index throws ClassCastException, which the catch swallows,
                // so the message is silently not saved.
                Context ctx = (Context) objects[0];
                String messageId = (String) objects[1];
                String content = (String) objects[2];
                String dateTime = (String) objects[3];
                // isIncoming, ageIdx and isMale arrive boxed, so a null in any of them throws
                // on unboxing and skips the save.
                boolean isIncoming = (boolean) objects[4];
                String date = (String) objects[5];
                String messageType = (String) objects[6];
                String myId = (String) objects[7];
                String edited = (String) objects[8];
                String deleted = (String) objects[9];
                String sent = (String) objects[10];
                String guid = (String) objects[11];
                Long friendId = (Long) objects[12];
                String sessionId = (String) objects[13];
                String nickname = (String) objects[14];
                String mcc = (String) objects[15];
                String mnc = (String) objects[16];
                int ageIdx = (int) objects[17];
                boolean isMale = (boolean) objects[18];
                // Runs on the pool thread, so the database write stays off the caller's thread.
                BlockedUserDb blockedUserDb = new BlockedUserDb(ctx);
                blockedUserDb.saveMessage(ctx, messageId, content, dateTime, isIncoming, date,
                        messageType, edited, deleted, sent, guid,
                        friendId, nickname, mcc, mnc, ageIdx,
                        isMale);
            } catch (Exception e) {
            }
            // The result is always "", so the String cast in onPostExecute holds.
            return "";
        }

        @Override
        public void onPostExecute(Object object) {
            super.onPostExecute((String) object);
        }
    }
    /**
     * Fires a {@link SendMessageTask} in the thread-pool to save
     * a message in the database.
     */
    public static JSONObject sendMessageInBackground(Context ctx,
                                                     String messageId, String content, String dateTime, boolean isIncoming,
                                                     String date, String messageType, String myId,
                                                     String edited, String deleted, String sent, String guid,
                                                     Long friendId, String sessionId, String nickname, String mcc,
                                                     String mnc, int ageIdx, boolean isMale) {
        // This empty JSONObject is returned right away, before the save runs; it carries no
        // outcome, and save failures are never reported back.
        JSONObject result = new JSONObject();
        // THREAD_POOL_EXECUTOR runs saves in parallel instead of queueing them on AsyncTask's
        // serial default executor, so two saves have no guaranteed order.
        new SendMessageTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, ctx, messageId, content, dateTime, isIncoming,
                date, messageType, myId, edited, deleted, sent,
                guid, friendId, sessionId, nickname, mcc, mnc, ageIdx,
                isMale);
        return result;
    }

    /**
     * Returns the path a sent media file should have, creating that type's sent directory first:
     * images and voice only get a path and file is not read, while videos are also copied there.
     * An unknown msgType returns null, unlike buildMediaPath's "", and a null msgType throws
     * NullPointerException.
     */
    public static String buildSentMediaPath(File file, String fileName, String msgType) {

        // Called before externalFilesDir is read on the next line; this method builds paths from
        // that field directly rather than from the constants above.
        MainApplication.instance.initExternalDir();
        File sdCard = new File(MainApplication.externalFilesDir, "TigiChat");
        if (!sdCard.exists()) {
            sdCard.mkdirs();
        }
        // Each branch creates the type directory and its sent subdirectory; mkdirs reports failure
        // by returning false, not by throwing, so the returned path can point into a directory
        // that does not exist.
        if (msgType.equals("imagemessage")) {
            File imgF = new File(sdCard.getPath(), "chat_images");
            if (!imgF.exists()) {
                imgF.mkdirs();
            }
            File imgFile = new File(imgF.getPath(), "sent");
            if (!imgFile.exists()) {
                imgFile.mkdirs();
            }
            return imgFile.getAbsolutePath() + "/" + fileName;
        } else if (msgType.equals("videomessage")) {
            File vdoF = new File(sdCard.getPath(), "chat_videos");
            if (!vdoF.exists()) {
                vdoF.mkdirs();
            }
            File vdoFile = new File(vdoF, "sent");
            if (!vdoFile.exists()) {
                vdoFile.mkdirs();
            }
            String targetPath = vdoFile.getAbsolutePath() + "/" + fileName;
            File otherVdoFile = new File(targetPath);
            // The copy is one transferFrom call for the source's full size into a file truncated
            // by FileOutputStream; an IOException is swallowed, and targetPath is returned whether
            // or not the copy happened or file was null.
            if (file != null && file.exists()) {
                // try-with-resources closes both streams, and with them their channels, even when
                // transferFrom throws.
                try (FileInputStream src = new FileInputStream(file);
                     FileOutputStream dst = new FileOutputStream(otherVdoFile)) {
                    FileChannel srcCh = src.getChannel();
                    FileChannel dstCh = dst.getChannel();
                    dstCh.transferFrom(srcCh, 0, srcCh.size());
                } catch (IOException iio) {
                }
            }
            return targetPath;
        } else if (msgType.equals("voicemessage")) {
            File voiceF = new File(sdCard.getPath(), "chat_voice");
            if (!voiceF.exists()) {
                voiceF.mkdirs();
            }
            File voiceFile = new File(voiceF, "sent");
            if (!voiceFile.exists()) {
                voiceFile.mkdirs();
            }
            return voiceFile.getAbsolutePath() + "/" + fileName;
        } else {
            return null;
        }
    }
}
