/*
 * Opens the link in R.string.app_link through an ACTION_VIEW intent. On first use it also awards
 * achievement 31 and shows it in the settings screen's achievements panel.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import app.achievements.AchievementManager;
import java.util.Vector;
import ru.zenvitra.football_test.R;

public class ReviewsClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;
    public final View rootView;

    public ReviewsClickListener(SettingsFragment sf, View rootView) {
        this.settingsFragment = sf;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.state.helper.playEffect(1);
        // Guarded by the achieved flag, so later presses only open the link.
        if (!settingsFragment.state.getAchieve(31).achieved) {
            AchievementManager am = settingsFragment.state.achieves;
            View rv = rootView;

            LinearLayout linear_achieves = rv.findViewById(R.id.achievements);
            linear_achieves.setVisibility(LinearLayout.VISIBLE);
            // A fresh earned list holds only this achievement, so showEarned displays just it; the
            // award is saved before it is shown.
            am.earned = new Vector<>();
            am.achievements.get(31).date = am.getTodayDate();
            am.achievements.get(31).achieved = true;
            am.earned.add(am.achievements.get(31));
            am.progress.saveAchieves();
            am.showEarned(rv);
        }
        settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(settingsFragment.getResources().getString(R.string.app_link))));
    }
}
