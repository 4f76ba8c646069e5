/*
 * Runs once on a timer thread, downloading the JSON app list and passing the text to the loader's
 * parseApps, which fills the app list and the game state. Download, read and JSON failures are
 * logged, and afterwards the loader's timer is cancelled.
 */
package app.achievements;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Downloads the JSON app list and hands it to the loader.
 */
public class AppListFetchTask extends TimerTask {
    public final AppListLoader parser;
    /**
     * A one-element array shared with the caller, so the downloaded text is visible outside the
     * task.
     */
    public final String[] result;
    public AppListFetchTask(AppListLoader parser, String[] result) {
        super();
        this.parser = parser;
        this.result = result;
    }
    @Override
    public void run() {
        try {
            URL url = new URL("https://apps.example/android_data/google_play_app/google_play_app.json");
            URLConnection connection = url.openConnection();
            // Only the connect wait is capped, at 10 seconds.
            connection.setConnectTimeout(10000);
            InputStream is = connection.getInputStream();
            InputStreamReader isr=  new InputStreamReader(is, "UTF-8");
            BufferedReader r = new BufferedReader(isr);

            String str;
            try {
                while ((str = r.readLine()) != null) {
                    // Lines are appended to whatever result[0] already holds, with line breaks
                    // dropped.
                    result[0] += str;
                }
            } finally {
                r.close();
            }
            parser.parseApps(result[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            Log.i("football_test", "ERROR: JSON Exception, " + e.getMessage());
            e.printStackTrace();
        }
        // The task runs once, so its timer's thread is ended.
        parser.timer.cancel();
    }
}
