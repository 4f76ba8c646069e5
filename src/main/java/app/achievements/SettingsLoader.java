package app.achievements;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;

/**
 * Loads the test settings from the JSON-file
 * stored in the "res/raw" directory.
 */
public class SettingsLoader {
    public Context context;
    public Settings settings;

    /**
     * The constructor of the class.
     *
     * @param startContainer the activity whose application context is used.
     *
     * @param globalSettings the settings object that receives the loaded values.
     */
    public SettingsLoader(StartContainer startContainer, Settings globalSettings) {
        super();
        context = startContainer.getApplicationContext();
        settings = globalSettings;
    }

    /**
     * This method loads the JSON-data stored in "res/raw"
     * into the {@link Settings} object.
     *
     * @throws IOException   if an I/O exception occurs.
     * @throws JSONException if the JSON can't be parsed.
     */
    public void loadSettings() throws IOException, JSONException {
        InputStream is = context.getResources().openRawResource(R.raw.settings_test);
        // This uses the platform default charset, as QuestLoader does.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } finally {
            reader.close();
        }
        String result = sb.toString();
        // All nine keys are required; a missing one throws a JSONException after the fields before
        // it have already been written, so settings can be left partly filled.
        JSONObject json_data = new JSONObject(result);
        settings.name = json_data.getString("name");
        // The less15 to equally100 values are kept as strings exactly as they appear in the file.
        settings.less15 = json_data.getString("less15");
        settings.less30 = json_data.getString("less30");
        settings.less45 = json_data.getString("less45");
        settings.less60 = json_data.getString("less60");
        settings.less75 = json_data.getString("less75");
        settings.less90 = json_data.getString("less90");
        settings.less100 = json_data.getString("less100");
        settings.equally100 = json_data.getString("equally100");
    }
}
