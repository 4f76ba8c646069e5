/*
 * On tap, plays sound effect 1, puts the text given at construction on the clipboard as plain
 * text, and shows the text_copy toast.
 */
package app.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ru.zenvitra.football_test.R;

public class WrongAnswerCopyListener implements View.OnClickListener
{

  public final WrongAnswerFragment fragment;
  public final String text;

  public WrongAnswerCopyListener(WrongAnswerFragment fragment, String text)
  {
    this.fragment = fragment;
    this.text = text;
  }

  @Override
  public void onClick(View view)
  {
    fragment.session.helper.playEffect(1);
    ClipboardManager clipboard = (ClipboardManager) fragment.container.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("Вопросы с неправильными ответами", text);
    clipboard.setPrimaryClip(clip);
    // The toast is stored on the fragment so that the fragment's onPause can cancel it.
    fragment.toast = Toast.makeText(fragment.container.getApplicationContext(), fragment.getResources().getString(R.string.text_copy), Toast.LENGTH_LONG);
    fragment.toast.show();
  }
}
