/*
 * Builds the rating screen. It inflates eight score-bracket rows, picks the player's row from
 * viewModel.ratingPercent, highlights it, and fills the other rows with per-bracket counts read
 * from the GameState. A text from viewModel.settings matching that bracket fills the
 * recommendation view. A CountDownTimer polls the shared BannerLoader in viewModel.network and
 * moves its banner into this layout once it is loaded, and onDestroyView cancels that poll. The
 * close button gets a CloseClickListener2, which reaches back into this fragment's viewModel and
 * container.
 */
package app.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.ads2.BannerLoader;
import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class RatingFragment extends Fragment {

    /**
     * Host used for string resources, for the application context that loads animations, and,
     * through CloseClickListener2, to leave this screen.
     */
    public StartContainer container;

    public View rootView;
    public GameState viewModel;
    /**
     * Kept in a field so onDestroyView can cancel the poll that onCreateView starts.
     */
    public CountDownTimer bannerTimer;

    public RatingFragment(StartContainer container, GameState viewModel) {
        this.container = container;
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setRetainInstance is called before super.onCreate, so whatever it sets is already in place when the base
        // fragment runs its own creation.
        setRetainInstance(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup parent, @Nullable Bundle saveInstance) {
        // attachToRoot is false because the fragment machinery adds the returned view to parent
        // itself.
        rootView = inflater.inflate(R.layout.fragment_rating, parent, false);

        BannerLoader banner = viewModel.network;
        LinearLayout advertLayout = (LinearLayout) rootView.findViewById(R.id.linear_advert);

        // Ticks every 5000 ms for at most 50000 ms, so about ten polls; if no banner is placed by
        // then, onFinish does nothing and the advert slot stays empty.
        bannerTimer = new CountDownTimer(50000, 5000) {
            public void onTick(long tick) {
                // Only AD_LOAD and AD_ERROR act; any other state just waits for the next tick.
                switch (banner.state) {
                    case AD_LOAD:
                        RelativeLayout bannerView = banner.bannerView;
                        // A loaded state with no view yet is not acted on, so the next tick checks
                        // again.
                        if (bannerView != null) {
                            // A view can have only one parent and addView throws
                            // IllegalStateException if it already has one, so the shared banner is
                            // first detached from wherever it sits now.
                            if (bannerView.getParent() != null) {
                                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                            }
                            advertLayout.addView(banner.bannerView);
                            // Stops further ticks once the banner is placed, so it is not moved
                            // again every five seconds.
                            this.cancel();
                        }
                        break;
                    case AD_ERROR:
                        // Asks the loader to retry and keeps polling, so a reload that succeeds
                        // inside the 50 s window is placed on a later tick.
                        banner.scheduleReload();
                        break;
                }
            }

            public void onFinish() {
            }
        }.start();



        LockableNestedScrollView scrollView = (LockableNestedScrollView) rootView.findViewById(R.id.nestedScroll);
        scrollView.setScrollingEnabled(true);

        // The row list and the three label lists below are parallel: index 0 is the 100 bracket
        // and index 7 the below-15 bracket, the same order carr uses.
        ArrayList<LinearLayout> lineArray = new ArrayList<>();
        lineArray.add((LinearLayout) rootView.findViewById(R.id.line_equally_100));
        lineArray.add((LinearLayout) rootView.findViewById(R.id.line_less_100));
        lineArray.add((LinearLayout) rootView.findViewById(R.id.line_less_90));
        lineArray.add((LinearLayout) rootView.findViewById(R.id.line_less_75));
        lineArray.add((LinearLayout) rootView.findViewById(R.id.line_less_60));
        lineArray.add((LinearLayout) rootView.findViewById(R.id.line_less_45));
        lineArray.add((LinearLayout) rootView.findViewById(R.id.line_less_30));
        lineArray.add((LinearLayout) rootView.findViewById(R.id.line_less_15));

        ArrayList<TextView> dataTopArray = new ArrayList<>();
        ArrayList<TextView> nameArray = new ArrayList<>();
        ArrayList<TextView> dataBottomArray = new ArrayList<>();

        int le, y, j;

        dataTopArray.add((TextView) rootView.findViewById(R.id.up_data_equally100));
        dataTopArray.add((TextView) rootView.findViewById(R.id.up_data_less100));
        dataTopArray.add((TextView) rootView.findViewById(R.id.up_data_less90));
        dataTopArray.add((TextView) rootView.findViewById(R.id.up_data_less75));
        dataTopArray.add((TextView) rootView.findViewById(R.id.up_data_less60));
        dataTopArray.add((TextView) rootView.findViewById(R.id.up_data_less45));
        dataTopArray.add((TextView) rootView.findViewById(R.id.up_data_less30));
        dataTopArray.add((TextView) rootView.findViewById(R.id.up_data_less15));

        nameArray.add((TextView) rootView.findViewById(R.id.data_equally100));
        nameArray.add((TextView) rootView.findViewById(R.id.data_less100));
        nameArray.add((TextView) rootView.findViewById(R.id.data_less90));
        nameArray.add((TextView) rootView.findViewById(R.id.data_less75));
        nameArray.add((TextView) rootView.findViewById(R.id.data_less60));
        nameArray.add((TextView) rootView.findViewById(R.id.data_less45));
        nameArray.add((TextView) rootView.findViewById(R.id.data_less30));
        nameArray.add((TextView) rootView.findViewById(R.id.data_less15));

        dataBottomArray.add((TextView) rootView.findViewById(R.id.down_data_equally100));
        dataBottomArray.add((TextView) rootView.findViewById(R.id.down_data_less100));
        dataBottomArray.add((TextView) rootView.findViewById(R.id.down_data_less90));
        dataBottomArray.add((TextView) rootView.findViewById(R.id.down_data_less75));
        dataBottomArray.add((TextView) rootView.findViewById(R.id.down_data_less60));
        dataBottomArray.add((TextView) rootView.findViewById(R.id.down_data_less45));
        dataBottomArray.add((TextView) rootView.findViewById(R.id.down_data_less30));
        dataBottomArray.add((TextView) rootView.findViewById(R.id.down_data_less15));

        // le indexes the rows and y = le + 1 is the place number, so row 0 gets 1 and row 7 gets
        // 8, each followed by the fixed suffix.
        for (le = 0, y = 1; le < dataTopArray.size(); y++, le++) {

            dataTopArray.get(le).setText(y + " место");
            // Every bottom label starts hidden; the main loop shows those of the other rows, and
            // the check after the loop shows the player's.
            dataBottomArray.get(le).setVisibility(View.GONE);
        }

        // Each row gets its own animation resource, linear_alpha01 for row 0 through
        // linear_alpha08 for row 7, and none start unless viewModel.animation is set.
        if (viewModel.animation) {
            Animation animation01 = AnimationUtils.loadAnimation(container.getApplicationContext(), R.anim.linear_alpha01);
            Animation animation02 = AnimationUtils.loadAnimation(container.getApplicationContext(), R.anim.linear_alpha02);
            Animation animation03 = AnimationUtils.loadAnimation(container.getApplicationContext(), R.anim.linear_alpha03);
            Animation animation04 = AnimationUtils.loadAnimation(container.getApplicationContext(), R.anim.linear_alpha04);
            Animation animation05 = AnimationUtils.loadAnimation(container.getApplicationContext(), R.anim.linear_alpha05);
            Animation animation06 = AnimationUtils.loadAnimation(container.getApplicationContext(), R.anim.linear_alpha06);
            Animation animation07 = AnimationUtils.loadAnimation(container.getApplicationContext(), R.anim.linear_alpha07);
            Animation animation08 = AnimationUtils.loadAnimation(container.getApplicationContext(), R.anim.linear_alpha08);

            lineArray.get(0).startAnimation(animation01);
            lineArray.get(1).startAnimation(animation02);
            lineArray.get(2).startAnimation(animation03);
            lineArray.get(3).startAnimation(animation04);
            lineArray.get(4).startAnimation(animation05);
            lineArray.get(5).startAnimation(animation06);
            lineArray.get(6).startAnimation(animation07);
            lineArray.get(7).startAnimation(animation08);
        }

        Button button_close = (Button) rootView.findViewById(R.id.button_close);
        button_close.setOnClickListener(new CloseClickListener2(this));

        // The thresholds below are tested from the lowest up, so the first bound above the percent
        // wins: 72 fails < 15 through < 60, passes < 75 and gives carr 3, while 100 or more gives
        // 0.
        int carr = 0;
        int rankTop = 0;
        int rankDown = 0;

        // row index of the player's score bracket (0 = 100, 7 = below 15)
        if (viewModel.ratingPercent < 15) {
            carr = 7;
        } else if (viewModel.ratingPercent < 30) {
            carr = 6;
        } else if (viewModel.ratingPercent < 45) {
            carr = 5;
        } else if (viewModel.ratingPercent < 60) {
            carr = 4;
        } else if (viewModel.ratingPercent < 75) {
            carr = 3;
        } else if (viewModel.ratingPercent < 90) {
            carr = 2;
        } else if (viewModel.ratingPercent < 100) {
            carr = 1;
        } else {
            carr = 0;
        }

        // Counts of rows with a smaller index (higher brackets) add up to rankTop, and those with
        // a larger index to rankDown; the player's own bracket is in neither. With counts 2, 5, 3
        // in rows 0 to 2 and carr 2, rankTop is 7.
        for (j = 0; j < viewModel.getRatingMax(); j++) {

            if (j < carr) {
                rankTop += viewModel.getRatingPosition(j);
            }
            if (j > carr) {
                rankDown += viewModel.getRatingPosition(j);
            }

            // The player's row shows its place number, j + 1, instead of a count, with text and
            // background colours chosen by darkTheme.
            if (carr == j) {
                nameArray.get(j).setText(j + 1 + " место");
                if (viewModel.darkTheme) {
                    nameArray.get(j).setTextColor(Color.parseColor("#FAFAFA"));
                    lineArray.get(j).setBackgroundColor(Color.parseColor("#3c3f41"));
                } else {
                    nameArray.get(j).setTextColor(Color.parseColor("#FFFFFF"));
                    lineArray.get(j).setBackgroundColor(Color.parseColor("#c0bb9c"));
                }
            } else {
                // The empty-string concatenation makes a String, so setText(CharSequence) is
                // chosen rather than setText(int), which would treat the number as a resource id.
                nameArray.get(j).setText("" + viewModel.getRatingPosition(j));
                dataBottomArray.get(j).setVisibility(View.VISIBLE);

                String carrstring;
                long count = viewModel.getRatingPosition(j);

                // One of the chelovek1, chelovek2 and chelovek5 strings is chosen from the count's
                // last one or two digits.
                String one = container.getResources().getString(R.string.chelovek1);
                String two = container.getResources().getString(R.string.chelovek2);
                String five = container.getResources().getString(R.string.chelovek5);

                // Java's % keeps the sign of the dividend, so abs keeps both remainders in 0 to 99
                // for negative counts too.
                long mod10 = Math.abs(count) % 10;
                long mod100 = Math.abs(count) % 100;

                // A last digit of 1, except 11, takes chelovek1 (1, 21, 101); a last digit of 2 to
                // 4, except 12 to 14, takes chelovek2 (3, 22); all else takes chelovek5 (0, 5, 11,
                // 12, 111).
                if (mod10 == 1 && mod100 != 11) {
                    carrstring = one;
                } else if (mod10 >= 2 && mod10 <= 4 && (mod100 < 10 || mod100 >= 20)) {
                    carrstring = two;
                } else carrstring = five;

                dataBottomArray.get(j).setText(carrstring);
            }

        }

        // These checks make the player's labels visible; when carr is 7 nothing shows the bottom
        // label, so it stays hidden from the first loop even though its text is set below.
        if (carr != 0) {
            dataTopArray.get(carr).setVisibility(View.VISIBLE);
        }
        if (carr != 7) {
            dataBottomArray.get(carr).setVisibility(View.VISIBLE);
        }

        // Replaces the place-number text the first loop wrote into the player's top label with the
        // vyshe_vas text and rankTop, and writes nizhe_vas with rankDown below.
        dataTopArray.get(carr).setText(container.getResources().getString(R.string.vyshe_vas) + " " + rankTop);
        dataBottomArray.get(carr).setText(container.getResources().getString(R.string.nizhe_vas) + " " + rankDown);

        TextView recommend = (TextView) rootView.findViewById(R.id.recommendation);

        // carr is always 0 to 7, so exactly one case sets the recommendation.
        switch (carr){
            case 0: recommend.setText(viewModel.settings.equally100);
                    break;
            case 1: recommend.setText(viewModel.settings.less100);
                    break;
            case 2: recommend.setText(viewModel.settings.less90);
                    break;
            case 3: recommend.setText(viewModel.settings.less75);
                    break;
            case 4: recommend.setText(viewModel.settings.less60);
                    break;
            case 5: recommend.setText(viewModel.settings.less45);
                    break;
            case 6: recommend.setText(viewModel.settings.less30);
                    break;
            case 7: recommend.setText(viewModel.settings.less15);
                    break;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the banner poll, so it cannot move the shared banner into this discarded layout.
        bannerTimer.cancel();
        super.onDestroyView();
    }

}
