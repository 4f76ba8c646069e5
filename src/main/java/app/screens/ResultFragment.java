/*
 * Builds the result screen from a test code. Spaces are stripped, CodeValidator checks the code
 * and splits it into parts, and the answer string in part 0 and the time in part 4 drive the
 * counts, score and percent shown. For a valid code, unless showSelectedCode or ratingReset is
 * set, it increments one bucket in game.uploadRating and schedules an immediate upload. An invalid
 * code shows dashes and dimmed buttons. Separately, a countdown polls the shared BannerLoader to
 * attach its banner once loaded, and onDestroyView stops that poll.
 */
package app.screens;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads2.BannerLoader;
import app.achievements.CodeValidator;
import app.quiz.session.GameState;
import app.quiz.session.RatingSync;
import app.quiz.session.RatingUploadTask;

import java.util.Timer;

import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class ResultFragment extends Fragment {

    public StartContainer container;
    public GameState game;
    public View rootView;
    public Toast toast;
    public String code;
    /**
     * Kept in a field so onDestroyView can cancel it.
     */
    public CountDownTimer bannerTimer;

    public ResultFragment(StartContainer container, GameState game, String code) {
        this.container = container;
        this.game = game;
        this.code = code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_result, container, false);
        BannerLoader bannerLoader = game.network;

        LinearLayout advert = rootView.findViewById(R.id.linear_advert);
        // Ticks about every 5 seconds for 50 seconds, with the first tick right at start; if no
        // banner is attached by the end, the poll simply stops.
        bannerTimer = new CountDownTimer(5000 * 10, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                switch (bannerLoader.state) {
                    case AD_LOAD:
                        RelativeLayout layoutForBanner = bannerLoader.bannerView;
                        if (layoutForBanner != null) {
                            // The banner view is shared across screens, so it is first detached
                            // from any previous parent, since adding a view that already has a
                            // parent throws IllegalStateException.
                            if (layoutForBanner.getParent() != null) {
                                ((ViewGroup) layoutForBanner.getParent()).removeView(layoutForBanner);
                            }
                            advert.addView(bannerLoader.bannerView);
                            // Stops polling once the banner is attached, leaving later reloads to
                            // refresh the same view in place.
                            cancel();
                        }
                        break;
                    case AD_ERROR:
                        // While the state stays AD_ERROR, every tick calls scheduleReload, and
                        // each call starts its own 40-second timer that reloads the banner.
                        bannerLoader.scheduleReload();
                        break;
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();

        LockableNestedScrollView scroll = rootView.findViewById(R.id.nestedScroll);
        scroll.setScrollingEnabled(true);

        // Удаление пробелов из кода результатов теста
        String tempCode = code;
        code = "";
        // For example, "AB 12 C" becomes "AB12C"; only the space character is removed, not tabs or
        // newlines.
        for (int i = 0; i < tempCode.length(); i++) {
            if (tempCode.charAt(i) != ' ') code = code + tempCode.charAt(i);
        }

        CodeValidator codeValidator = new CodeValidator(this.container, game);
        Boolean validCode = codeValidator.isValidCode(code);

        if (validCode) {
            TextView codeOfResult = rootView.findViewById(R.id.result_code_of_result);
            codeOfResult.setText(getResources().getString(R.string.result_text_code_of_result) + "\n" + code);

            // Of the parts used here, index 0 is the answer string, with '1' for a right answer
            // and any other character for a wrong one, and index 4 is the spent time or "FALSE".
            String[] subCodes = codeValidator.decodeParts(code);
            int[] points = new int[4];
            String answers = subCodes[0];

            Long spentTime = 0L; //Затраченное время
            // A part of "FALSE" leaves the time at 0, so 0 is passed to formatTime.
            if (!subCodes[4].equals("FALSE")) spentTime = Long.valueOf(subCodes[4]);

            //Расчет результатов
            points[0] = answers.length(); //Количество заданных вопросов
            points[1] = 0; //Количество правильных ответов
            points[2] = 0; //Количество набранных баллов
            points[3] = 0; //Максимум возможных баллов
            int wrongCount = 0; //Количество неправильных ответов
            // Question i's ballRight adds to the maximum for every answer and to the score only
            // for a '1'. For example, answers "1100" with ballRight 1, 1, 2, 4 give 2 right, 2
            // wrong and a score of 2 of 8.
            for (int i = 0; i < answers.length(); i++) {
                points[3] = points[3] + game.questions.get(i).ballRight;
                if (answers.charAt(i) == '1') {
                    points[1] = points[1] + 1;
                    points[2] = points[2] + game.questions.get(i).ballRight;
                } else {
                    wrongCount++;
                }
            }

            ((TextView) rootView.findViewById(R.id.data01)).setText(points[0] + ""); //Заданых вопросов
            ((TextView) rootView.findViewById(R.id.data02)).setText(points[1] + ""); //Правильных ответов
            ((TextView) rootView.findViewById(R.id.name_parameter_04)).setText(getResources().getString(R.string.name_parameter_04)
                    + " " + getResources().getString(R.string.zarabotano_ballov) + " " + points[2] + " "
                    + getResources().getString(R.string.zarabotano_ballov_iz) + " " + points[3] + " "
                    + getResources().getString(R.string.ballov)); // Заработано баллов


            // Averages the share of right answers with the share of points, each truncated.
            // Continuing the example, 2/4 gives 50 and 2/8 gives 25, so the result is (50+25)/2 =
            // 37 by integer division.
            int percentage1 = (int) (points[1] / (float) points[0] * 100), percentage2 = (int) (points[2] / (float) points[3] * 100);
            int resultPercent = (percentage1 + percentage2) / 2;

            ((TextView) rootView.findViewById(R.id.data04)).setText(resultPercent + "%");

            // Отправка участия в рейтинге
            if (!game.showSelectedCode && !game.ratingReset) {
                int num;
                // Buckets the percent into eight slots, 0 for 100% and 7 for under 15%; the
                // example's 37 is below 45 and takes slot 5.
                if (resultPercent < 15) {
                    num = 7;
                } else if (resultPercent < 30) {
                    num = 6;
                } else if (resultPercent < 45) {
                    num = 5;
                } else if (resultPercent < 60) {
                    num = 4;
                } else if (resultPercent < 75) {
                    num = 3;
                } else if (resultPercent < 90) {
                    num = 2;
                } else if (resultPercent < 100) {
                    num = 1;
                } else {
                    num = 0;
                }

                // uploadRating is a comma list of up to 8 counters; missing entries count as 0.
                String[] temp = game.uploadRating.split(",");
                int[] rating = {0, 0, 0, 0, 0, 0, 0, 0};
                for (int i = 0; i < temp.length; i++) {
                    // Each entry must parse as an integer, since Integer.valueOf throws
                    // NumberFormatException otherwise, for example on an empty entry.
                    rating[i] = Integer.valueOf(temp[i]);
                }
                rating[num] = rating[num] + 1;

                // Rebuilds the list as exactly eight comma-separated counters; for example, one
                // result in slot 5 starting from all zeros gives "0,0,0,0,0,1,0,0".
                String S = "";
                for (int j = 0; j < 8; j++) {
                    S = S + rating[j];
                    if (j < 7) S = S + ",";
                }
                // The updated counters are stored in game state before the upload is queued, and
                // the same string is sent.
                game.uploadRating = S;

                RatingSync ratingSync = new RatingSync(game);
                ratingSync.uploadTimer = new Timer();
                // A delay of 0 runs the upload at once on the Timer's own background thread, off
                // the UI thread.
                ratingSync.uploadTimer.schedule(new RatingUploadTask(ratingSync,
                        "http://quiz-server.example/android_data/football_test/rating/rating_data_add.php", S), 0L);
            }

            (((TextView) rootView.findViewById(R.id.data05))).setText(game.progress.formatTime(spentTime)); //Затраченное время

            // Проверка разрешения добавления в рейтинг
            Button ratingOfResult = rootView.findViewById(R.id.result_button_rating);
            TextView textCommentRating = rootView.findViewById(R.id.text_comment_rating);
            // Without uploadResult, the rating button is dimmed and gets no click listener here.
            if (!game.uploadResult) {
                ratingOfResult.setAlpha(.3f);
                textCommentRating.setText(getResources().getString(R.string.vkluchite));
            } else {
                textCommentRating.setText(getResources().getString(R.string.na_server_budut_peredany_dannie));
                ratingOfResult.setOnClickListener(new RatingClickListener(this, resultPercent));
            }

            Button openAnswers = rootView.findViewById(R.id.wrong_answer_view);
            Button copyAnswers = rootView.findViewById(R.id.wrong_answer_сopy);
            // With no wrong answers, the wrong-answer section, its divider and both buttons are
            // hidden; otherwise the count is shown and both buttons receive the answer string.
            if (wrongCount == 0) {
                View divider = (View) rootView.findViewById(R.id.div03);
                LinearLayout lay = (LinearLayout) rootView.findViewById(R.id.result03);
                divider.setVisibility(View.GONE);
                lay.setVisibility(View.GONE);
                openAnswers.setVisibility(View.GONE);
                copyAnswers.setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(R.id.data03)).setText(wrongCount + ""); //Неправильных ответов
                openAnswers.setOnClickListener(new OpenWrongAnswerListener(this, answers));
                copyAnswers.setOnClickListener(new CopyAnswerListener(this, answers));
            }

            Button copyResult = rootView.findViewById(R.id.result_button_copy);
            copyResult.setOnClickListener(new CopyResultsListener(this));

            Button closeResult = rootView.findViewById(R.id.button_close);
            // A valid result closes through ResultNavClickListener, while an invalid one uses
            // ResultCloseListener.
            closeResult.setOnClickListener(new ResultNavClickListener(this));

        } else { //Неправильный код
            TextView codeOfResult = rootView.findViewById(R.id.result_code_of_result);
            codeOfResult.setText(getResources().getString(R.string.oshibka_v_kode));

            ((TextView) rootView.findViewById(R.id.data01)).setText("-");
            ((TextView) rootView.findViewById(R.id.data02)).setText("-");
            ((TextView) rootView.findViewById(R.id.data03)).setText("-");
            ((TextView) rootView.findViewById(R.id.name_parameter_04)).setText(getResources().getString(R.string.name_parameter_04));
            ((TextView) rootView.findViewById(R.id.data04)).setText("-");
            ((TextView) rootView.findViewById(R.id.data05)).setText("-");

            Button ratingOfResult = rootView.findViewById(R.id.result_button_rating);
            Button openAnswers = rootView.findViewById(R.id.wrong_answer_view);
            Button copyAnswers = rootView.findViewById(R.id.wrong_answer_сopy);
            Button copyResult = rootView.findViewById(R.id.result_button_copy);
            // The invalid branch only dims these four buttons and sets no listeners on them.
            ratingOfResult.setAlpha(.3f);
            openAnswers.setAlpha(.3f);
            copyAnswers.setAlpha(.3f);
            copyResult.setAlpha(.3f);

            Button closeResult = rootView.findViewById(R.id.button_close);
            closeResult.setOnClickListener(new ResultCloseListener(this));
        }
        // Checks the achievement rules and shows the slider for those earned; onPause cancels its animation.
        game.achieves.checkAchievements(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps code, game and container across activity recreation; a code
        // already stripped of spaces comes out unchanged when onCreateView strips it again.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onPause() {
        // Cancels the achievement animation and any toast left by this screen before pausing.
        game.achieves.cancelAnimation();
        if (toast != null) toast.cancel();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the banner poll, so it cannot move the shared banner into this discarded layout.
        bannerTimer.cancel();
        super.onDestroyView();
    }
}
