/*
 * Copies the result screen's code to the clipboard on tap, plays sound effect 1, and shows a long
 * toast made of two strings joined by a space.
 */
package app.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ru.zenvitra.football_test.R;

public class CopyResultsListener implements View.OnClickListener
{

  public final ResultFragment owner;

  public CopyResultsListener(ResultFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View view)
  {
    owner.game.helper.playEffect(1);
    // Grants achievement 30 only when it is not yet achieved, the same achievement the code copy
    // button on the all-results screen grants.
    if (!owner.game.getAchieve(30).achieved)
    {
      owner.game.achieves.unlockAchievement(owner.rootView, 30);
    }
    ClipboardManager clipboard = (ClipboardManager) owner.container.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("Код результатов теста", owner.code);
    clipboard.setPrimaryClip(clip);
    owner.toast = Toast.makeText(owner.container.getApplicationContext(), owner.getResources().getString(R.string.text_copy_result01) + " " + owner.getResources().getString(R.string.text_copy_result02), Toast.LENGTH_LONG);
    owner.toast.show();
  }
}
