/*
 * Uploads one file as a multipart HTTPS request in the background and reports the outcome to a
 * ChatEventListener. doInBackground opens the file by path or content URI and writes a boundary,
 * the caller's part header, the file bytes in chunks of at most 1024, and a closing boundary. It
 * then reads the server reply into response. Failures along the way set hasError instead of
 * throwing. onPostExecute then turns hasError and the JSON reply into an onSuccess or onFailure
 * call.
 */
package app.chat.screens;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.chat.adapter.ChatEventListener;
import app.util.AppUtils;

public class FileUploadTask extends AsyncTask {
    public boolean hasError = false;
    public Context context;
    public ChatEventListener callback;
    public String response;

    public FileUploadTask(Context context, ChatEventListener callback) {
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
        try {
            File sourceFile = new File((String) params[0]);
            InputStream fileInputStream = null;
            DataOutputStream dos = null;
            // A shared image comes as a URI string (MapsActivity), a queued one as a path.
            Uri fileUri = ((String) params[0]).contains("://") ? Uri.parse((String) params[0]) : Uri.fromFile(sourceFile);
            fileInputStream = context.getContentResolver().openInputStream(fileUri);
            HttpsURLConnection conn = AppUtils.openMultipartConnection(context, (String) params[1]);

            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes("--*****\r\n");
            dos.writeBytes((String) params[2]);
            dos.writeBytes("\r\n");
            // Chunk size follows available(), capped at 1024. If available() reports 0, bufferSize
            // is 0, read returns 0 and the loop body never runs, so an empty part is sent.
            int bytesAvailable = fileInputStream.available();

            int bufferSize = Math.min(bytesAvailable, 1024);
            byte[] buffer = new byte[bufferSize];

            // read file and write it into form...
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                try {
                    try {
                        dos.write(buffer, 0, bytesRead);
                    } catch (OutOfMemoryError e) {
                        hasError = true;
                        break;
                    }
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, 1024);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    bytesAvailable = Integer.parseInt(String.valueOf(bytesRead));
                } catch (Exception e) {
                    hasError = true;
                    break;
                }
            }

            // The closing boundary is written even after a break, so the request still completes;
            // hasError alone steers onPostExecute to failure.
            dos.writeBytes("\r\n");

            dos.writeBytes("--*****--\r\n");
            // The reply is read before the streams are closed. An exception here leaves response
            // null and hasError true.
            response = AppUtils.readAllLines(conn.getInputStream());
            // close streams
            fileInputStream.close();
            dos.flush();
            dos.close();

        } catch (Exception e) {
            hasError = true;
        }
        return response;
    }

    @Override
    public void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        // With no error, a "key" of "1" reports failure, any other "key" reports success, and a
        // response without "key" calls nothing. An upload error or an unparsable response falls
        // through to failure.
        if (!hasError) {
            try {
                JSONObject resJs = new JSONObject(response);
                if (resJs.has("key")) {
                    if (resJs.getString("key").equals("1")) {
                        callback.onFailure("", "", "");
                        return;
                    }
                    callback.onSuccess("", "", "");
                }
                return;
            } catch (Exception e) {
            }
        }
        callback.onFailure("", "", "");
    }
}
