/*
 * Streams a file as one multipart part over HTTPS on a background thread, then tells a
 * ChatEventListener whether the reply's "key" field was "1". doInBackground writes the body, keeps
 * the reply text in result and sets failed on any error. onPostExecute, on the main thread, reads
 * both and always passes three empty strings to the callback.
 */
package app.chat.screens;

import android.content.Context;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.chat.adapter.ChatEventListener;
import app.util.AppUtils;

/**
 * Sends one multipart part. params[0] is the file path, params[1] goes to openMultipartConnection, and
 * params[2] is written right after the opening boundary.
 */
public class UploadTask extends AsyncTask {
    public ChatEventListener callback = null;
    public Context context = null;
    public boolean failed = false;
    public String result;

    public UploadTask(Context context, ChatEventListener callback) {
        super();
        this.callback = callback;
        this.context = context;
    }

    public void onPreExecute() {
        super.onPreExecute();
    }


    public Object doInBackground(Object[] params) {


        try {

			FileInputStream fis = new FileInputStream(new File((String) params[0]));
			HttpsURLConnection http = AppUtils.openMultipartConnection(context, (String) params[1]);
			DataOutputStream dos = new DataOutputStream(http.getOutputStream());
			// multipart body with the fixed boundary "*****"
			dos.writeBytes("--*****" + "\r\n");
			dos.writeBytes((String) params[2]);
			dos.writeBytes("\r\n");
			// Reads in chunks of at most 1024 bytes, sized from available(). Example: 2500 bytes
			// give reads of 1024, 1024 and 452; then available() returns 0, the read asks for 0
			// bytes, returns 0 and the loop ends. An empty file skips the loop, so the body holds
			// only the part header and the closing boundary.
			int bytesAvail = fis.available();
			int maxBufSize = (bytesAvail >= 1024 ? 1024 : bytesAvail);
			byte[] buf = new byte[maxBufSize];
			int bytesRead = fis.read(buf, 0, maxBufSize);
			while (bytesRead > 0) {
				try {
					try {
						dos.write(buf, 0, bytesRead);
					} catch (OutOfMemoryError e) {
						failed = true;
						break;
					}
					bytesAvail = fis.available();
					maxBufSize = (bytesAvail >= 1024 ? 1024 : bytesAvail);
					bytesRead = fis.read(buf, 0, maxBufSize);
					Integer.parseInt(String.valueOf(bytesRead));
				} catch (Exception e) {
					failed = true;
					break;
				}
			}
			dos.writeBytes("\r\n");
			dos.writeBytes("--*****--" + "\r\n");
			// A throw anywhere above skips this line, leaving result null and failed set.
			result = AppUtils.readAllLines(http.getInputStream());
			fis.close();
			dos.flush();
			dos.close();
		} catch (Exception e) {
			failed = true;
		}

        return result;
    }

    public void onPostExecute(Object result) {
        super.onPostExecute((String) result);


        try {

            if (!failed) {

                // {"key":"1"} calls onSuccess and any other key value calls onFailure. JSON
                // without a key calls neither, and text that cannot be parsed reaches onFailure
                // through the catch.
                JSONObject obj = new JSONObject((String) result);
                if (obj.has("key")) {
                    if (obj.getString("key").equals("1")) {
                        callback.onSuccess("", "", "");
                    } else {
                        callback.onFailure("", "", "");
                    }
                }
            } else {
                callback.onFailure("", "", "");
            }

        } catch (Exception e) {
            callback.onFailure("", "", "");
        }
    }
}
