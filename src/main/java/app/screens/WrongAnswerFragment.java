/*
 * Shows the questions answered wrongly for one result code, with close and copy buttons. The
 * constructor stores the container, session and code. onCreateView starts the banner poll, asks
 * the session to build the text for answerCode, shows it, and gives the copy button that text with
 * the app link appended. Closing returns to the result screen through the container, and onPause
 * cancels any toast the copy button left.
 */
package app.screens;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads2.BannerLoader;
import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;

public class WrongAnswerFragment extends Fragment
{
  public View rootView;
  public Toast toast;
  public StartContainer container;
  public GameState session;
  /**
   * Result code passed in by the caller; buildQuestionsText uses it to choose which wrong answers
   * to list.
   */
  public String answerCode;
  public CountDownTimer bannerTimer;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_view_wrong_answer, container, false);
    BannerLoader network = session.network;
    final LinearLayout layout = rootView.findViewById(R.id.linear_advert);
      bannerTimer = new CountDownTimer(50000, 5000)
        {
           @Override
           public void onTick(long l) 
           {
          // AD_LOAD falls through, so a reload is requested in both states
          switch (network.state) {
            // Without a break, AD_LOAD falls into AD_ERROR, so a reload is scheduled even on the tick
            // that attaches the banner.
            case AD_LOAD:
              if (network.bannerView != null) {
                if (network.bannerView.getParent() != null) {
                  ((ViewGroup) network.bannerView.getParent()).removeView(network.bannerView);
                }
                layout.addView(network.bannerView);
                this.cancel();
                }
            case AD_ERROR:
              network.scheduleReload();
          }
           }
           @Override
           public void onFinish() 
           {
           }
        }.start();
    Button buttonClose = rootView.findViewById(R.id.button_close);
    
    TextView textAnswer = rootView.findViewById(R.id.text_wrong_answer);
    String text = session.buildQuestionsText(answerCode);
    textAnswer.setText(text);

    buttonClose.setOnClickListener(new WrongAnswerCloseListener(this));

    // The link is appended only after the text is shown, so the screen shows the plain list while
    // the copied text ends with the app link.
    text = text + getResources().getString(R.string.link_to_app);
    
    Button buttonCopy = rootView.findViewById(R.id.button_copy);
    buttonCopy.setOnClickListener(new WrongAnswerCopyListener(this,text));

    return rootView;
  }

  @Override
  public void onPause()
  {
    // Cancels the copy toast so it does not stay on screen after leaving.
    if (toast != null)
    {
      toast.cancel();
    }
    super.onPause();
  }

  @Override
  public void onDestroyView()
  {
    // Stops the banner poll, so it cannot move the shared banner into this discarded layout.
    bannerTimer.cancel();
    super.onDestroyView();
  }

  /**
   * setRetainInstance in onCreate keeps this instance, so container, session and answerCode
   * survive configuration changes.
   */
  public WrongAnswerFragment(StartContainer c, GameState s, String code)
  {
    super();
    container = c;
    session = s;
    answerCode = code;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    setRetainInstance(true);
    super.onCreate(savedInstanceState);
  }
}
