/*
 * Posts the like delta string from LikeSync.uploadLikes as the form field data. On an HTTP 200
 * reply it starts LikeSync.downloadLikes so the local totals are replaced by the server's. The
 * task runs once and cancels the sync's uploadTimer after any outcome.
 */
package app.quiz.session;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimerTask;

public class LikeUploadTask extends TimerTask {

    public final LikeSync sync;
    public final String data;

    public LikeUploadTask(LikeSync sync, String url, String data) {
        this.sync = sync;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            URL url = new URL("http://quiz-data.example/android_data/football_test/like/like_data_add.php");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            String urlParameters = "data=" + data;
            DataOutputStream writer = new DataOutputStream(urlConnection.getOutputStream());
            try {
                writer.writeBytes(urlParameters);
                writer.flush();
            } finally {
                writer.close();
            }
            int status = urlConnection.getResponseCode();
            urlConnection.disconnect();
            // On a non-200 status or an IOException no download happens, and the oldLike values
            // already changed by uploadLikes stay as they are.
            if (status == HttpURLConnection.HTTP_OK) {
                sync.downloadLikes();
            }
        } catch (IOException exc) {
            exc.printStackTrace();
        }
        // Задача разовая: останавливаем поток таймера
        sync.uploadTimer.cancel();
    }
}
