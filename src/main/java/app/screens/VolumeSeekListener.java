/*
 * Keeps a label and SettingsFragment's state.volume in step with a SeekBar. Each progress change
 * rewrites the label as the setup_gromkost text plus the percentage and stores the progress; touch
 * start and end only refresh the label, and release also plays effect 1.
 */
package app.screens;

import android.widget.SeekBar;
import android.widget.TextView;

import ru.zenvitra.football_test.R;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingsFragment owner;
    public final TextView label;

    public VolumeSeekListener(SettingsFragment owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int i, boolean fromUser) {
        // Reads seek.getProgress() rather than i; a drag to 40 ends the label with (40%) and sets
        // volume to 40.
        label.setText(owner.getResources().getString(R.string.setup_gromkost) + " (" + seek.getProgress() + "%)");
        owner.state.volume = seek.getProgress();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        label.setText(owner.getResources().getString(R.string.setup_gromkost) + " (" + seekBar.getProgress() + "%)");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        label.setText(owner.getResources().getString(R.string.setup_gromkost) + " (" + seekBar.getProgress() + "%)");
        owner.state.helper.playEffect(1);
    }
}
