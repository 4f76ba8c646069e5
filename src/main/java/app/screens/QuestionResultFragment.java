/*
 * Shows the explanation for the question just answered wrongly, taking all its content from the
 * shared GameState. onCreateView starts the banner poll and plays sound effect 7. It then sets a
 * caption with the question's position and fills the comment, score, like controls, code block,
 * image and license from the Question chosen through session.order. Each optional part is hidden
 * when its string is empty. The continue button gets GenerateResultClickListener when
 * session.finishQuest is set and QuestNavClickListener otherwise, and the achievement check runs
 * after everything is filled.
 */
package app.screens;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads2.BannerLoader;
import app.achievements.Question;
import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class QuestionResultFragment extends Fragment
{
  public View rootView;
  public StartContainer container;
  public GameState session;
  public CountDownTimer bannerTimer;
  
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
  {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_wrong_answer, container, false);
    BannerLoader network = session.network;
    final LinearLayout layout = rootView.findViewById(R.id.linear_advert);
    // The banner poll runs every 5 seconds for up to 50 seconds. In AD_LOAD with a ready banner,
    // the banner is moved here and the timer is cancelled; in AD_ERROR the loader is asked to
    // reload.
    bannerTimer = new CountDownTimer(50000, 5000)
    {
        @Override
        public void onTick(long l) 
        {
          switch (network.state) 
          {
            case AD_LOAD:
              if (network.bannerView != null) 
              {
                // The banner is one view used by several screens, and a View takes only one
                // parent, so it is detached from its old layout before addView.
                if (network.bannerView.getParent() != null) 
                {
                  ((ViewGroup) network.bannerView.getParent()).removeView(network.bannerView);
                }
                layout.addView(network.bannerView);
                this.cancel();
              }
              break;
            case AD_ERROR:
              network.scheduleReload();
          }
        }
        @Override
        public void onFinish() 
        {
        }
    }.start();

    session.helper.playEffect(7);
    // Блок отображения информации по вопросу
    LockableNestedScrollView nestedScroll = rootView.findViewById(R.id.nestedScroll);
    nestedScroll.setScrollingEnabled(true);
    // Posted to the view's message queue, so the reset to the top runs after onCreateView has
    // returned with the content set.
    nestedScroll.post(new ScrollToTopRunnable(this,nestedScroll));
    TextView comment = rootView.findViewById(R.id.text_comment_right);
    // Text sizes follow the session's font size with fixed offsets: comment at fontSize - 1, like
    // checkbox at - 6 and code text at - 5, so fontSize 18 gives 17, 12 and 13 sp.
    comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, session.fontSize - 1);

    TextView caption = rootView.findViewById(R.id.text_caption);
    // lastQuestIndex is zero-based, hence the + 1; with lastQuestIndex 2 and ten questions the
    // caption ends in " (3/10)".
    caption.setText(getResources().getString(R.string.text_nepravilno) + " (" + (session.lastQuestIndex + 1) + "/" + session.questions.size() + ")");

    // session.order maps the position in the quiz to the question's index in session.questions,
    // and that index also keys the like data below.
    int index = session.order.get(session.lastQuestIndex);
    Question question = session.questions.elementAt(index);
    comment.setText(question.commentsLeft);

    TextView ball = rootView.findViewById(R.id.text_ball);
    // formatCount gets the score, three plural forms of the word each prefixed with a space, and
    // false; its result is wrapped in parentheses.
    ball.setText("(" + this.container.formatCount(question.ballRight, " " + getResources().getString(R.string.plural_ball)						, " " +  getResources().getString(R.string.plural_balla)						, " " +  getResources().getString(R.string.plural_ballov) , false) + ")");

    CheckBox like = rootView.findViewById(R.id.switch_like_quest);
    // Set before the change listener is attached further down, so loading the stored like does not
    // fire it.
    like.setChecked(session.getLike(index).like);
    like.setTextSize(TypedValue.COMPLEX_UNIT_SP,session.fontSize-6);
    ImageView image_like = rootView.findViewById(R.id.image_like);
    image_like.setOnClickListener(new AnswerCheckClickListener(this, index, like));
    TextView text_likes = rootView.findViewById(R.id.text_likes);
    // The like row and its image appear only when the count is above zero; with 0 both are hidden
    // and the count text is cleared.
    if (session.getLike(index).count > 0)
    {
      LinearLayout linear = rootView.findViewById(R.id.caption_linear);
      linear.setVisibility(View.VISIBLE);
      image_like.setVisibility(View.VISIBLE);
      text_likes.setText("" + session.getLike(index).count);
    }
    else
    {
      LinearLayout linear = rootView.findViewById(R.id.caption_linear);
      linear.setVisibility(View.GONE);
      text_likes.setText("");
      image_like.setVisibility(View.GONE);
    }

    // Without uploadResult the like checkbox is hidden and gets no listener, so likes cannot be
    // toggled.
    if (!session.uploadResult)
    {
      like.setVisibility(View.GONE);
    }
    else
    {
      like.setOnCheckedChangeListener(new LikeToggleListener(this, index, image_like, text_likes));

    }

    TextView comment_right = rootView.findViewById(R.id.text_code);
    comment_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, session.fontSize - 5);
    // codeL, drawLeft and licenseL are each optional, and an empty string hides the matching view
    // instead of showing blank content.
    if (!question.codeL.equals(""))
    {
      comment_right.setText(question.codeL);
    }
    else
    {
      comment_right.setVisibility(View.GONE);
    }
    ImageView questimage = rootView.findViewById(R.id.image_quest);
    if (!question.drawLeft.equals(""))
    {
      String uri = question.drawLeft;
      // The drawable is looked up by the name stored in drawLeft, in this app's package.
      int imageResource = this.container.getResources().getIdentifier(uri, "drawable", this.container.getPackageName());
      Drawable res = getResources().getDrawable(imageResource);
      questimage.setImageDrawable(res);
    }
    else
    {
      questimage.setVisibility(View.GONE);
    }

    TextView comment_license = rootView.findViewById(R.id.text_license);
    if (!question.licenseL.equals(""))
    {
      comment_license.setText(getResources().getString(R.string.text_license) + " " + question.licenseL);
    }
    else
    {
      comment_license.setVisibility(View.GONE);
    }

    Button button_next  = rootView.findViewById(R.id.button_continue);
    // When finishQuest is set, the button text becomes end_of_test and the button leads to
    // GenerateResultClickListener instead of the next question.
    if (session.finishQuest)
    {
      button_next.setText(getResources().getString(R.string.end_of_test));
      button_next.setOnClickListener(new GenerateResultClickListener(this));
    }
    else
    {
      button_next.setOnClickListener(new QuestNavClickListener(this));
    }

    // Checks the achievement rules and shows the slider for those earned; onPause cancels its animation.
    session.achieves.checkAchievements(rootView);

    return rootView;
  }

  /**
   * Container and session come only through this constructor; setRetainInstance in onCreate keeps
   * this instance and these fields across configuration changes.
   */
  public QuestionResultFragment(StartContainer c, GameState s)
  {
    super();
    container = c;
    session = s;
  }

  @Override
  public void onDestroyView()
  {
    // Stops the banner poll, so it cannot move the shared banner into this discarded layout.
    bannerTimer.cancel();
    super.onDestroyView();
  }

  @Override
  public void onPause()
  {
    session.achieves.cancelAnimation();
    super.onPause();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    setRetainInstance(true);
    super.onCreate(savedInstanceState);
  }
}
