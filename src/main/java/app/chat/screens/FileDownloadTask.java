/*
 * Downloads a URL into a file off the main thread and reports the outcome to a SimpleCallback on
 * the main thread. The task is run with the URL as params[0] and the target path as params[1].
 * success starts true and turns false when no stream opens, the copy fails or anything throws;
 * onPostExecute then calls onSuccess or onFailure.
 */
package app.chat.screens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;

import app.chat.ChatUtils;
import app.chat.adapter.SimpleCallback;
import app.util.AppUtils;

public class FileDownloadTask extends AsyncTask<Object,String,Object> {

    public boolean success=true;
    public Context context;
    public SimpleCallback callback;
    public String url;
    public String filePath;

    public FileDownloadTask(Context context, SimpleCallback callback) {
        super();

        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {

        url = (String) params[0];
        filePath = (String) params[1];
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 0;
        o.inPreferredConfig = Bitmap.Config.RGB_565;

        try {

            InputStream is = AppUtils.openConnection(context, url).getInputStream();
            if (is != null) {
                // success takes the boolean that copyStreamToFile returns for the copy.
                success = ChatUtils.copyStreamToFile(is, new File(filePath));
            } else {
                success = false;
            }

        } catch (Exception exx) {
            success = false;
        }

        // The outcome travels in the success field, not in this return value.
        return "";
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute((String)result);
        try {
            if (success) {
                callback.onSuccess();

            } else {
                callback.onFailure();
            }

        } catch (Exception e) {
            callback.onSuccess();
        }
    }
}
