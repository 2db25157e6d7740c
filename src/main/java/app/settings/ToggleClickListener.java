package app.settings;

import android.view.View;

import model.PluginItem;

/**
 * A plugin row's switch: the plugin takes the switch's new state.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final PluginListAdapter.SettingsViewHolder holder;
    public final PluginItem item;

    public ToggleClickListener(PluginListAdapter.SettingsViewHolder holder, PluginItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.checked = holder.toggle.isChecked();
    }
}
