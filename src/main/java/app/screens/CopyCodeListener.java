/*
 * Copies the code in the results screen's edit field to the clipboard as plain text labelled with
 * the app name, then shows a short toast. The field is read at click time, not when the listener
 * is built.
 */
package app.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ru.zenvitra.football_test.R;

public class CopyCodeListener implements View.OnClickListener
{

  public final AllResultsFragment fragment;

  public final EditText input;
  public final View rootView;

  public CopyCodeListener(AllResultsFragment fragment, EditText code, View rootView)
  {
    this.fragment = fragment;
    this.input = code;
    this.rootView = rootView;
  }

  @Override
  public void onClick(View view)
  {
    String buffer = input.getText().toString();
    // An empty field does nothing at all: no sound, no achievement and no toast.
    if (!buffer.equals(""))
    {
      // Achievement 30 is granted only while the session's achieved flag for it is false; rootView
      // is passed on to the unlock call.
      if (!fragment.session.getAchieve(30).achieved)
      {
        fragment.session.achieves.unlockAchievement(rootView, 30);
      }
      fragment.session.helper.playEffect(1);
      ClipboardManager clipboard = (ClipboardManager) fragment.container.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText(fragment.getResources().getString(R.string.app_name), buffer);
      clipboard.setPrimaryClip(clip);
      // Cancelling the old toast first keeps repeated taps from queueing several messages.
      if (fragment.toast != null)
      {
        fragment.toast.cancel();
      }
      fragment.toast = Toast.makeText(fragment.container.getApplicationContext(), fragment.getResources().getString(R.string.copy_to_buffer), Toast.LENGTH_SHORT);
      fragment.toast.show();
    }
  }
}
