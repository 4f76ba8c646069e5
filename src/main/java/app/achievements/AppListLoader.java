package app.achievements;

import java.util.Timer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;

/**
 * Parses the list of other apps from a JSON document.
 */
public class AppListLoader {
    public Timer timer;
    public Vector<AppInfo> apps;
    public StartContainer context;
    /**
     * The game state that receives the loaded list.
     */
    public GameState state;

    /**
     * The constructor of the class.
     *
     * @param startContainer the activity that creates the loader.
     *
     * @param gameState the game state of the current session.
     *
     * @param apps      the list that receives the loaded apps.
     */
    public AppListLoader(StartContainer startContainer, GameState gameState, Vector<AppInfo> apps) {
        super();
        context = startContainer;
        state = gameState;
        // The returned context is not stored; later lookups go through the activity itself.
        startContainer.getApplicationContext();
        this.apps = apps;
    }

    /**
     * Adds the apps from the JSON document to the apps list,
     * skipping this app itself, and passes a copy of the list to the game state.
     *
     * @param appJSON a string in the JSON format with the list of apps.
     *
     * @throws JSONException if the document can't be parsed.
     */
    public void parseApps(String appJSON) throws JSONException {
        JSONObject json_data = new JSONObject(appJSON);
        // Each array element is read as a string and parsed again, so an element may hold an
        // object or a JSON string of one.
        JSONArray jArray = json_data.getJSONArray("app_for_test");
        for (int i=0; i < jArray.length(); i++) {
            String test = jArray.getString(i);
            JSONObject json_test = new JSONObject(test);
            AppInfo app_info = new AppInfo();
            app_info.name = json_test.getString("name");
            app_info.description = json_test.getString("description");
            app_info.link = json_test.getString("link");
            app_info.image = json_test.getString("image");
                // Entries whose link matches this app's own R.string.app_link are skipped.
                if (!app_info.link.equals(context.getResources().getString(R.string.app_link)))
                    apps.add(app_info);
        }
        // The list is copied so that changes made later to apps don't reach the state; the ready
        // flag is set only after this copy.
        state.resultList = new Vector<>(apps);
        state.resultListReady = true;
    }
}
