/*
 * Static helpers for HTTPS form posts and reading their replies, random short ids and SHA-1 keys,
 * emulator checks, country lookup from a SIM's MCC and MNC, phone number cleanup, word masking and
 * bitmap loading. The post helpers only open the request and write its body; the caller fetches
 * the reply through getInputStream, and readToString then drains and closes it. getMccIndex and
 * getCallingCode read the three country tables together, first mapping an alias MCC to its main
 * one and then using the matching index in both paired arrays.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class AppUtils {

    // One entry per country, in the order of ChatUtils.getLatitude/getLongitude: its MCC and calling code.
    static final int[] MCC = {412, 276, 603, 213, 631, 722, 283, 505, 232, 400, 426, 470, 257, 206, 616, 402, 736, 218, 652,
            724, 528, 284, 613, 456, 624, 623, 622, 730, 460, 732, 654, 629, 712, 612, 219, 368, 280, 230, 238, 740, 602, 706,
            627, 248, 636, 244, 208, 547, 628, 607, 282, 262, 620, 202, 340, 704, 611, 738, 372, 708, 454, 216, 274, 404, 510,
            432, 418, 272, 425, 222, 440, 416, 639, 450, 419, 437, 247, 415, 618, 606, 246, 270, 455, 294, 646, 650, 502, 610,
            278, 609, 617, 647, 334, 259, 212, 297, 604, 643, 649, 429, 204, 530, 710, 614, 621, 242, 422, 410, 425, 714, 537,
            744, 716, 515, 260, 268, 427, 226, 250, 635, 420, 608, 220, 633, 619, 525, 231, 293, 637, 655, 214, 413, 634, 653,
            240, 228, 417, 466, 640, 520, 615, 605, 286, 438, 641, 255, 424, 234, 310, 748, 434, 734, 452, 421, 645, 648};
    /**
     * Paired with MCC by index, and both hold 156 entries, so an index found in MCC is always
     * valid here.
     */
    static final int[] CALLING_CODES = {93, 355, 213, 376, 244, 54, 374, 61, 43, 994, 973, 880, 375, 32, 229, 975, 591, 387,
            267, 55, 673, 359, 226, 855, 237, 236, 235, 56, 86, 57, 269, 242, 506, 225, 385, 53, 357, 420, 45, 593, 20, 503, 240,
            372, 251, 358, 33, 689, 241, 220, 995, 49, 233, 30, 590, 502, 224, 592, 509, 504, 852, 36, 354, 91, 62, 98, 964, 353,
            972, 39, 81, 962, 254, 82, 965, 996, 371, 961, 231, 218, 370, 352, 853, 389, 261, 265, 60, 223, 356, 222, 230, 262,
            52, 373, 377, 382, 212, 258, 264, 977, 31, 64, 505, 227, 234, 47, 968, 92, 970, 507, 675, 595, 51, 63, 48, 351, 974,
            40, 7, 250, 966, 221, 381, 248, 232, 65, 421, 386, 252, 27, 34, 94, 249, 268, 46, 41, 963, 886, 255, 66, 228, 216,
            90, 993, 256, 380, 971, 44, 1, 598, 998, 58, 84, 967, 260, 263};
    // Further MCCs of a country in the table, each followed by the MCC it stands under there.
    static final int[] MCC_ALIASES = {461, 460, 405, 404, 406, 404, 441, 440, 235, 234, 430, 424, 431, 424, 311, 310, 312, 310,
            313, 310, 314, 310, 315, 310, 316, 310};
    /**
     * Each word becomes a key mapped to "***" in the map that getFilteredWords builds.
     */
    static final String[] FILTERED_WORDS = {"damn", "crap", "idiot", "jerk"};

    /**
     * Closing the output stream ends the request body; the reply is left for the caller to read.
     */
    public static HttpsURLConnection postSecure(Context context, String url, Uri.Builder params) throws IOException {
        HttpsURLConnection connection = openPost(url, "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        // getEncodedQuery joins the parameters as name=value pairs with "&" and percent-encodes
        // the values, e.g. q with "a b" becomes q=a%20b, which is the form body format.
        out.write(params.build().getEncodedQuery().getBytes("UTF-8"));
        out.close();
        return connection;
    }

    /**
     * Same request as postSecure, returned as the URLConnection type.
     */
    public static URLConnection openPostConnection(Context context, String url, Uri.Builder params) throws IOException {
        return postSecure(context, url, params);
    }

    public static HttpsURLConnection openPostStream(String url, Uri.Builder params) throws IOException {
        return postSecure(null, url, params);
    }

    public static HttpsURLConnection postRequest(String url, Uri.Builder params) throws IOException {
        return postSecure(null, url, params);
    }

    /** A POST whose multipart body, with the boundary "*****", the caller writes. */
    public static HttpsURLConnection openMultipartConnection(Context context, String url) throws IOException {
        return openPost(url, "multipart/form-data;boundary=*****");
    }

    /** A plain GET. */
    public static URLConnection openConnection(Context context, String url) throws IOException {
        // No cast, so unlike openPost any URL scheme is accepted; openConnection does not connect
        // yet.
        return new URL(url).openConnection();
    }

    static HttpsURLConnection openPost(String url, String contentType) throws IOException {
        // The cast throws ClassCastException for a non-https URL, so every post goes over HTTPS.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        // Output must be enabled before getOutputStream, which postSecure calls right after this.
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }

    public static String readToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4 KB chunks until read returns -1. Decoding the whole buffer once at the end
        // keeps multi-byte UTF-8 characters intact even when a chunk boundary splits them.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        // The stream is closed here, so the caller must not read from it again.
        in.close();
        return out.toString("UTF-8");
    }

    /** The lines of the stream, joined by "\n". */
    public static String readAllLines(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        // Line endings are dropped and no newline is added at the end: "a\r\nb\n" gives "a\nb".
        for (String line; (line = reader.readLine()) != null; ) sb.append(sb.length() > 0 ? "\n" : "").append(line);
        reader.close();
        return sb.toString();
    }

    public static String randomShortId() {
        // A UUID string has 36 characters with its last dash at index 23, so substring(24) keeps
        // the final 12 hex digits.
        return UUID.randomUUID().toString().substring(24);
    }

    public static String sha1Hex(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Each of the 20 digest bytes becomes two lowercase hex digits, with negative bytes shown
        // as unsigned, e.g. -1 as "ff", for 40 characters in all.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    public static String composeKey(String hash, int id) throws Exception {
        // The two values are joined before hashing: hash "ab" and id 7 hash the text "ab7".
        return sha1Hex(hash + id);
    }

    public static boolean isEmulator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // True as soon as any build property or the operator name matches an emulator pattern; the
        // operator test is skipped when there is no TelephonyManager.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu") || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || (tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName()));
    }

    /** Index of the country for ChatUtils.getLatitude/getLongitude, -1 when unknown. */
    public static int getMccIndex(int mcc, int mnc) {
        // 425 appears twice in MCC, at 68 and at 108; the scan below returns the first, so only
        // this MNC check reaches 108.
        if (mcc == 425 && (mnc == 5 || mnc == 6)) return 108; // Palestine
        // One pass is enough because no alias target is itself an alias source; e.g. 461 becomes
        // 460.
        for (int i = 0; i < MCC_ALIASES.length; i += 2) if (MCC_ALIASES[i] == mcc) mcc = MCC_ALIASES[i + 1];
        // A linear scan that returns the first match: 460 gives 28.
        for (int i = 0; i < MCC.length; i++) if (MCC[i] == mcc) return i;
        return -1;
    }

    /** The country's telephone calling code, 0 when unknown. */
    public static int getCallingCode(int mcc, int mnc) {
        int i = getMccIndex(mcc, mnc);
        // -1 maps to 0 instead of indexing out of range. getCallingCode(461, 0) goes through 460
        // to index 28 and returns 86; 425 with MNC 5 gives 970, and with MNC 1 it gives 972.
        return i < 0 ? 0 : CALLING_CODES[i];
    }

    public static String stripSpaces(String phone) {
        // \s removes spaces, tabs and line breaks anywhere in the number.
        return phone.replaceAll("\\s", "");
    }

    public static String stripSeparators(String phone) {
        // Spaces stay: "(030) 12-34" gives "030 1234".
        return phone.replaceAll("[-()./]", "");
    }

    public static String stripLeadingZeros(String phone) {
        // Only leading zeros go: "0049" gives "49", and "000" gives an empty string.
        return phone.replaceFirst("^0+", "");
    }

    /** Words the rooms mask, lowercase. */
    public static Map<String, String> getFilteredWords() {
        // A new map is built on each call, so a caller can change it without affecting others.
        Map<String, String> words = new HashMap<String, String>();
        for (String w : FILTERED_WORDS) words.put(w, "***");
        return words;
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, options);
        // sample doubles while both halved sides still reach reqSize: 4000x3000 with reqSize 1000
        // stops at 2, because 3000/4 is below 1000. A reqSize of 0 or less keeps 1, which means
        // full size.
        int sample = 1;
        while (reqSize > 0 && options.outWidth / (sample * 2) >= reqSize && options.outHeight / (sample * 2) >= reqSize) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // BitmapFactory returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Quality 100 is the highest; the PNG format ignores it.
            bitmap.compress(format, 100, out);
            out.close();
        } catch (IOException ignored) {
        }
    }

    public static float getDensity(Resources res) {
        // 1.0 on a 160 dpi screen, scaling with the screen's density.
        return res.getDisplayMetrics().density;
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        // LazyKt.lazy uses the synchronized mode, so the initializer runs at most once even across
        // threads.
        return LazyKt.lazy(initializer);
    }
}
