package app.chat.adapter;

import android.net.Uri;
import android.os.AsyncTask;

import app.util.AppUtils;

import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts a file id and the access key to the service and returns the response text.
 */
public class FileKeyFetchTask extends AsyncTask {

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        String tempResult = null;
        try {
            // Must be run with a String[] of {fileId, accessKey}. Any other array type throws, and
            // the result is null.
            String[] fileIdAndAccessKey = (String[]) params;

            String fileId = fileIdAndAccessKey[0];
            String accessKey = fileIdAndAccessKey[1];

            HttpsURLConnection conn = AppUtils.postRequest("https://service.example:442/PC/DFADN2/", new Uri.Builder().appendQueryParameter("actionn", "dfile1").appendQueryParameter("fileid1", fileId).appendQueryParameter("haskey1", accessKey));
            InputStream is = conn.getInputStream();
            // Any failure leaves the result null.
            tempResult = AppUtils.readToString(is);

        } catch (Exception e) {
        }
        return tempResult;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute((String) result);

    }

}
