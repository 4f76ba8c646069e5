package app.quiz.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pulls the server totals for each achievement. When an achievement has been earned but not yet
 * reported, it schedules one upload for it.
 */
public class AchieveSync {

    // Задача - скачать данные по достижениям, с сервера
    public Timer downloadTimer;
    // Задача - выгрузить данные по достижениям, на сервер
    public Timer uploadTimer;
    // Состояние приложения
    public GameState appState;

    /**
     * Функция: распарсить значение последовательности достижений и записать в массив - достижения
     * @param str - внешняя строка значений, по всем достижениям
     * @return false, если число значений не совпадает с числом достижений
     */
    public boolean parseAchieves(String str) {
        // Извлекаем данные по достижениям из строки
        String[] mas = str.split(",");
        // The server list must hold exactly one value per achievement. Any other count rejects the
        // whole string and leaves local state unchanged.
        if (mas.length != appState.achieves.achievements.size()) {
            return false;
        }
        // Removes a newline left in the last value so parseInt accepts it. The count check above
        // has already run, so the newline never changes the count.
        mas[mas.length - 1] = mas[mas.length - 1].replace("\n", "");

        // Флаг, на выгрузку сервер
        boolean uploadFlag = false;
        // Строка - последовательность достижений (записываем сами)
        String answerString = "";
        // Общие счётчики достижений
        int[] weights = new int[mas.length];
        // Every value is parsed before any is applied, so one bad number leaves every earnedCount
        // unchanged.
        try {
            for (int i = 0; i < mas.length; ++i) {
                weights[i] = Integer.parseInt(mas[i]);
            }
        } catch (NumberFormatException exc) {
            return false;
        }
        // Server totals overwrite local counts by position, so the server order must match the
        // achievement order.
        for (int i = 0; i < mas.length; ++i) {
            appState.getAchieve(i).earnedCount = weights[i];
        }
        // Записываем данные о достижениях, для отправки на сервер
        for (int i = 0; i < appState.achieves.achievements.size(); ++i) {
            // Если достижение не загружено на сервер
            if (appState.getAchieve(i).uploaded == false) {
                // Если награда за достижение получена
                if (appState.getAchieve(i).achieved == true) {
                    // 1 marks an award that was earned but not yet reported. Example: with three
                    // achievements where only the second is like that, the string is "0,1,0".
                    answerString += "1";
                    uploadFlag = true;
                } else {
                    answerString += "0";
                }
                // The comma goes only between values, never after the last one.
                if (i < appState.achieves.achievements.size() - 1) {
                    answerString += ",";
                }
            } else {
                // An achievement already reported always sends 0, so the server adds each award
                // only once.
                answerString += "0";
                if (i < appState.achieves.achievements.size() - 1) {
                    answerString += ",";
                }
            }
        }
        // Если есть что выгрузить на сервер
        if (uploadFlag) {
            // Each upload gets its own Timer, and AchieveUploadTask cancels it when done. When no
            // achievement needs reporting, nothing is sent.
            uploadTimer = new Timer();
            uploadTimer.schedule(new AchieveUploadTask(this, "http://quiz-data.example/android_data/football_test/achieves/achieves_data_add.php", answerString), 0);
        }
        // Сохраняем все достижения
        appState.saveAchieves();
        // The parsed totals are saved even when there was nothing to upload.
        return true;
    }

    public AchieveSync(GameState gameState) {
        appState = gameState;
    }

    public void downloadAchieves() {
        // A one-element array lets the anonymous task append to a local that must stay effectively
        // final.
        final String[] serverString = {""};
        downloadTimer = new Timer();
        downloadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        String webPage = "http://quiz-data.example/android_data/football_test/achieves/achieves_data.dat";
                        URL url = new URL(webPage);
                        URLConnection urlConnection = url.openConnection();
                        // A connect attempt gives up after 10000 ms, which is 10 seconds.
                        urlConnection.setConnectTimeout(10000);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                        String line;
                        try {
                            while ((line = reader.readLine()) != null) {
                                // readLine drops line ends, so a multi-line body is joined into
                                // one string with no separator.
                                serverString[0] += line;
                            }
                        } finally {
                            reader.close();
                        }
                        // Разбираем данные, полученные с сервера
                        parseAchieves(serverString[0]);
                    } catch (MalformedURLException exc) {
                        // Errors are only logged. The timer is still cancelled below, so this is a
                        // single attempt.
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
