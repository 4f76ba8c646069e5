/*
 * Runs the 50/50 hint once per question, then refreshes the header numbers through updateStats.
 */
package app.screens;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Hides wrong answers after charging 21 points and counting a used hint.
 */
public class FiftyFiftyListener implements View.OnClickListener {
    public final QuestFragment questFragment;
    public final Button fiftyButton;
    public final ArrayList answerButtons;

    public FiftyFiftyListener(QuestFragment questFragment, Button fiftyButton, ArrayList answerButtons) {
        this.questFragment = questFragment;
        this.fiftyButton = fiftyButton;
        this.answerButtons = answerButtons;
    }

    @Override
    public void onClick(View v) {
        questFragment.state.helper.playEffect(1);
        questFragment.setupCancelButton();

        // жмём один раз
        fiftyButton.setEnabled(false);
        fiftyButton.setVisibility(Button.GONE);
        questFragment.fiftyUsed = true;

        // отнимаем очки
        questFragment.state.total5050 += 1;
        // 21 points equal 3 shown points, since the display divides by 7; e.g. 30 points drop to
        // 9, shown as 1.
        questFragment.state.progress.points -= 21f;
        if (questFragment.state.progress.points < 0) {
            questFragment.state.progress.points = 0;
        }
        questFragment.state.progress.hintsUsed += 1;

        ArrayList<Button> btns = answerButtons;

        ArrayList<Button> deactivated = new ArrayList<>();
        // Collects the buttons whose answer has count <= 0, in button order, since answers and
        // buttons share indexes.
        for (int i = 0; i < btns.size(); i++) {
            if (questFragment.answers.get(i).count <= 0) {
                deactivated.add(btns.get(i));
            }
        }
        int idx = (int) (Math.random() * 3);

        // With four buttons the bound is 3, so idx (0 to 2) spares one of the first three wrong
        // buttons and hides the other two, leaving the right answer and one wrong one. E.g. idx 1
        // hides entries 0 and 2.
        for (int j = 0; j < btns.size()/2+1; j++) {
            if (idx != j) {
                deactivated.get(j).setVisibility(Button.GONE);
            }
        }
        questFragment.updateStats();
    }
}
