/*
 * Handles the submit button on the all-results screen. It takes either the result picked by radio
 * button or a code typed into the text field, stores it in the shared GameState as the selected
 * code, and switches to the result screen. A typed code that fails validation shows a toast and
 * leaves the state unchanged.
 */
package app.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

import app.achievements.CodeValidator;
import app.quiz.session.GameState;

public class AnswerSubmitClickListener implements View.OnClickListener {

    public final AllResultsFragment fragment;
    public final ArrayList radioButtons;
    public final CodeValidator answerStore;
    public final EditText inputField;

    public AnswerSubmitClickListener(AllResultsFragment fragment, ArrayList radioButtons, CodeValidator answerStore, EditText inputField) {
        this.fragment = fragment;
        this.radioButtons = radioButtons;
        this.answerStore = answerStore;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View v) {
        int choiceIdx = -1;
        // Button 0 is the typed-code option, the one that focusing the input field checks, so the
        // scan starts at 1. choiceIdx stays -1 when none of the others is checked, and if several
        // are checked the last one wins.
        for (int i=1; i< radioButtons.size(); i++) {
            if (((RadioButton) radioButtons.get(i)).isChecked()) {
                choiceIdx = i;
            }
        }

        if (choiceIdx > 0) {
            fragment.session.helper.playEffect(1);
            fragment.session.helper. playEffect(5);


            GameState session = fragment.session;
            // Radio button i maps to results entry i - 1, e.g. button 2 selects results.get(1).
            String code = session.results.get(choiceIdx - 1).code;
            session.showSelectedCode = true;
            session.selectedCode = code;
        } else {
            if (!answerStore.isValidCode(inputField.getText().toString())) {
                AllResultsFragment.showBadCodeToast(fragment);
                return;
            }

            fragment.session.helper.playEffect(1);
            fragment.session.helper.playEffect(5);

            GameState session = fragment.session;
            String code = inputField.getText().toString();
            session.showSelectedCode = true;
            session.selectedCode = code;
        }

        // Both branches reach this, but a bad typed code has already returned above.
        fragment.container.showResult();
    }

}
