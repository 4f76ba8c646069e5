/*
 * Downloads the rating places into GameState.ratingPositions and stores them in shared preferences
 * under ratingPosition0 to ratingPosition7. downloadRating fetches the server file on a one-shot
 * Timer thread, joins its lines and passes them to parseRating. RatingUploadTask uses this
 * object's uploadTimer and calls downloadRating after posting. GameState's constructor fills
 * ratingPositions with eight stored values before it starts the download.
 */
package app.quiz.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

public class RatingSync {

    // Задача на скачивание последних результатов
    public Timer downloadTimer;
    // Задача на загрузку результатов пользователя
    public Timer uploadTimer;
    // Состояние приложения
    public GameState appState;

    /**
     * Функция: распарсить значения мест в рейтинге
     * @param str - строка мест в рейтинге
     * @return false, если строку мест не удалось разобрать
     */
    public boolean parseRating(String str) {
        // Example: "5,12,40" sets places 0 to 2 and leaves places 3 to 7 at their earlier values;
        // more values than ratingPositions holds return false.
        String[] mas = str.split(",");
        // Удаляем символ переноса строки в последнем значении
        mas[mas.length - 1] = mas[mas.length - 1].replace("\n", "");
        if (mas.length > appState.ratingPositions.size()) {
            return false;
        }
        // All values are parsed first, so one bad token returns false and no place changes.
        int[] positions = new int[mas.length];
        try {
            for (int i = 0; i < mas.length; ++i) {
                positions[i] = Integer.parseInt(mas[i]);
            }
        } catch (NumberFormatException exc) {
            return false;
        }
        for (int i = 0; i < mas.length; ++i) {
            appState.ratingPositions.set(i, positions[i]);
        }
        // Записываем данные в настройки
        if (appState.prefs == null) {
            appState.prefs = appState.context.getSharedPreferences("football_test", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = appState.prefs.edit();
        // Writes exactly eight places, so ratingPositions must hold at least eight entries, as
        // GameState's constructor provides.
        for (int i = 0; i < 8; ++i) {
            editor.putInt("ratingPosition" + i, appState.ratingPositions.get(i));
        }
        editor.apply();
        return true;
    }

    public RatingSync(GameState gameState) {
        appState = gameState;
    }

    /**
     * Функция: скачать свежие результаты
     */
    public void downloadRating() {
        // A one-element array lets the anonymous TimerTask append to a local that must stay
        // effectively final.
        final String[] serverString = {""};
        downloadTimer = new Timer();
        downloadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        String webPage = "http://quiz-data.example/android_data/football_test/rating/rating_data.dat";
                        URL url = new URL(webPage);
                        URLConnection urlConnection = url.openConnection();
                        urlConnection.setConnectTimeout(10000);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                        String line;
                        try {
                            while ((line = reader.readLine()) != null) {
                                serverString[0] += line;
                            }
                        } finally {
                            reader.close();
                        }
                        // Разбираем данные, полученные с сервера
                        parseRating(serverString[0]);
                    } catch (MalformedURLException exc) {
                        // Network errors are only logged; the places keep their stored values and
                        // the timer is still cancelled.
                        exc.printStackTrace();
                    } catch (IOException exc) {
                        exc.printStackTrace();
                    }
                    // Задача разовая: останавливаем поток таймера
                    downloadTimer.cancel();
                }
            }, 0);
    }
}
