/*
 * When the code input field gains focus, this selects the typed-code radio button and tries to
 * fill the field from the clipboard. Clipboard text that passes CodeValidator replaces the field.
 * Otherwise a field showing the help hint is cleared, an empty field gets the hint back, and any
 * other text triggers a bad-code toast. Losing focus does nothing.
 */
package app.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

import app.achievements.CodeValidator;
import ru.zenvitra.football_test.R;

public class ClipboardPasteFocusListener implements View.OnFocusChangeListener {

    public final AllResultsFragment fragment;
    public final ArrayList radioButtons;
    public final CodeValidator answerStore;
    public final EditText inputField;

    public ClipboardPasteFocusListener(AllResultsFragment fragment, ArrayList radioButtons, CodeValidator answerStore, EditText inputField) {
        this.fragment = fragment;
        this.radioButtons = radioButtons;
        this.answerStore = answerStore;
        this.inputField = inputField;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ((RadioButton) radioButtons.get(0)).setChecked(true);

            // CLIPBOARD_SERVICE is the Context constant, reached here through the container.
            ClipboardManager clipboard = (ClipboardManager) fragment. container.getApplicationContext().getSystemService(fragment.container. CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // Starts empty so that a missing clip, or a first item with no text, goes through the
            // same validity check as any other text.
            String code = "";
            if (clip != null) {
                // Only the first clip item is read.
                CharSequence clipText = clip.getItemAt(0).getText();
                if (clipText != null) {
                    code = clipText.toString();
                }
            }
            if (answerStore.isValidCode(code)) {
                inputField.setText(code);
            } else {
                // A field that still shows the hint is cleared so the user can type.
                if (inputField.getText().toString().equals(fragment.getResources().getString(R.string.help_input_code))) {
                    inputField.setText("");
                } else {
                    if (inputField.getText().toString().equals("")) {
                        inputField.setText(fragment.getResources().getString(R.string.help_input_code));
                    } else {
                        // The field holds user text that is not a valid code, so warn but keep the
                        // text.
                        if (hasFocus)
                            AllResultsFragment.showBadCodeToast(fragment);
                    }
                }
            }
        }
    }

}
