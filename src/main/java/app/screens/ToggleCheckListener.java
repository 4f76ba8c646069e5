/*
 * Copies each checked change into SettingsFragment's state.shuffleAnswers, after playing effect 1
 * through the state's helper.
 */
package app.screens;

import android.widget.CompoundButton;

public class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment owner;

    public ToggleCheckListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean b) {
        owner.state.helper.playEffect(1);
        owner.state.shuffleAnswers = b;
    }
}
