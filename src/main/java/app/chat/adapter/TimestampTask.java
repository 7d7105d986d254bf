/*
 * Produces a pair of display strings off the main thread, for either the current moment or a
 * stored timestamp, and hands them to a TimestampCallback. Element 0 is the full yyyy-MM-dd
 * HH:mm:ss.SSS form in the device's zone. Element 1 is the 12-hour hh:mm aa form derived from
 * element 0.
 */
package app.chat.adapter;

import android.content.Context;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimestampTask extends AsyncTask {

    public TimestampCallback callback;
    public ArrayList<String> timestamps;
    public Boolean useStoredTime;

    /**
     * The context is not kept.
     */
    public TimestampTask(Context context, Boolean useStoredTime, TimestampCallback callback) {
        //inject variables
        this.useStoredTime = useStoredTime;
        this.callback = callback;
        timestamps = new ArrayList<>();
    }

    @Override
    public Object doInBackground(Object[] params) {
        ArrayList<String> result = null;
        try {
            // A null useStoredTime throws on unboxing, and params[0] must be the stored text.
            // Either failure leaves result null, so onFailure runs.
            if (useStoredTime) {
                String stored = (String) params[0];
                timestamps = new ArrayList<>(storedTimestamps(stored));
            } else {
                timestamps = new ArrayList<>(currentTimestamps());
            }
            result = timestamps;
        } catch (Exception ex) {
        }
        return result;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object result) {
        ArrayList<String> timestamps = (ArrayList<String>) result;
        super.onPostExecute(timestamps);
        // The helpers swallow their own errors and can return partial or empty lists, so onSuccess
        // may get fewer than two entries; an unparsable stored string, for example, yields an
        // empty list.
        if (timestamps != null) {
            callback.onSuccess(timestamps);
        } else {
            callback.onFailure();
        }
    }

    public static ArrayList<String> currentTimestamps() {
        ArrayList<String> resultArray = new ArrayList<>();
        try {
            Date date = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
            String time1 = sdf1.format(date);
            resultArray.add(time1);
            // Without a Locale, the AM/PM marker follows the device's locale; in English,
            // 14:05:09.123 formats as 02:05 PM.
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
            String time2 = sdf2.format(sdf1.parse(time1));
            resultArray.add(time2);
        } catch (Exception ex) {
        }
        return resultArray;
    }

    public static ArrayList<String> storedTimestamps(String timestamp) {
        ArrayList<String> resultArray = new ArrayList<>();
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
            // The stored text is read as MST wall time and then formatted in the device's default
            // zone. Parsing that result below also uses the default zone, so the hour is kept.
            sdf1.setTimeZone(TimeZone.getTimeZone("MST"));
            Date dateFinal = sdf1.parse(timestamp);
            sdf1.setTimeZone(TimeZone.getDefault());
            String time1 = sdf1.format(dateFinal);
            resultArray.add(time1);
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
            String time2 = sdf2.format(sdf1.parse(time1));
            resultArray.add(time2);
        } catch (Exception ex) {
        }
        return resultArray;
    }
}
