/*
 * Builds the settings screen from GameState. Each switch and slider is set to the stored value and
 * bound to a listener. The close, respect and reviews buttons get this package's listeners that
 * save state, switch screens or open a link. A CountDownTimer started in onCreateView polls the
 * shared BannerLoader every 5 s for up to 50 s to place its banner, and onDestroyView cancels it.
 * onPause stops the achievement animation and any toast held in the toast field.
 */
package app.screens;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.ads2.BannerLoader;
import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class SettingsFragment extends Fragment {
    public Toast toast;

    @NonNull
    public StartContainer container;
    @NonNull
    public GameState state;
    public View rootView;
    public CountDownTimer bannerTimer;

    public SettingsFragment(@NonNull StartContainer container, @NonNull GameState state) {
        this.container = container;
        this.state = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        final BannerLoader loader = state.network;
        final LinearLayout linear_advert = rootView.findViewById(R.id.linear_advert);
        // Same poll as QuestFragment.startAdvertRotation: attach a loaded banner once, or ask for
        // a reload on each AD_ERROR tick.
        bannerTimer = new CountDownTimer(50000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // loader.state is read on each tick; states other than AD_LOAD and AD_ERROR leave
                // the banner untouched until the next tick.
                switch (loader.state) {
                    case AD_LOAD:
                        if (loader.bannerView != null) {
                            // Remove banner advert from old parent
                            if (loader.bannerView.getParent() != null) {
                                ((ViewGroup) loader.bannerView.getParent()).removeView(loader.bannerView);
                            }
                            // The banner may still sit in another screen's layout, and a view can
                            // have only one parent, so it is detached first.
                            linear_advert.addView(loader.bannerView);
                            // Stops polling once attached; onFinish does nothing when the 50 s run
                            // out.
                            cancel();
                        }
                        break;
                    case AD_ERROR:
                        loader.scheduleReload();
                        break;
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();


        View div00 = rootView.findViewById(R.id.div00);
        Button btn00 = rootView.findViewById(R.id.button_other_app);
        // The other-app entry and its divider show only once resultListReady is set; otherwise no
        // listener is bound.
        if (state.resultListReady == false){
            div00.setVisibility(View.GONE);
            btn00.setVisibility(View.GONE);
        }else {
            btn00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the outer field, since onCreateView's ViewGroup parameter named
                    // container shadows it.
                    SettingsFragment.this.container.showScreen(StartContainer.Screen.APP_IN_GOOGLE_PLAY);
                }
            });
        }


        final View rootView2 = rootView;
        LockableNestedScrollView scrollView = rootView2.findViewById(R.id.nestedScroll);
        // Scrolling is enabled explicitly, since LockableNestedScrollView can have it switched
        // off.
        scrollView.setScrollingEnabled(true);

        try {
            Context c = this.container.getApplicationContext();
            String pkg = this.container.getPackageName();
            // versionName comes from this package's own PackageInfo; if the lookup throws
            // NameNotFoundException, the label is hidden instead.
            PackageInfo pinfo = c.getPackageManager().getPackageInfo(pkg, 0);
            String appVersion = pinfo.versionName;
            TextView setupVersionCode = rootView2.findViewById(R.id.setup_version_code);
            setupVersionCode.setText("Версия сборки: " + appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            TextView setupVersionCode = rootView2.findViewById(R.id.setup_version_code);
            setupVersionCode.setVisibility(TextView.GONE);
        }

        Button btnClose = rootView2.findViewById(R.id.button_close);
        btnClose.setOnClickListener(new CloseClickListener(this));

        Button btnRespect = rootView2.findViewById(R.id.button_respect);
        // The respect button is hidden and disabled, though it still gets a listener.
        btnRespect.setEnabled(false);
        btnRespect.setVisibility(Button.GONE);
        btnRespect.setOnClickListener(new RespectClickListener(this));

        TextView setupGromkost = rootView2.findViewById(R.id.setup_volume);
        // volume is a percentage, e.g. 70 gives a label ending in (70%), and it is used directly
        // as the seek bar's progress.
        String lb = getResources().getString(R.string.setup_gromkost) + " (" + state.volume + "%)";
        setupGromkost.setText(lb);

        SeekBar seekVolume = rootView2.findViewById(R.id.setup_volume_progress);
        seekVolume.setProgress(state.volume);
        seekVolume.setOnSeekBarChangeListener(new VolumeSeekListener(this, setupGromkost));

        SwitchCompat swGroupAchieves = rootView2.findViewById(R.id.switch_gruppe_achieves);
        swGroupAchieves.setChecked(state.sortAchieves);
        swGroupAchieves.setOnCheckedChangeListener(new OptionCheckListener(this));

        SwitchCompat swShuffleA = rootView2.findViewById(R.id.switch_shuffle_answer);
        swShuffleA.setChecked(state.shuffleAnswers);
        swShuffleA.setOnCheckedChangeListener(new ToggleCheckListener(this));

        SwitchCompat swShuffleQ = rootView2.findViewById(R.id.switch_shuffle_quest);
        swShuffleQ.setChecked(state.shuffleQuestions);
        swShuffleQ.setOnCheckedChangeListener(new CheckToastListener(this));

        SwitchCompat sw6 = rootView2.findViewById(R.id.switch_screen_on);
        sw6.setChecked(state.screenOn);
        sw6.setOnCheckedChangeListener(new KeepScreenOnListener(this));

        SwitchCompat sw7 = rootView2.findViewById(R.id.switch_animation);
        sw7.setChecked(state.animation);
        sw7.setOnCheckedChangeListener(new KeepScreenOnListener2(this));

        TextView setupFont = rootView2.findViewById(R.id.setup_font);
        String txt = getResources().getString(R.string.setup_font) + " " + state.fontSize + " " +
                getResources().getString(R.string.setup_font_line2);
        setupFont.setText(txt);
        SeekBar seekFont = rootView2.findViewById(R.id.setup_font_progress);
        // The slider stores the size offset by 15, so font size 20 gives progress 5 and progress 0
        // means size 15.
        seekFont.setProgress(state.fontSize - 15);
        seekFont.setOnSeekBarChangeListener(
                new FontSizeSeekListener(this, setupFont)
        );

        // switch black theme
        SwitchCompat sw9 = rootView2.findViewById(R.id.switch_black_theme);
        sw9.setChecked(state.darkTheme);
        // ThemeSwitchListener saves the choice and clears automatic dark theme.
        sw9.setOnCheckedChangeListener(new ThemeSwitchListener(this));

        // ======== reviews =========
        LinearLayout linx = rootView2.findViewById(R.id.achievements);
        // The achievements panel starts hidden; ReviewsClickListener shows it when it awards its
        // achievement.
        linx.setVisibility(LinearLayout.GONE);
        Button btnRev = rootView2.findViewById(R.id.button_reviews);
        // Gets rootView2 so the listener can find and show the achievements panel in this layout.
        btnRev.setOnClickListener(new ReviewsClickListener(this, rootView2));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance and its fields when the hosting activity is recreated.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        state.achieves.cancelAnimation();
        if (toast != null) {
            toast.cancel();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the banner poll, so it cannot move the shared banner into this discarded layout.
        bannerTimer.cancel();
        super.onDestroyView();
    }
}
