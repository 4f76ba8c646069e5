/*
 * Reacts to checks in the results radio group, where index 0 is manual code entry and any index i
 * above 0 stands for saved result i - 1. Checking a result button copies that result's code into
 * the edit field.
 */
package app.screens;

import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

import ru.zenvitra.football_test.R;

public class AnswerCheckedListener implements CompoundButton.OnCheckedChangeListener
{
public final AllResultsFragment fragment;
  public final ArrayList radioButtons;
  public final ArrayList dividers;
  public final int index;

  public AnswerCheckedListener(AllResultsFragment fragment, ArrayList radioButtons, ArrayList dividers, int index) {
    this.fragment = fragment;
    this.radioButtons = radioButtons;
    this.dividers = dividers;
    this.index = index;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AllResultsFragment host = this.fragment;
    ArrayList buttons = this.radioButtons;
    int i = this.index;
    // The sound plays only for the newly checked button, not for the one being unchecked.
    if (isChecked) {
      host.session.helper.playEffect(1);
    }

    // For a result button the keyboard is hidden on both check and uncheck; index 0 leaves the
    // keyboard as it is.
    if (i > 0) {
      if (isChecked) {
        EditText editText = (EditText)host.rootView.findViewById(R.id.editText);
        editText.setText(host.session.results.get(i - 1).code);
      }

      InputMethodManager inputManager = (InputMethodManager)host.container.getApplicationContext().getSystemService("input_method");
      // The hide call needs the window token of the focused view, so nothing is done when the
      // activity has no focus.
      if (host.container.getCurrentFocus() != null) {
        inputManager.hideSoftInputFromWindow(host.container.getCurrentFocus().getWindowToken(), 2);
      }
    }

    ((RadioButton)buttons.get(0)).isChecked();
  }
}
