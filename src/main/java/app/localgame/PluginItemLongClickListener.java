package app.localgame;

import adapter.AdapterBase;

/**
 * A long press on a plugin row does nothing.
 */
public final class PluginItemLongClickListener implements AdapterBase.ItemChoiceListener {
    @Override
    public void onItemLongClick(int position, AdapterBase.GestureItem item) {
    }
}
