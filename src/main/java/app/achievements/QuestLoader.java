package app.achievements;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;

/**
 * Vector of quests, which is the subject of the quiz,<br>
 * is loaded from the JSON-file included in the project's "res/raw" directory.
 */
public class QuestLoader {
    public Context context;
    public Vector<Question> quests;

    /**
     * The constructor of the class.
     *
     * @param startContainer the activity whose application context is used.
     *
     * @param quests the list that receives the loaded questions.
     */
    public QuestLoader(StartContainer startContainer, Vector<Question> quests) {
        super();
        context = startContainer.getApplicationContext();
        this.quests = quests;
    }

    /**
     * This method loads the quests from the JSON-file
     * stored in "res/raw" and adds them to the quests list.
     *
     * @throws IOException   if I/O exception occurs.
     * @throws JSONException if JSON parsing exception occurs.
     */
    public void loadQuests() throws IOException, JSONException {
        InputStream is = context.getResources().openRawResource(R.raw.quests);
        // No charset is given, so the platform default is used to decode the resource.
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
        JSONObject json_data = new JSONObject(result);
        JSONArray jArray = json_data.getJSONArray("quests");
        for (int i=0; i < jArray.length(); i++) {
            // Each element is read as a string and reparsed as an object, so a missing key makes
            // getString or getInt throw a JSONException that stops the whole load.
            String test = jArray.getString(i);
            JSONObject json_test = new JSONObject(test);
            // Questions are appended to the caller's list, so calling this twice duplicates them.
            Question question = new Question();
            question.quest = json_test.getString("quest");
            question.draw = json_test.getString("draw");
            question.answer01 = json_test.getString("answer01");
            question.answer02 = json_test.getString("answer02");
            question.answer03 = json_test.getString("answer03");
            question.answer04 = json_test.getString("answer04");
            question.numRight = json_test.getInt("num_right");
            question.ballRight = json_test.getInt("ball_right");
            question.commentsRight = json_test.getString("commentsRight");
            question.commentsLeft = json_test.getString("commentsLeft");
            question.drawRight = json_test.getString("drawRight");
            question.drawLeft = json_test.getString("drawLeft");
            question.license = json_test.getString("license");
            question.licenseR = json_test.getString("licenseR");
            question.licenseL = json_test.getString("licenseL");
            question.code = json_test.getString("code");
            question.codeR = json_test.getString("codeR");
            question.codeL = json_test.getString("codeL");
            // Only the answer matching numRight earns ballRight; the other three stay 0.
            question.ballsFor1 = 0;
            question.ballsFor2 = 0;
            question.ballsFor3 = 0;
            question.ballsFor4 = 0;
            // A numRight outside 1 to 4 leaves every answer at 0 points.
            if (question.numRight == 1)
                question.ballsFor1 = question.ballRight;
            if (question.numRight == 2)
                question.ballsFor2 = question.ballRight;
            if (question.numRight == 3)
                question.ballsFor3 = question.ballRight;
            if (question.numRight == 4)
                question.ballsFor4 = question.ballRight;
            quests.add(question);
        }
    }
}
