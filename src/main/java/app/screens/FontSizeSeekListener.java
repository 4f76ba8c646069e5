/*
 * Keeps a settings label and the stored font size in step with a seek bar whose progress is offset
 * by 15. The label is refreshed when a touch starts, on every change and when the touch stops; the
 * size in the fragment state is written only on change and on stop.
 */
package app.screens;

import android.widget.SeekBar;
import android.widget.TextView;

import ru.zenvitra.football_test.R;

public class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingsFragment fragment;
    public final TextView label;

    public FontSizeSeekListener(SettingsFragment f, TextView label) {
        fragment = f;
        this.label = label;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        String text = fragment.getResources().getString(R.string.setup_font) + " "
                + (seekBar.getProgress() + 15 ) + " "
                + fragment.getResources().getString(R.string.setup_font_line2);

        label.setText(text);

        // Progress 0 maps to size 15, and progress 5 maps to 20.
        fragment.state.fontSize = seekBar.getProgress() + 15;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        String text = fragment.getResources().getString(R.string.setup_font) + " "
                + (seekBar.getProgress() +  15) + " "
                + fragment.getResources().getString(R.string.setup_font_line2);

        // Only the label changes here; the stored size is left as it is.
        label.setText(text);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        String text = fragment.getResources().getString(R.string.setup_font) + " "
                + (seekBar.getProgress() + 15) + " "
                + fragment.getResources().getString(R.string.setup_font_line2);

        label.setText(text);

        fragment.state.fontSize = seekBar.getProgress() + 15;
    }
}
