/*
 * Posts the rating string passed in by the caller as the form field data. On an HTTP 200 reply it
 * resets GameState.uploadRating to eight zeros, sets ratingReset and saves the session. It then
 * downloads fresh places whatever the status, and cancels sync.uploadTimer in every case.
 */
package app.quiz.session;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimerTask;

public class RatingUploadTask extends TimerTask {

    public final RatingSync sync;
    public final String data;

    public RatingUploadTask(RatingSync sync, String url, String data) {
        this.sync = sync;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            URL url = new URL("http://quiz-data.example/android_data/football_test/rating/rating_data_add.php");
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
            if (status == HttpURLConnection.HTTP_OK) {
                // Сбрасываем строку рейтинга пользователя
                sync.appState.uploadRating = "0,0,0,0,0,0,0,0";
                // Отмечаем, что результаты выгружены на сервер
                sync.appState.ratingReset = true;
                // saveState writes the reset string to preferences so it survives a restart; it
                // also calls saveLikes.
                sync.appState.saveState();
            }
            // Скачиваем последние результаты (в любом случае)
            sync.downloadRating();
        } catch (IOException exc) {
            // An IOException skips the downloadRating call above, so places are not refreshed on
            // that path.
            exc.printStackTrace();
        }
        // Задача разовая: останавливаем поток таймера
        sync.uploadTimer.cancel();
    }
}
