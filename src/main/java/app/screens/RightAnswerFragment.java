/*
 * Builds the screen shown after a correct answer: a caption with the question number, the
 * right-answer comment, points, optional code, license and image, a like toggle with its count,
 * and a continue button. The current question is found through quizState.order at lastQuestIndex.
 * The shared BannerLoader is polled every five seconds to place its banner, and the achievement
 * check runs on the finished view. When finishQuest is set, the continue button gets an
 * end-of-test label and a different listener.
 */
package app.screens;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.achievements.Question;
import app.ads2.BannerLoader;
import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class RightAnswerFragment extends Fragment {
    public StartContainer container;

    public GameState quizState;

    public View rootView;
    /**
     * Kept in a field so onDestroyView can cancel it.
     */
    public CountDownTimer bannerTimer;

    public RightAnswerFragment(StartContainer container, GameState quizState) {
        this.container = container;
        this.quizState = quizState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right_answer, container, false);

        rootView = view;

        BannerLoader bannerLoader = quizState.network;

        final LinearLayout linear_advert = (LinearLayout) view.findViewById(R.id.linear_advert);
        // Checks every five seconds for up to 50 seconds, and stops early once the banner is
        // placed.
        bannerTimer = new CountDownTimer(50000, 5000) {
            public void onTick(long millisUntilFinished) {
                // по состоянию баннера: показать загруженный баннер или перезагрузить его
                switch (bannerLoader.state.ordinal()) {
                    case 0:
                        // For state ordinal 0 with a ready view, the banner is first detached from
                        // any previous parent, since a view can have only one parent and addView
                        // would throw otherwise.
                        if (bannerLoader.bannerView != null) {
                            RelativeLayout bannerView = bannerLoader.bannerView;
                            if (bannerView.getParent() != null)
                                ((ViewGroup)bannerView.getParent()).removeView(bannerView);
                            linear_advert.addView(bannerLoader.bannerView);
                            // Stops polling once the banner is attached, so later ticks do not add
                            // it again.
                            this.cancel();
                        }
                        break;
                    case 1:
                        // Ordinal 1 asks the loader to reload, and any other state just waits for
                        // the next tick.
                        bannerLoader.scheduleReload();
                        break;
                }
            }

            public void onFinish() {
            }
        };
        bannerTimer.start();

        LockableNestedScrollView nestedScroll = (LockableNestedScrollView) rootView.findViewById(R.id.nestedScroll);
        nestedScroll.setScrollingEnabled(true);

        // прокрутка в начало после разметки
        nestedScroll.post(new ScrollToTopRunnable2(this, nestedScroll));

        TextView textViewCommentRight = (TextView) rootView.findViewById(R.id.text_comment_right);
        // Text sizes are offsets from the session's fontSize, e.g. a fontSize of 18 gives the
        // comment 17 sp.
        textViewCommentRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, quizState.fontSize - 1);
        TextView textCaption = (TextView) rootView.findViewById(R.id.text_caption);
        // lastQuestIndex is zero-based, so index 4 of 20 questions shows "(5/20)".
        textCaption.setText(getResources().getString(R.string.text_pravilno) + " (" + (quizState.lastQuestIndex + 1) + "/" + quizState.questions.size() + ")");

        // order maps the position in the run to the question's index in questions, and that same
        // index keys the like records.
        int quest_act = quizState.order.get(quizState.lastQuestIndex);
        Question quest = quizState.questions.elementAt(quest_act);
        textViewCommentRight.setText(quest.commentsRight);
        TextView textScore = (TextView) rootView.findViewById(R.id.text_ball);
        // formatCount is given the three plural forms of the points word, each with a leading
        // space.
        textScore.setText("(" + this.container.formatCount(quest.ballRight, " " + getResources().getString(R.string.plural_ball), " " + getResources().getString(R.string.plural_balla), " " + getResources().getString(R.string.plural_ballov), false) + ")");

        CheckBox switch_like_quest = (CheckBox) rootView.findViewById(R.id.switch_like_quest);
        switch_like_quest.setChecked(quizState.getLike(quest_act).like);
        switch_like_quest.setTextSize(TypedValue.COMPLEX_UNIT_SP, quizState.fontSize - 6);

        ImageView image_like = (ImageView) rootView.findViewById(R.id.image_like);
        image_like.setOnClickListener(new RightAnswerCheckClickListener(this, quest_act, switch_like_quest));

        TextView text_likes = (TextView) rootView.findViewById(R.id.text_likes);
        // The count row follows the stored count even when the toggle itself is hidden below.
        if (quizState.getLike(quest_act).count > 0) {
            LinearLayout captionLinear = (LinearLayout) rootView.findViewById(R.id.caption_linear);
            captionLinear.setVisibility(View.VISIBLE);
            image_like.setVisibility(View.VISIBLE);
            text_likes.setText("" + quizState.getLike(quest_act).count);
        } else {
            LinearLayout captionLinear = (LinearLayout) rootView.findViewById(R.id.caption_linear);
            captionLinear.setVisibility(View.GONE);
            text_likes.setText("");
            image_like.setVisibility(View.GONE);
        }

        // Without uploadResult, the like toggle is hidden and gets no listener, so likes cannot
        // change on this screen.
        if (!quizState.uploadResult)
            switch_like_quest.setVisibility(View.GONE);
        else
            switch_like_quest.setOnCheckedChangeListener(new RightAnswerLikeToggleListener(this, quest_act, image_like, text_likes));

        TextView text_code = (TextView) rootView.findViewById(R.id.text_code);
        text_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, quizState.fontSize - 5);
        // An empty codeR or licenseR hides its view instead of showing blank text.
        if (!quest.codeR.equals(""))
            text_code.setText(quest.codeR);
        else
            text_code.setVisibility(View.GONE);

        TextView textLicense = (TextView) rootView.findViewById(R.id.text_license);
        if (!quest.licenseR.equals(""))
            textLicense.setText((getResources().getString(R.string.text_license)) + " " + quest.licenseR);
        else
            textLicense.setVisibility(View.GONE);

        ImageView imageQuest = (ImageView) rootView.findViewById(R.id.image_quest);
        if (!quest.drawRight.equals("")) {
            // Looks up the drawable by its resource name at runtime, so drawRight must match a
            // drawable in this package.
            int image_id = this.container.getResources().getIdentifier(quest.drawRight, "drawable", this.container.getPackageName());
            imageQuest.setImageDrawable(getResources().getDrawable(image_id));
        }
        else
            imageQuest.setVisibility(View.GONE);

        Button buttonContinue = (Button) rootView.findViewById(R.id.button_continue);
        if (quizState.finishQuest) {
            buttonContinue.setText(getResources().getString(R.string.end_of_test));
            buttonContinue.setOnClickListener(new GenerateResultClickListener2(this));
        } else {
            buttonContinue.setOnClickListener(new QuestClickListener(this));
        }

        // Runs after every view is set up and is given the root view, while onPause stops the
        // achievement animation.
        quizState.achieves.checkAchievements(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the banner poll, so it cannot move the shared banner into this discarded layout.
        bannerTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        quizState.achieves.cancelAnimation();
        super.onPause();
    }
}
