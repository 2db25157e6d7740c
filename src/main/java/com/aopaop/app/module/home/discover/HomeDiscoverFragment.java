/*
 * Fetches the tag data from "api/tags" once the view is made and gives the hot tags and the full
 * tag list to the two flow layouts, each adapter getting this fragment. onTagClick asks
 * "api/nodes" for the nodes with the tapped tag and refills the list the recycler shows. A tap on
 * a row opens NodeNewsActivity with that node's id. Both requests show the same toast when they
 * fail.
 */
package com.aopaop.app.module.home.discover;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.node.NodeMetaEntity;
import com.aopaop.app.module.home.node.NodeNewsActivity;
import com.aopaop.app.net.ServerApi;
import com.meta.yxgt.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.TextListAdapter;
import discover.DiscoverTagAdapter;
import discover.DiscoverTagListAdapter;
import model.DiscoverTagData;
import util.ToastUtils;

/**
 * The discover tab: the server's hot tags and all tags; a tap on a tag lists the nodes that tag
 * selects, and a tap on one of those opens its news.
 */
public class HomeDiscoverFragment extends Fragment {
    /**
     * The nodes of the tag last answered; given to the adapter and refilled in place by
     * onTagClick.
     */
    private final List<NodeMetaEntity> selected = new ArrayList<>();
    private TextListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_discover, container, false);
        TagFlowLayout hot = view.findViewById(R.id.discover_hot);
        TagFlowLayout all = view.findViewById(R.id.discover_tags);
        RecyclerView list = view.findViewById(R.id.discover_nodes);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TextListAdapter(list, selected);
        // position indexes selected, the same list the adapter was built with.
        adapter.onItemClick = (position, item) -> NodeNewsActivity.open(getContext(), selected.get(position).id);
        list.setAdapter(adapter);
        ServerApi.get("api/tags", DiscoverTagData.class).subscribe(data -> {
            hot.setAdapter(new DiscoverTagAdapter(this, data.hotTags));
            all.setAdapter(new DiscoverTagListAdapter(this, data.tags));
        }, error -> ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120622));
        return view;
    }

    public void onTagClick(DiscoverTagData.DiscoverTag tag) {
        // Uri.encode escapes the tag name for the query: "a b&c" becomes "a%20b%26c".
        ServerApi.get("api/nodes?tag=" + Uri.encode(tag.name), NodeMetaEntity[].class).subscribe(nodes -> {
            // Each reply replaces the whole list, so when taps overlap, the reply that arrives
            // last is shown.
            selected.clear();
            Collections.addAll(selected, nodes);
            adapter.notifyDataSetChanged();
        }, error -> ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120622));
    }
}
