package listener;

import android.view.View;

import com.aopaop.app.module.home.discover.HomeDiscoverFragment;

import discover.DiscoverTagAdapter;
import discover.DiscoverTagListAdapter;
import model.DiscoverTagData;

/**
 * A tap on a tag view: hands the tag to the discover fragment of the adapter that made the view,
 * code 11 for DiscoverTagAdapter and 12 for DiscoverTagListAdapter.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int code;
    public final Object owner;
    public final Object data;

    public ViewClickListener(int code, Object owner, Object data) {
        this.code = code;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        HomeDiscoverFragment fragment = code == 11 ? ((DiscoverTagAdapter) owner).discoverFragment : ((DiscoverTagListAdapter) owner).discoverFragment;
        fragment.onTagClick((DiscoverTagData.DiscoverTag) data);
    }
}
