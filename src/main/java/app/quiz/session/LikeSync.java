/*
 * Keeps the per-answer like counts in GameState.likes in step with the server. downloadLikes
 * fetches a comma-separated list of totals on a one-shot Timer thread and hands it to parseLikes,
 * which stores the counts and saves them. uploadLikes turns each answer's pending change into a
 * delta of 1, -1 or 0 and posts it through LikeUploadTask, which downloads fresh totals after a
 * 200 reply. GameState.setLike raises uploadLike when the user toggles a like, and uploadLikes
 * compares like with oldLike to choose the delta.
 */
package app.quiz.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import app.achievements.AnswerLikes;

public class LikeSync {

    // Состояние приложения
    public GameState appState;
    // Задача для выгрузки статистики
    public Timer uploadTimer;
    // Задача для скачивания статистики
    public Timer downloadTimer;

    /**
     * Функция: распарсить строку - статистики и записать в массив - статистики
     * @param str - внешняя строка - статистики
     */
     public static boolean parseLikes(LikeSync sync, String str) {
         // downloadLikes joins the server lines without separators, so this is one comma list;
         // e.g. "3,0,7" with three answers gives counts 3, 0 and 7, and values beyond likes.size()
         // are ignored.
         String[] mas = str.split(",");
         mas[mas.length - 1] = mas[mas.length - 1].replace("\n", "");
         // Too few values reject the whole string before any count is touched.
         if (mas.length < sync.appState.likes.size()) {
             return false;
         }
         int[] counts = new int[sync.appState.likes.size()];
         // Every value is parsed before any is stored, so one bad or empty token, as in "3,,7",
         // returns false and leaves all counts as they were.
         try {
             for (int i = 0; i < counts.length; ++i) {
                 counts[i] = Integer.valueOf(mas[i]);
             }
         } catch (NumberFormatException exc) {
             return false;
         }
         for (int i = 0; i < sync.appState.likes.size(); ++i) {
             AnswerLikes answerLikes = sync.appState.likes.get(i);
             int count = counts[i];
             // Защита от отрицательных значений
             if (count < 0) {
                 // A negative total from the server, e.g. -2, is stored as 0.
                 count = 0;
             }
             answerLikes.count = count;
         }
         // Сохраняем статистику
         sync.appState.saveLikes();
         return true;
    }

    /**
     * Функция: выгрузить статистику на сервер
     */
    public void uploadLikes() {
        // Example: answer 0 newly liked, answer 1 unliked after an earlier like, answer 2
        // untouched gives "1,-1,0". oldLike flips here, before the upload runs, so a second call
        // for the same unchanged like sends 0.
        String answerString = "";
        for (int i = 0; i < appState.likes.size(); ++i) {
            // Если на этот ответ пользователь нажал на лайк/дизлайк
            if (appState.getLike(i).uploadLike == true) {
                // Если стоит лайк
                if (appState.getLike(i).like == true) {
                    // Если стоит лайк в первый раз
                    if (appState.getLike(i).oldLike == false) {
                        answerString += "1";
                        // Ставим лайк на ответ
                        appState.getLike(i).oldLike = true;
                    } else {
                        // Если лайк уже стоял
                        answerString += "0";
                    }
                } else {
                    // Если лайк снят
                    // Если лайк стоял
                    if (appState.getLike(i).oldLike == true) {
                        answerString += "-1";
                        // Убираем лайк на ответе
                        appState.getLike(i).oldLike = false;
                    } else {
                        answerString += "0";
                    }
                }
            } else {
                answerString += "0";
            }
            // Commas go only between entries, so n answers give n values.
            if (i < appState.likes.size() - 1) {
                answerString += ",";
            }
        }
        // A new Timer replaces uploadTimer on each call; LikeUploadTask cancels whichever Timer is
        // stored here when it finishes.
        uploadTimer = new Timer();
        uploadTimer.schedule(new LikeUploadTask(
                this,
                "http://quiz-data.example/android_data/football_test/like/like_data_add.php",
                answerString), 0);
    }

    public LikeSync(GameState gameState) {
        appState = gameState;
    }

    /**
     * Функция: скачать статистику с сервера
     */
    public void downloadLikes() {
        // A one-element array lets the anonymous TimerTask append to a local that must stay
        // effectively final.
        final String[] serverString = {""};
        downloadTimer = new Timer();
        downloadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    String webPage = "http://quiz-data.example/android_data/football_test/like/like_data.dat";
                    URL url = new URL(webPage);
                    URLConnection urlConnection = url.openConnection();
                    // This limits only the time to connect, to 10000 ms.
                    urlConnection.setConnectTimeout(10000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    String line;
                    try {
                        while ((line = reader.readLine()) != null) {
                            // readLine drops line terminators, so "3,0\n7" arrives as "3,07".
                            serverString[0] += line;
                        }
                    } finally {
                        reader.close();
                    }
                    // Разбираем данные, полученные с сервера
                    parseLikes(LikeSync.this, serverString[0]);
                } catch (MalformedURLException exc) {
                    // A bad address or network failure is only logged; counts keep their stored
                    // values and the timer is still cancelled.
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
