/*
 * Builds the screen that lists saved test results and their share codes, using the GameState and
 * StartContainer passed to the constructor. onCreateView inflates the layout and starts a timer
 * that moves the shared ad banner into it. It then wires the close, achievements and share buttons
 * to small listener classes and fills a radio group: the first button stands for typing a code,
 * and each other button shows one saved result. Choosing a result puts its code in the edit field.
 * The copy button, the focus listener and the submit button then act on that field; the last two
 * share one CodeValidator. The listeners read this fragment's public fields, so container and
 * session come from the constructor and rootView from onCreateView.
 */
package app.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.ads2.BannerLoader;
import app.achievements.CodeValidator;
import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class AllResultsFragment extends Fragment
{
  public View rootView;
  /**
   * The single toast this screen keeps; CopyCodeListener and showBadCodeToast cancel the previous
   * one before making a new one, and onResume cancels any left over.
   */
  public Toast toast;
  public StartContainer container;
  public GameState session;
  /**
   * Banner poll started in onCreateView and cancelled in onDestroyView.
   */
  public CountDownTimer bannerTimer;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_all_result, container, false);
    // The banner view belongs to the session's BannerLoader, not to this fragment, so other
    // screens use the same view.
    BannerLoader network = session.network;
    final LinearLayout layout = rootView.findViewById(R.id.linear_advert);
      // Polls every 5 seconds for up to 50 seconds until the shared banner can be moved into this
      // layout; AD_LOAD breaks here, so no reload follows an attach.
      bannerTimer = new CountDownTimer(50000, 5000)
        {
           @Override
           public void onTick(long l) 
           {
          switch (network.state) {
            case AD_LOAD:
              if (network.bannerView != null) {
                // A View can have only one parent, and addView on a view that still has one
                // throws, so the banner is first removed from the layout that held it.
                if (network.bannerView.getParent() != null) {
                  ((ViewGroup) network.bannerView.getParent()).removeView(network.bannerView);
                }
                layout.addView(network.bannerView);
                this.cancel();
            }
              break;
            // On each 5-second tick in the error state a reload is requested, and the timer keeps
            // running, so a later tick can still attach the banner once the state turns to
            // AD_LOAD.
            case AD_ERROR:
              network.scheduleReload();
          }
           }
           @Override
           public void onFinish() 
           {
           }
        }.start();
    LockableNestedScrollView nestedScroll = rootView.findViewById(R.id.nestedScroll);
    nestedScroll.setScrollingEnabled(true);

    Button close = rootView.findViewById(R.id.button_close);
    close.setOnClickListener(new AllResultsCloseListener(this));

    Button  buttonAchieves = rootView.findViewById(R.id.button_achieves);
    buttonAchieves.setOnClickListener(new AchievementsClickListener(this));

    Button  buttonShare = rootView.findViewById(R.id.button_app_share);
    buttonShare.setOnClickListener(new ShareClickListener(this));

    // Код
    final ArrayList<RadioButton> radiolist = new ArrayList<>();
    // Index 0 is the button for entering a code by hand; indexes 1 to 5 stand for session.results
    // 0 to 4, while divider i goes with result i, so the two lists are offset by one.
    radiolist.add((RadioButton) rootView.findViewById(R.id.input_code));
    radiolist.add((RadioButton) rootView.findViewById(R.id.o1));
    radiolist.add((RadioButton) rootView.findViewById(R.id.o2));
    radiolist.add((RadioButton) rootView.findViewById(R.id.o3));
    radiolist.add((RadioButton) rootView.findViewById(R.id.o4));
    radiolist.add((RadioButton) rootView.findViewById(R.id.o5));
    final ArrayList<View> divlist = new ArrayList<>();
    divlist.add(rootView.findViewById(R.id.div01));
    divlist.add(rootView.findViewById(R.id.div02));
    divlist.add(rootView.findViewById(R.id.div03));
    divlist.add(rootView.findViewById(R.id.div04));
    divlist.add(rootView.findViewById(R.id.div05));
    // Checked before any listener is attached, so this first selection plays no sound and fills
    // nothing into the edit field.
    RadioButton firstButton = (RadioButton) radiolist.get(0);
    firstButton.setChecked(true);
    for (int i = 0; i < radiolist.size(); i++) 
    {
      RadioButton radioButton = (RadioButton) radiolist.get(i);

      // Each listener keeps its own index i and uses the shared lists to map it to result i - 1.
      radioButton.setOnCheckedChangeListener(new AnswerCheckedListener(this, radiolist, divlist, i));
    }
    // Example: if results.get(2).code is empty, button o3 (list index 3) and divider div03 (list
    // index 2) are hidden; otherwise o3 gets that result's date and percent as its label.
    for (int i = 0; i < session.results.size(); i++) 
    {
      if (session.results.get(i).code.equals("")) 
      {
        RadioButton radioButton = (RadioButton) radiolist.get(i + 1);
        radioButton.setVisibility(View.GONE);
        if (i < divlist.size()) 
        {
          View div = (View) divlist.get(i);
          div.setVisibility(View.GONE);
        }
      }
      else if (i < divlist.size()) 
      {
        RadioButton radioButton = (RadioButton) radiolist.get(i + 1);
        // The label joins the date, the text_resultat string and the percent, for example a date
        // followed by " (" + label + " 80%)".
        radioButton.setText(session.results.get(i).date + " (" + getResources().getString(R.string.text_resultat) + " " + session.results.get(i).percent + "%)");
      }
    }
    final Button send = rootView.findViewById(R.id.code_view);
    Button copy = rootView.findViewById(R.id.code_copy);
    final EditText code = rootView.findViewById(R.id.editText);

    // The copy listener reads the edit field at click time, so it copies whatever code was typed
    // or filled in from a chosen result.
    copy.setOnClickListener(new CopyCodeListener(this, code, rootView));

    // Get the clipboard manager
    ClipboardManager manager = (ClipboardManager) this.container.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

    // Get the clipboard data (which is a plain text data)
    ClipData data = manager.getPrimaryClip();

    if (data != null) 
    {
      // Only the first clip item is read and its text is discarded; getText() is null for
      // non-text clips, which valueOf takes.
      ClipData.Item item = data.getItemAt(0);
      String.valueOf(item.getText());

    }
    // One validator instance serves both the focus listener and the submit listener.
    CodeValidator validator = new CodeValidator(this.container, session);
    code.setOnFocusChangeListener(new ClipboardPasteFocusListener(this, radiolist, validator, code));

    code.setOnKeyListener(new NoOpKeyListener(this));
    send.setOnClickListener(new AnswerSubmitClickListener(this, radiolist, validator, code));
    LinearLayout linear = rootView.findViewById(R.id.achievements);
    // The achievements block of this layout starts hidden.
    linear.setVisibility(View.GONE);

    return rootView;
  }

  @Override
  public void onPause()
  {
    // Stops the achievement animation before the screen leaves the foreground.
    session.achieves.cancelAnimation();
    super.onPause();
  }

  @Override
  public void onDestroyView()
  {
    // Stops the banner poll, so it cannot move the shared banner into this discarded layout.
    bannerTimer.cancel();
    super.onDestroyView();
  }

  @Override
  public void onResume()
  {
    // Cancels a toast still showing from before the pause, so it does not linger on return.
    if (toast != null)
    {
      toast.cancel();
    }
    super.onResume();
  }

  /**
   * Container and session are set here rather than restored from arguments; setRetainInstance in
   * onCreate keeps this instance, and so these fields, across configuration changes.
   */
  public AllResultsFragment(StartContainer c, GameState s)
  {
    super();
    container = c;
    session = s;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    setRetainInstance(true);
    super.onCreate(savedInstanceState);
  }

  /**
   * Static helper used through a fragment reference. It replaces any current toast with the
   * text_bad_code message, grants achievement 29 only if the session does not already mark it
   * achieved, and then shows the toast. The achievement call uses rootView, which onCreateView
   * sets.
   */
  public static void showBadCodeToast(AllResultsFragment fragment)
  {
    if (fragment.toast != null)
    {
      fragment.toast.cancel();
    }
    fragment.toast = Toast.makeText(fragment.container.getApplicationContext(), fragment.getResources().getString(R.string.text_bad_code), Toast.LENGTH_LONG);
    if (!fragment.session.getAchieve(29).achieved)
    {
      fragment.session.achieves.unlockAchievement(fragment.rootView, 29);
    }
    fragment.toast.show();
  }
}
