/*
 * Builds tag chips exactly as DiscoverTagAdapter does, but from an ArrayList. The only other
 * difference is that each chip's ViewClickListener is created with 12 instead of 11, along with
 * this adapter and the tag.
 */
package discover;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aopaop.app.module.home.discover.HomeDiscoverFragment;
import com.meta.yxgt.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;

import listener.ViewClickListener;
import model.DiscoverTagData;

public final class DiscoverTagListAdapter extends TagAdapter {
    public final HomeDiscoverFragment discoverFragment;

    public DiscoverTagListAdapter(HomeDiscoverFragment discoverFragment, ArrayList datas) {
        super(datas);
        this.discoverFragment = discoverFragment;
    }

    @Override
    public final View getView(FlowLayout parent, int position, Object o) {
        // Every element must be a DiscoverTag, or this cast throws ClassCastException.
        DiscoverTagData.DiscoverTag data = (DiscoverTagData.DiscoverTag) o;
        // The view is inflated against the parent without attaching, since FlowLayout adds the
        // returned view itself.
        TextView textView = (TextView) LayoutInflater.from(this.discoverFragment.getActivity()).inflate(R.layout.APKTOOL_DUPLICATE_layout_0x7f0c0141, parent, false);
        textView.setText(data.name);
        textView.setOnClickListener(new ViewClickListener(12, this, data));
        return textView;
    }
}
