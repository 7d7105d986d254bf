/*
 * Streams one local file to an HTTPS endpoint as a single multipart part and reports the server's
 * reply to a ChatEventListener. Callers pass params as the file path, the endpoint and a complete
 * Content-Disposition line ending in CRLF. doInBackground writes the body, collects the reply into
 * response and sets failed on any error. onPostExecute then runs on the main thread and reads the
 * reply's "key" field. The ids, guid, uuid and type are only forwarded to the listener and to
 * sendPayloadMessage.
 */
package app.chat.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.util.AppUtils;

public class MultipartUploadTask extends AsyncTask {

    public ChatEventListener listener;
    public String chatId = "";
    public String messageId = "";
    /**
     * Handed back untouched to the listener; ImageUpdateRunnable supplies the ChatMessageItem
     * here.
     */
    public Object tag;
    public String response;
    /**
     * Set on any transfer error, and once set, onPostExecute ignores any response text that was
     * read.
     */
    public boolean failed;
    public Context context;
    public String guid;
    public String type;
    public String uuid;

    public MultipartUploadTask(String type, String guid, Context context, String chatId, String messageId, Object tag, String uuid, ChatEventListener listener) {
        this.listener = listener;
        this.chatId = chatId;
        this.messageId = messageId;
        this.tag = tag;
        this.context = context;
        this.guid = guid;
        this.type = type;
        this.uuid = uuid;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            String sourceFileUri = (String) params[0];
            String upLoadServerUri = (String) params[1];
            File f = new File(sourceFileUri);
            FileInputStream fileInputStream = new FileInputStream(f);

            HttpsURLConnection connection = AppUtils.openMultipartConnection(context, upLoadServerUri);
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            int bytesRead, bytesAvailable, bufferSize;
            byte[] buffer;
            int maxBufferSize = 1024;
            // The part opens with the ***** boundary. After the caller's header line, the extra
            // CRLF written next ends the part headers before the file bytes.
            dos.writeBytes("--*****" + "\r\n");
            String contentDisposition = (String) params[2];
            dos.writeBytes(contentDisposition);
            dos.writeBytes("\r\n");
            // Chunk sizes come from available(), capped at 1024. A 2500-byte file goes out as
            // 1024, 1024 and 452 bytes; then available() is 0, the zero-length read returns 0 and
            // the loop stops. An empty file skips the loop entirely.
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                try {
                    try {
                        dos.write(buffer, 0, bufferSize);
                    } catch (OutOfMemoryError ob) {
                        // The chunk is lost, so the upload counts as failed.
                        failed = true;
                    }
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    Integer.parseInt(String.valueOf(bytesRead));
                } catch (Exception ex) {
                    failed = true;
                    break;
                }
            }

            // The CRLF ends the file bytes, and the boundary followed by -- closes the body.
            dos.writeBytes("\r\n");
            dos.writeBytes("--*****--\r\n");
            // Reading the input stream completes the request, and any exception from here on sets
            // failed.
            response = AppUtils.readAllLines(connection.getInputStream());
            fileInputStream.close();
            dos.flush();
            dos.close();
        } catch (Exception e) {
            failed = true;
            return response;
        }
        return response;
    }

    @Override
    public void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        if (!failed && (response != null)) {
            try {
                JSONObject object = new JSONObject(response);
                if (object.has("key")) {
                    String key = (String) object.getString("key");
                    // Any key other than "0" triggers sendPayloadMessage with the forwarded ids
                    // and then onFailure, which UploadListener shows as delivered.
                    if (!key.equals("0")) {
                        MainApplication.instance.sendPayloadMessage(type, uuid, guid, messageId, chatId);
                        listener.onFailure(chatId, messageId, tag);
                    } else {
                        listener.onSuccess(chatId, messageId, tag);
                    }
                    return;
                }
            } catch (Exception ex) {

            }
        }
        // A failed transfer, a null or non-JSON reply, and a reply without "key" all end here in
        // onSuccess, as a key of "0" does: UploadListener shows it queued (flagOn) with the upload
        // button, so it can be sent again.
        listener.onSuccess(chatId, messageId, tag);
    }
}
