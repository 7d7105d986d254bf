/*
 * Downloads a chat attachment over HTTPS on a background thread, then saves it in a per-type
 * folder under the app's external files directory and announces it. doInBackground unpacks its
 * positional arguments into fields, posts the file id and buffers the whole response in memory.
 * onPostExecute checks free space and hands the bytes and the type to the inner SaveFileTask.
 * SaveFileTask writes the file and on success starts a FileKeyFetchTask, then either shows the
 * media in the open chat screen or stores a message and raises a notification.
 */
package app.chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StatFs;

import app.chat.ChatUtils;
import app.util.AppUtils;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;
import com.ralrelor.chatpublic.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloadTask extends AsyncTask<Object, Void, byte[]> {
    /**
     * Filled by doInBackground from its arguments and read afterwards by onPostExecute and by
     * SaveFileTask; only timeText and messageDate are set at construction.
     */
    public String accessKey;
    public String fileId;
    public Context context;
    public String messageId;
    public String fileName;
    public String sessionId;
    public String partnerId;
    public String fileKey;
    public String userName;
    public String timeText;
    public String messageDate;

    /**
     * The short and full times are kept only for the chat message sent after saving.
     */
    public FileDownloadTask(String timeText, String messageDate) {

        this.timeText = timeText;
        this.messageDate = messageDate;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public byte[] doInBackground(Object... params) {
        byte[] downloadedData = null;
        HttpsURLConnection conn = null;
        InputStream is = null;
        try {
            // Arguments are positional: file name, partner id, session id, message type, file id, message
            // id, accessKey, Context, user name. A wrong type or a short array throws, and the
            // result is null.
            this.fileName = (String) params[0];
            this.partnerId = (String) params[1];
            this.sessionId = (String) params[2];
            this.fileKey = (String) params[3];
            this.fileId = (String) params[4];
            this.messageId = (String) params[5];
            this.accessKey = (String) params[6];
            this.context = (Context) params[7];
            this.userName = (String) params[8];

            // Only these four values are required; if any is null, no request is made and the
            // result is null.
            if (fileId == null || partnerId == null || fileKey == null || fileName == null) {
                return downloadedData;
            }

            // Only the action and the file id are posted here; the access key is sent later by
            // FileKeyFetchTask, once the file is saved.
            Uri.Builder postParams = new Uri.Builder().appendQueryParameter("actionn", "getfile").appendQueryParameter("fileid", fileId);
            conn = AppUtils.openPostStream("https://service.example:442/PC/GETFL/", postParams);

            if (conn != null) {
                is = conn.getInputStream();
                if (is != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Reads 16 KB chunks until read returns -1, so the whole file sits in memory
                    // before it is returned.
                    byte[] temp = new byte[16384];
                    int bytesRead;
                    while ((bytesRead = is.read(temp, 0, temp.length)) != -1) {
                        bos.write(temp, 0, bytesRead);
                    }
                    bos.flush();
                    downloadedData = bos.toByteArray();
                    // Returning here still runs the finally block, which closes the stream and
                    // disconnects.
                    return downloadedData;
                }
            }
        } catch (Exception e) {
        } finally {
            // Closed whether the read ends or throws, so no socket stays open.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached with null when the connection or the stream is null, or when any step threw,
        // since exceptions are swallowed.
        return downloadedData;
    }

    @Override
    public void onPostExecute(byte[] data) {
        super.onPostExecute(data);
        // A null result ends the chain here: nothing is saved, fetched or announced.
        if (data != null) {

            byte[] key = null;

            try {
                try {
                    key = fileKey.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                }

                // Defaults above the 10 MB limit, so if the external dir or StatFs fails, the file
                // is still saved.
                long remainingDiskSpaceInMb = 1000;

                try {
                    MainApplication.instance.initExternalDir();
                    StatFs stat = new StatFs(MainApplication.externalFilesDir.getPath());
                    // Both factors are cast to long before multiplying so the product cannot
                    // overflow int. For example, 4096-byte blocks times 5120 free blocks gives
                    // 20971520 bytes, which is 20 MB and passes; with 2560 free blocks the result
                    // is exactly 10 MB and fails.
                    long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
                    remainingDiskSpaceInMb = bytesAvailable / (1024 * 1024);
                } catch (Exception e) {
                }

                // require more than 10 MB free space, else the file is not saved
                if (remainingDiskSpaceInMb > 10) {
                    // Runs on the thread pool, so the write does not queue behind other AsyncTasks
                    // on the default serial executor.
                    new SaveFileTask(partnerId, fileKey).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new byte[][]{data, key});
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * An inner class, so it reads fileName, partnerId, fileId, messageId and the other fields of
     * the enclosing download task directly.
     */
    public class SaveFileTask extends AsyncTask {
        /**
         * Set only after both the write and the close succeed; onPostExecute branches on this flag
         * because doInBackground always returns null.
         */
        public boolean saved = false;
        public String messageType = null;

        public SaveFileTask(String id, String key) {
        }

        /**
         * Compares canonical paths, so ".." segments are resolved first. The separator is appended
         * so that a sibling folder such as chat_images2 cannot pass as a prefix of chat_images. A
         * file name of "../x.jpg" resolves outside the folder, and the check returns false.
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // params[0] is the file content, params[1] the message type as UTF-8 bytes
                byte[][] dataAndType = (byte[][]) params;
                byte[] key = dataAndType[1];
                try {
                    messageType = new String(key, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                File destFile = null;
                FileOutputStream fos;

                MainApplication.instance.initExternalDir();
                File destDir = new File(MainApplication.externalFilesDir, "TigiChat");
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                // Only image, voice and video types are stored, each in its own subfolder; any
                // other type returns before writing and leaves saved false.
                if (messageType.equals("imagemessage")) {
                    destDir = new File(destDir.getPath(), "/chat_images/");
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    destFile = new File(destDir.getPath() + "/" + fileName);
                    // Rejects a file name that resolves outside the subfolder, so nothing is
                    // written there.
                    if (!isInsideDir(destDir, destFile)) {
                        return null;
                    }
                    try {
                        fos = new FileOutputStream(destFile.getPath());
                    } catch (IOException e) {
                        return null;
                    }
                } else if (messageType.equals("voicemessage")) {
                    destDir = new File(destDir.getPath(), "/chat_voice/");
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    destFile = new File(destDir.getPath() + "/" + fileName);
                    if (!isInsideDir(destDir, destFile)) {
                        return null;
                    }
                    try {
                        fos = new FileOutputStream(destFile.getPath());
                    } catch (IOException e) {
                        return null;
                    }
                } else if (messageType.equals("videomessage")) {
                    destDir = new File(destDir.getPath(), "/chat_videos/");
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    destFile = new File(destDir.getPath() + "/" + fileName);
                    if (!isInsideDir(destDir, destFile)) {
                        return null;
                    }
                    try {
                        fos = new FileOutputStream(destFile.getPath());
                    } catch (IOException e) {
                        return null;
                    }
                } else return null;

                try {
                    fos.write(dataAndType[0]);
                } catch (IOException e) {
                    // On a failed write the stream is closed and saved stays false, so no message
                    // or notification follows.
                    fos.close();
                    return null;
                }
                try {
                    fos.close();
                    saved = true;
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }

            return null;
        }


        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            if (saved) {
                if (fileId != null) {
                    // Posts fileId and accessKey only once the file is on disk.
                    new FileKeyFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{fileId, accessKey});
                }
                // If the chat screen is open on this same partner, the media is added there
                // directly; otherwise a received message is stored in the background and a
                // notification is shown.
                if (NewRandomChattingActivity.activeInstance != null && NewRandomChattingActivity.otherId.equals(partnerId)) {
                    NewRandomChattingActivity.activeInstance.addReceivedMedia(messageType, fileName, partnerId, messageDate, timeText);

                } else {
                    ChatUtils.sendMessageInBackground(context, messageId, fileName, timeText, true, messageDate, messageType, String.valueOf(MainApplication.aphId), "0", "0", "0", fileId, Long.parseLong(partnerId), sessionId, userName, "", "", 0, true);
                    // Each notification text is a single character built from a code point,
                    // followed by the localized label for the message type.
                    if (messageType.equals("imagemessage")) {
                        MainApplication.instance.showNotification(userName, partnerId, new String(Character.toChars(128247)) + " " + context.getString(R.string.key_image_msg), sessionId);
                    } else if (messageType.equals("videomessage")) {
                        MainApplication.instance.showNotification(userName, partnerId, new String(Character.toChars(128249)) + " " + context.getString(R.string.key_video_msg), sessionId);
                    } else if (messageType.equals("voicemessage")) {
                        MainApplication.instance.showNotification(userName, partnerId, new String(Character.toChars(127908)) + " " + context.getString(R.string.key_voice_msg), sessionId);
                    }
                }
            }
        }
    }
}
