/*
 * Shows one quiz question and wires its controls. populateQuestion reads the question chosen
 * through state.order and fills the texts, image and likes. It then lays the four answers onto the
 * four buttons and binds AnswerClickListener, the cancel countdown and, when affordable,
 * FiftyFiftyListener. Those listeners call back into setupCancelButton and updateStats and read
 * answers and fiftyUsed from this fragment. updateStats redraws points, hint cost, time and score
 * from GameState. onResume repopulates and stamps the start time, and onPause stops both timers
 * and adds the time since that stamp to the totals.
 */
package app.screens;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.ads2.BannerLoader;
import app.achievements.LabelCount;
import app.achievements.Question;
import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class QuestFragment extends Fragment {
    public StartContainer container;
    /**
     * Countdown started by the cancel button; null when none has been started or after onPause or
     * onResume cleared it.
     */
    public CountDownTimer cancelTimer;
    /**
     * Banner poll started by startAdvertRotation; cancelled in onPause, so onCreateView must have
     * run first.
     */
    public CountDownTimer bannerTimer;

    @NonNull
    public View rootView;
    @NonNull
    public GameState state;
    /**
     * The current question's four label/count pairs in button order; a count above 0 marks a right
     * answer for both listeners.
     */
    public ArrayList<LabelCount> answers;

    /**
     * Derived in updateStats from points and read when populating, so updateStats must run
     * before the 50/50 button is set up.
     */
    public int fiftyCost;
    /**
     * Reset per question; a wrong answer after a 50/50 counts toward pressed5050AndWrong.
     */
    public boolean fiftyUsed;

    public QuestFragment(StartContainer container, @NonNull GameState state) {
        super();
        this.container = container;
        this.state = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance, and its fields, when the hosting activity is recreated.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quest, container, false);
        // onResume runs both steps again; the second startAdvertRotation cancels the timer started
        // here.
        startAdvertRotation();
        populateQuestion(rootView);

        return rootView;
    }

    public void setupCancelButton() {
        // Restores the plain label, since CancelCountdownTimer rewrites it with the seconds left.
        Button btnCancel = rootView.findViewById(R.id.button_cancel_test);
        btnCancel.setText(getResources().getString(R.string.action_cancel_test));

        // Stops a countdown still running, so an answer, a 50/50 press or a second cancel press
        // aborts the pending return to the main page.
        if (cancelTimer != null) {
            cancelTimer.cancel();
        }
        // first press starts the countdown, a second press stops it
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state.helper.playEffect(1);
                Button btn = rootView.findViewById(R.id.button_cancel_test);
                // Four seconds shown over a 5000 ms timer ticking every 1000 ms; the array lets
                // the timer decrement the value.
                int[] seconds = {4};
                cancelTimer = new CancelCountdownTimer(QuestFragment.this, 5000L, 1000L, seconds, btn).start();
                // Swaps the listener so the next press reaches CancelClickListener, which calls
                // back here and rebinds this one.
                btn.setOnClickListener(new CancelClickListener(QuestFragment.this));
            }
        });
    }

    /**
     * Time of the last onResume in milliseconds; 0 until then, which onPause treats as nothing to
     * add.
     */
    public long startTime = 0L;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (cancelTimer != null) {
            cancelTimer.cancel();
            cancelTimer = null;
        }
        // Set by startAdvertRotation in onCreateView, so it is non-null here.
        bannerTimer.cancel();
        if (startTime != 0) {
            // E.g. a resume 90000 ms ago adds 90000 to both the overall total and this game's
            // elapsed time shown by updateStats.
            long ms = new Date().getTime() - startTime;
            state.totalTime += ms;
            state.progress.elapsed += ms;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Stamped before populateQuestion, so time on this screen counts from here until onPause.
        startTime = new Date().getTime();

        // Drops any countdown left from before, so a returning player is not sent to the main
        // page.
        if (cancelTimer != null) {
            cancelTimer.cancel();
            cancelTimer = null;
        }

        startAdvertRotation();
        populateQuestion(rootView);
        super.onResume();
    }

    /**
     * Polls the banner loader every 5 s for up to 50 s; stops early once a banner is attached. A
     * new poll stops the one before, and onPause stops it.
     */
    public void startAdvertRotation() {
        final BannerLoader loader = state.network;
        final LinearLayout linear_advert = rootView.findViewById(R.id.linear_advert);
        if (bannerTimer != null) bannerTimer.cancel();
        bannerTimer = new CountDownTimer(50000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                switch (loader.state) {
                    case AD_LOAD:
                        // Only a loaded banner is attached; until bannerView exists, the next tick
                        // checks again.
                        if (loader.bannerView != null) {
                            // Remove banner advert from old parent
                            if (loader.bannerView.getParent() != null) {
                                ((ViewGroup) loader.bannerView.getParent()).removeView(loader.bannerView);
                            }
                            // A view can have only one parent, hence the removal above; cancel()
                            // then ends the poll.
                            linear_advert.addView(loader.bannerView);
                            cancel();
                        }
                        break;
                    case AD_ERROR:
                        // When AD_ERROR a reload is scheduled on each tick until the state
                        // becomes AD_LOAD.
                        loader.scheduleReload();
                        break;
                }
            }
            @Override
            public void onFinish() {}
        }.start();
    }


    public final void populateQuestion(View rootView) {
        LockableNestedScrollView scrollView = rootView.findViewById(R.id.nestedScroll);
        // The view is reused between questions, so scrolling is re-enabled. The jump to the top is
        // posted so it runs after the new content is laid out.
        scrollView.setScrollingEnabled(true);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.stopNestedScroll(0);
                scrollView.scrollTo(0, 0);
            }
        });

        fiftyUsed = false;

        setupCancelButton();
        updateStats();

        @NonNull TextView questText = rootView.findViewById(R.id.text_question);
        questText.setTextSize(TypedValue.COMPLEX_UNIT_SP, state.fontSize);

        // Position in the play order mapped to the question index used for likes, questions and
        // answer states.
        int qIndex = state.order.get(state.progress.questIndex);

        ImageView tImgHeart = rootView.findViewById(R.id.image_like);
        TextView tTextLikes = rootView.findViewById(R.id.text_likes);
        // The like row appears only for a count above 0. Otherwise it is hidden and its text
        // cleared, so a previous question's count does not linger.
        if (state.getLike(qIndex).count > 0) {
            LinearLayout linear_info = rootView.findViewById(R.id.caption_linear);
            linear_info.setVisibility(LinearLayout.VISIBLE);
            tImgHeart.setVisibility(ImageView.VISIBLE);
            tTextLikes.setText(state.getLike(qIndex).count + "");
        }
        else {
            LinearLayout x = rootView.findViewById(R.id.caption_linear);
            x.setVisibility(LinearLayout.GONE);
            tTextLikes.setText("");
            tImgHeart.setVisibility(ImageView.GONE);
        }
        @NonNull TextView textCaption = rootView.findViewById(R.id.text_caption);
        // Shows the 1-based position and the total; e.g. position 2 of 30 questions gives 3 and 30
        // around the two resource words.
        String nomer = (state.progress.questIndex + 1) + " ";
        String caption = getResources().getString(R.string.vopros_nomer) + nomer +
                getResources().getString(R.string.iz) + " " + state.questions.size();
        textCaption.setText(caption);

        Question quest = state.questions.elementAt(qIndex);

        TextView textCode = rootView.findViewById(R.id.text_code);
        // Code text is 5 sp and answer texts 4 sp smaller than the question font; e.g. 20 gives 15
        // and 16.
        textCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, state.fontSize - 5);
        if (!quest.code.equals("")) {
            textCode.setText(quest.code);
            textCode.setVisibility(TextView.VISIBLE);
        } else {
            // Views hidden for a question without them are shown again above, so a later question
            // with a code, license or image shows it when the view is reused.
            textCode.setVisibility(TextView.GONE);
        }
        TextView ball = rootView.findViewById(R.id.text_ball);
        // formatCount picks one of the three word forms for the quest's ballRight value, and the
        // result is shown in brackets.
        String plural = container.formatCount(quest.ballRight,
                " " + getResources().getString(R.string.plural_ball),
                " " + getResources().getString(R.string.plural_balla),
                " " + getResources().getString(R.string.plural_ballov), false);
        ball.setText("(" + plural + ")");

        questText.setText(quest.quest);

        TextView textLicense = rootView.findViewById(R.id.text_license);
        if (!quest.license.equals("")) {
            textLicense.setText(getResources().getString(R.string.text_license) + " " + quest.license);
            textLicense.setVisibility(TextView.VISIBLE);
        } else {
            textLicense.setVisibility(TextView.GONE);
        }

        // permute answers
        answers = new ArrayList<>();
        // Each pair keeps an answer text with its ballsFor value, so correctness travels with the
        // text when shuffled.
        answers.add(new LabelCount(quest.answer01, quest.ballsFor1));
        answers.add(new LabelCount(quest.answer02, quest.ballsFor2));
        answers.add(new LabelCount(quest.answer03, quest.ballsFor3));
        answers.add(new LabelCount(quest.answer04, quest.ballsFor4));
        if (state.shuffleAnswers) {
            Collections.shuffle(answers);
        }

        ArrayList<Button> answerButtons = new ArrayList<>();
        answerButtons.add((Button) rootView.findViewById(R.id.btn01));
        answerButtons.add((Button) rootView.findViewById(R.id.btn02));
        answerButtons.add((Button) rootView.findViewById(R.id.btn03));
        answerButtons.add((Button) rootView.findViewById(R.id.btn04));

        // Visibility is reset because a 50/50 on the previous question may have hidden buttons.
        // Each listener gets its button's position, which matches answers.
        for (int i = 0; i < answerButtons.size(); i++) {
            answerButtons.get(i).setText(answers.get(i).label);
            answerButtons.get(i).setVisibility(Button.VISIBLE);
            answerButtons.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, state.fontSize - 4);
            answerButtons.get(i).setOnClickListener(new AnswerClickListener(this, i));
        }

        // quest image
        ImageView questionImage = rootView.findViewById(R.id.image_quest);
        if (!quest.draw.equals("")) {
            // Looks up a drawable by name at runtime; the name in quest.draw must match a
            // drawable resource.
            int imageId = container.getResources().getIdentifier(
                    quest.draw, "drawable", container.getPackageName());
            questionImage.setImageDrawable(getResources().getDrawable(imageId));
            questionImage.setVisibility(ImageView.VISIBLE);
        } else {
            questionImage.setVisibility(ImageView.GONE);
        }

        Button btn50 = rootView.findViewById(R.id.button_50_50);
        // Below 21 points the cost rounds to 0 and the hint is hidden; above it, it shows again.
        if (fiftyCost == 0) {
            btn50.setEnabled(false);
            btn50.setVisibility(Button.GONE);
        } else {
            btn50.setEnabled(true);
            btn50.setVisibility(Button.VISIBLE);
            btn50.setOnClickListener(new FiftyFiftyListener(this, btn50, answerButtons));
        }
    }

    public void updateStats() {
        TextView progressText = rootView.findViewById(R.id.text_data_01);
        // Shown value is points divided by 7, truncated; e.g. 70000 shows 10000.
        progressText.setText("" + (int)((state.progress.points/7f)));

        TextView myText = rootView.findViewById(R.id.text_data_02);
        // A third of the shown value, e.g. points 42 gives 6 then 2.
        fiftyCost = (int)(state.progress.points/7f/3f);
        myText.setText("" + fiftyCost);

        TextView tiktakText = rootView.findViewById(R.id.text_data_03);
        // elapsed is in milliseconds; e.g. 125000 becomes 125 seconds for formatTime.
        long x = state.progress.elapsed/1000;
        tiktakText.setText(state.progress.formatTime(x));

        TextView scoreText = rootView.findViewById(R.id.text_data_04);
        // Sums ballRight of correctly answered questions against the sum over all questions. E.g.
        // values 2, 3 and 5 with the first and last right show 7/10.
        int gotPointsEachAnswer = 0;
        int passed = 0;
        for (int i = 0; i< state.questions.size(); i++){
            // answerStates is indexed by question index, matching what AnswerClickListener writes.
            if (state.answerStates.elementAt(i).answered &&
                    state.answerStates.elementAt(i).correct){
                gotPointsEachAnswer += state.questions.get(i).ballRight;
            }
            passed +=  state.questions.get(i).ballRight;
        }
        scoreText.setText(gotPointsEachAnswer + "/" + passed);
    }
}
