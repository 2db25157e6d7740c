/*
 * Shows a list of PluginItem entries in a RecyclerView, one card per entry with a title, a
 * subtitle and a switch. onCreateViewHolder inflates the same layout for every view type and
 * records the parent's context. onBindViewHolder hands each holder to bindItem, which fills the
 * texts and the switch from the item at that position and then defers to AdapterBase.bindItem.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.meta.yxgt.R;

import adapter.AdapterBase;
import model.PluginItem;

import java.util.List;

public final class PluginListAdapter extends AdapterBase
{
	/**
	 * The list is kept as given rather than copied; getItemCount and bindItem read it directly, so
	 * the caller's changes show once the RecyclerView rebinds.
	 */
	public final List<PluginItem> items;

	public PluginListAdapter(RecyclerView recyclerView, List<PluginItem> items)
	{
		super(recyclerView);
		this.items = items;
	}

	@Override
	public final void bindItem(int position, AdapterBase.GestureItem item)
	{
		// Holders of any other type get no data here but still reach the base call below.
		if ((item instanceof SettingsViewHolder)) {
			SettingsViewHolder settingsViewHolder = (SettingsViewHolder)item;
			PluginItem pluginItem = this.items.get(position);
			settingsViewHolder.titleView.setText(pluginItem.title);
			settingsViewHolder.subtitleView.setText(pluginItem.subtitle);
			boolean checked = pluginItem.checked;
			Switch toggle = settingsViewHolder.toggle;
			toggle.setChecked(checked);
			// A new listener is attached on every bind because holders are recycled; it replaces
			// the one tied to the previous item, so a click acts on this PluginItem.
			toggle.setOnClickListener(new ToggleClickListener(settingsViewHolder, pluginItem));
		}
		super.bindItem(position, item);
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// The parent's context is stored in the inherited context field each time a holder is
		// created.
		context = parent.getContext();
		return new PluginListAdapter.SettingsViewHolder(LayoutInflater.from(context).inflate(R.layout.APKTOOL_DUPLICATE_layout_0x7f0c00fc, parent, false));
	}

	public final int getItemCount()
	{
		return this.items.size();
	}

	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because onCreateViewHolder only ever builds SettingsViewHolder, which is
		// a GestureItem.
		bindItem(position, (AdapterBase.GestureItem)viewHolder);
	}

	 /**
	  * Being an inner class, each holder keeps a reference to its adapter; its views are looked up
	  * once here, so binding does no searches.
	  */
	 public final class SettingsViewHolder extends AdapterBase.GestureItem {
		 public final TextView titleView;
		 public final TextView subtitleView;
		 public final Switch toggle;

		 public SettingsViewHolder(View view) {
			 super(view);
			 CardView card = (CardView) findView(R.id.APKTOOL_DUPLICATE_id_0x7f090163);
			 LinearLayout layout = (LinearLayout) findView(R.id.APKTOOL_DUPLICATE_id_0x7f0903e6);
			 this.titleView = ((TextView) findView(R.id.APKTOOL_DUPLICATE_id_0x7f090718));
			 this.subtitleView = ((TextView) findView(R.id.APKTOOL_DUPLICATE_id_0x7f090694));
			 this.toggle = ((Switch) findView(R.id.APKTOOL_DUPLICATE_id_0x7f0905dd));
		 }
	 }
}
