/*
 * Posts the achievement flag string built by AchieveSync.parseAchieves to the server as the form
 * field data. On an HTTP 200 reply it marks every achieved but not yet uploaded achievement as
 * uploaded, adds one to its shared earned count and saves all achievements through GameState. The
 * task runs once on the Timer stored in AchieveSync.uploadTimer and cancels that timer at the end
 * in every case.
 */
package app.quiz.session;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimerTask;

import app.achievements.SortableAppEntry;

public class AchieveUploadTask extends TimerTask {

    public final AchieveSync sync;
    public final String data;

    public AchieveUploadTask(AchieveSync sync, String url, String data) {
        this.sync = sync;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            URL url = new URL("http://quiz-data.example/android_data/football_test/achieves/achieves_data_add.php");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            // The body is data= followed by the flags, e.g. data=0,1,0 when only the second of
            // three achievements was newly earned; writeBytes writes one byte per char, which
            // holds for digits and commas.
            String urlParameters = "data=" + data;
            DataOutputStream writer = new DataOutputStream(urlConnection.getOutputStream());
            try {
                writer.writeBytes(urlParameters);
                writer.flush();
            } finally {
                writer.close();
            }
            // getResponseCode blocks until the reply arrives; on any status but 200 the uploaded
            // flags stay false, so the next parseAchieves sends those achievements as 1 again.
            int status = urlConnection.getResponseCode();
            urlConnection.disconnect();
            if (status == HttpURLConnection.HTTP_OK) {
                // Загрузка прошла успешно
                // Проходим по всем достижениям
                for (SortableAppEntry ach : sync.appState.achieves.achievements) {
                    // Если награда за достижение получена
                    if (ach.achieved == true) {
                        // Если достижение ещё не выгружено на сервер
                        if (ach.uploaded == false) {
                            // Ставим этому достижению - статус загрузки на сервер
                            ach.uploaded = true;
                            // Увеличиваем общий счётчик достижения
                            ++ach.earnedCount;
                        }
                    }
                }
                // Сохраняем все достижения
                sync.appState.saveAchieves();
            }
        } catch (IOException exc) {
            // Connection and stream failures are only logged; control still reaches the timer
            // cancel below.
            exc.printStackTrace();
        }
        // Задача разовая: останавливаем поток таймера
        sync.uploadTimer.cancel();
    }
}
