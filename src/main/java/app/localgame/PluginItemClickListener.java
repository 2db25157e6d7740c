package app.localgame;

import java.util.List;

import adapter.AdapterBase;
import app.settings.PluginListAdapter;
import model.PluginItem;

/**
 * A tap on a plugin row turns that plugin on or off, as its switch does.
 */
public final class PluginItemClickListener implements AdapterBase.ItemClickListener {
    public final List<PluginItem> plugins;

    public PluginItemClickListener(List<PluginItem> plugins) {
        this.plugins = plugins;
    }

    @Override
    public void onItemClick(int position, AdapterBase.GestureItem item) {
        PluginItem plugin = plugins.get(position);
        plugin.checked = !plugin.checked;
        ((PluginListAdapter.SettingsViewHolder) item).toggle.setChecked(plugin.checked);
    }
}
