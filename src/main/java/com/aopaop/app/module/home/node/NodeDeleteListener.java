/*
 * A dialog click handler that posts the id of the node at its position to api/node/delete. On a
 * successful result it removes that node from the fragment's nodeList and redraws the adapter. A
 * failed result or an error shows an error toast and leaves the list as it is.
 */
package com.aopaop.app.module.home.node;

import android.content.DialogInterface;

import com.aopaop.app.entity.node.NodeFavoriteResult;
import com.aopaop.app.entity.node.NodeMetaEntity;
import com.aopaop.app.net.ServerApi;
import com.meta.yxgt.R;

import okhttp3.FormBody;
import util.ToastUtils;

/** Deletes a node of the list on the server and, when that succeeds, from the list. */
public final class NodeDeleteListener implements DialogInterface.OnClickListener {
    public final HomeNodeFragment fragment;
    public final int position;

    public NodeDeleteListener(HomeNodeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The node is looked up when the button is clicked, and that object is kept for the
        // callback.
        NodeMetaEntity node = fragment.nodeList.get(position);
        ServerApi.post("api/node/delete", new FormBody.Builder().add("id", String.valueOf(node.id)).build(), NodeFavoriteResult.class)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // Removing the object rather than the index avoids dropping a different
                        // row if positions shifted while the request ran.
                        fragment.nodeList.remove(node);
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120622);
                    }
                }, error -> ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120622));
    }
}
