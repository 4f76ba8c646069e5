/*
 * Mirrors a checkbox into SettingsFragment's state: each change plays effect 1 through the state's
 * helper, then stores the new checked value in sortAchieves.
 */
package app.screens;

import android.widget.CompoundButton;

public class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment owner;

    public OptionCheckListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        owner.state.helper.playEffect(1);
        owner.state.sortAchieves = b;
    }
}
