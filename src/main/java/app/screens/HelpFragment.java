/*
 * Shows a caption and help text while the close button counts down from ten before letting the
 * user continue. populateHelp fills the views and starts a new CountDownTimer, and onPause and
 * onResume cancel any running one first, so the wait restarts after each resume. When the count
 * ends, the button clears showHelp, saves the state and opens the quest screen.
 */
package app.screens;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class HelpFragment extends Fragment {

    public StartContainer container;

    public GameState quizState;

    public View rootView;
    /**
     * Both start empty and are only read in populateHelp, so set them before the view is shown.
     */
    public String helpText;
    public String caption;

    public CountDownTimer timer;

    public HelpFragment(StartContainer container, GameState data) {
        this.container = container;
        this.quizState = data;

        caption = "";
        helpText = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retains this instance, with its constructor-set references, across configuration
        // changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        rootView = view;

        populateHelp(rootView);

        return rootView;
    }

    @Override
    public void onPause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // On first show this replaces the timer that onCreateView started, so the countdown begins
        // once the fragment is visible.
        populateHelp(rootView);

        super.onResume();
    }

    public final void populateHelp(View rootView) {
        LockableNestedScrollView nestedScroll = (LockableNestedScrollView) rootView.findViewById(R.id.nestedScroll);
        nestedScroll.setScrollingEnabled(true);

        TextView oltText = (TextView) rootView.findViewById(R.id.text_caption);
        TextView helpView = (TextView) rootView.findViewById(R.id.text_help);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.image_view);
        imageView.setVisibility(View.GONE);
        oltText.setText(caption);

        helpView.setText(helpText);

        final Button closeButton = (Button) rootView.findViewById(R.id.button_close);
        // One-element arrays let the anonymous timer change these values.
        final String[] tempCaption = {getResources().getString(R.string.action_wait) + " (10)"};
        closeButton.setText(tempCaption[0]);
        final int[] counter = {11};
        // counter starts at 11 and loses one per one-second tick. The label runs from (10) down to
        // (1), and the eleventh tick calls onFinish by hand, well before the 20-second limit.
        timer = new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
                counter[0] = counter[0] - 1;
                if (counter[0] == 0) {
                    onFinish();
                } else {
                    tempCaption[0] = getResources().getString(R.string.action_wait) + " (" + counter[0] + ")";
                    closeButton.setText(tempCaption[0]);
                }
            }

            public void onFinish() {
                // Needed when onFinish is called from onTick, so that no more ticks arrive.
                this.cancel();

                closeButton.setText(getResources().getString(R.string.action_continue));
                closeButton.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quizState.showHelp = false;

                        quizState.saveState();

                        container.showScreen(StartContainer.Screen.QUEST);
                    }
                });
            }
        }.start();
    }

}
