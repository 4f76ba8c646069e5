/*
 * On tap in the result screen, plays sound effect 1, copies the list of wrongly answered questions
 * for the stored answer code, followed by the app link, to the clipboard, and shows a confirmation
 * toast.
 */
package app.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ru.zenvitra.football_test.R;

public class CopyAnswerListener implements View.OnClickListener
{

  public final ResultFragment owner;
  public final String answer;

  public CopyAnswerListener(ResultFragment owner, String answer)
  {
    this.owner = owner;
    this.answer = answer;
  }

  @Override
  public void onClick(View view)
  {
    owner.game.helper.playEffect(1);
    // The text is rebuilt from the answer code on every click, so it reflects the game state at
    // that moment.
    String text = owner.game.buildQuestionsText(answer);
    text = text + owner.getResources().getString(R.string.link_to_app);
    ClipboardManager clipboard = (ClipboardManager) owner.container.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("Вопросы с неправильными ответами", text);
    clipboard.setPrimaryClip(clip);
    // The toast is stored on the result fragment, replacing its previous reference.
    owner.toast = Toast.makeText(owner.container.getApplicationContext(), owner.getResources().getString(R.string.text_copy), Toast.LENGTH_LONG);
    owner.toast.show();
  }
}
