/*
 * Opens the system share sheet with a plain-text message: share_text, a blank line, then app_link.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import ru.zenvitra.football_test.R;

public class ShareClickListener implements View.OnClickListener
{

  public final AllResultsFragment fragment;

  public ShareClickListener(AllResultsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    fragment.session.helper.playEffect(1);
    String  ShareSub = fragment.getResources().getString(R.string.share_text) + "\n\n" + fragment.getResources().getString(R.string.app_link);
    Intent ShareIntent = new Intent();
    ShareIntent.setAction(Intent.ACTION_SEND);
    ShareIntent.putExtra(Intent.EXTRA_TEXT, ShareSub);
    ShareIntent.setType("text/plain");
    // createChooser shows the app picker every time, titled share_caption, instead of going
    // straight to a remembered default app.
    fragment.startActivity(Intent.createChooser(ShareIntent, fragment.getResources().getString(R.string.share_caption)));
  }
}
