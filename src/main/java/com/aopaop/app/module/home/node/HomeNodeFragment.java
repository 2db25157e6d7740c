/*
 * Fills nodeList from api/nodes and shows it with a TextListAdapter. NodeDeleteListener edits
 * nodeList and adapter directly through the public fields. Loading happens once when the view is
 * created. It happens again in onResume when any of three AppSession flags is set, and the flags
 * are cleared before the request so one change triggers one reload.
 */
package com.aopaop.app.module.home.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.node.NodeMetaEntity;
import com.aopaop.app.net.ServerApi;
import com.meta.yxgt.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.TextListAdapter;
import app.ui.nodes.NodeItemMenuListener;
import session.AppSession;
import util.ToastUtils;

/**
 * The nodes tab: the server's nodes; a tap opens a node's news, a long press offers edit and
 * delete, and the add button writes a new node. It reloads when AppSession tells of a change.
 */
public class HomeNodeFragment extends Fragment {
    /**
     * load refills this same list instance, the one handed to the adapter, instead of replacing
     * it.
     */
    public List<NodeMetaEntity> nodeList = new ArrayList<>();
    public RecyclerView.Adapter<?> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_node, container, false);
        RecyclerView list = view.findViewById(R.id.node_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        TextListAdapter nodes = new TextListAdapter(list, nodeList);
        // The position indexes nodeList, so the list and the adapter rows must stay in step.
        nodes.onItemClick = (position, item) -> NodeNewsActivity.open(getContext(), nodeList.get(position).id);
        // The menu items come from node_item_menu. NodeItemMenuListener gets this fragment and the
        // pressed row's position.
        nodes.onItemLongClick = (position, item) -> new AlertDialog.Builder(new ContextThemeWrapper(getContext(), android.R.style.Theme_DeviceDefault_DayNight))
                .setItems(R.array.node_item_menu, new NodeItemMenuListener(this, position))
                .show();
        list.setAdapter(adapter = nodes);
        view.findViewById(R.id.node_add).setOnClickListener(v -> startActivity(new Intent(getContext(), AddNodeNewsActivity.class)));
        // The first load, before any resume check applies.
        load();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any one of the three flags is enough. Clearing all of them stops the following resume
        // from loading again.
        if (AppSession.currentNode != null || AppSession.nodeEdited || AppSession.favoriteChanged) {
            AppSession.currentNode = null;
            AppSession.nodeEdited = false;
            AppSession.favoriteChanged = false;
            load();
        }
    }

    private void load() {
        // The response is an array. clear plus addAll keeps the adapter's list reference valid.
        ServerApi.get("api/nodes", NodeMetaEntity[].class).subscribe(nodes -> {
            nodeList.clear();
            Collections.addAll(nodeList, nodes);
            adapter.notifyDataSetChanged();
        }, error -> ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120622));
    }
}
