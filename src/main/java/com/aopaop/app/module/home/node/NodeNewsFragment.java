/*
 * Each resume fetches the node by node_id, draws it into one TextView and asks for its favorite
 * state. Favorite and delete menu taps post the node id. send passes every answer to
 * NodeNewsFavoriteAction with a code: 0 after a favorite post, 1 for the favorite query, 2 after a
 * delete. It then redraws. The favorite query needs both the loaded node and the inflated menu
 * item, so both onResume's callback and onCreateOptionsMenu try it, and only the later of the two
 * sends it.
 */
package com.aopaop.app.module.home.node;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aopaop.app.entity.node.NodeEntity;
import com.aopaop.app.entity.node.NodeFavoriteResult;
import com.aopaop.app.net.ServerApi;
import com.meta.yxgt.R;

import java.text.DateFormat;

import app.ui.nodes.NodeNewsFavoriteAction;
import okhttp3.FormBody;
import rx.Observable;
import util.ToastUtils;

/**
 * A node's news, loaded from the server each time it shows; its menu favorites, deletes and edits
 * the node.
 */
public class NodeNewsFragment extends Fragment {
    public NodeEntity node;
    /**
     * Set before a favorite post. While it is true, further taps on the item are ignored.
     */
    public boolean favoriteLoading;
    public boolean favorited;
    /**
     * Same guard for delete, so the node is not deleted twice while a request is open.
     */
    public boolean deleting;
    MenuItem favoriteItem;
    MenuItem deleteItem;
    private TextView text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the menu items stay null.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        text = new TextView(getContext());
        // The padding is in pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        // requireArguments throws when no arguments were set, and getInt gives 0 when node_id is
        // missing. The fetch repeats on every resume, so returning from the editor shows the saved
        // changes.
        ServerApi.get("api/node?id=" + requireArguments().getInt("node_id"), NodeEntity.class).subscribe(loaded -> {
            node = loaded;
            show();
            askFavorite();
        }, error -> ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120622));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.node_news, menu);
        favoriteItem = menu.findItem(R.id.node_favorite);
        deleteItem = menu.findItem(R.id.node_delete);
        askFavorite();
    }

    private void askFavorite() {
        // Either may still be null here, depending on whether the menu or the node arrived first.
        if (node != null && favoriteItem != null) {
            send(ServerApi.get("api/node/favorite?id=" + node.id, NodeFavoriteResult.class), favoriteItem, 1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the node has loaded, the node actions do nothing and the tap falls through to the
        // default handling.
        if (node == null) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.node_favorite) {
            if (!favoriteLoading) {
                favoriteLoading = true;
                send(post("api/node/favorite"), favoriteItem, 0);
            }
        } else if (item.getItemId() == R.id.node_delete) {
            if (!deleting) {
                deleting = true;
                // The icon changes right away to show the delete in progress.
                deleteItem.setIcon(R.drawable.node_deleting);
                send(post("api/node/delete"), deleteItem, 2);
            }
        } else if (item.getItemId() == R.id.node_edit) {
            // The loaded NodeEntity goes in the "node" extra, which opens AddNodeNewsActivity in
            // edit mode.
            startActivity(new Intent(getContext(), AddNodeNewsActivity.class).putExtra("node", node));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private Observable<NodeFavoriteResult> post(String call) {
        // Only the node id is posted; the call name alone decides whether it favorites or deletes.
        return ServerApi.post(call, new FormBody.Builder().add("id", String.valueOf(node.id)).build(), NodeFavoriteResult.class);
    }

    /** Hands the answer, or a result with no code when none came, to NodeNewsFavoriteAction. */
    private void send(Observable<NodeFavoriteResult> request, MenuItem item, int action) {
        NodeNewsFavoriteAction callback = new NodeNewsFavoriteAction(this, item, action);
        request.subscribe(result -> {
            callback.call(result);
            show();
        }, error -> {
            callback.call(new NodeFavoriteResult());
            show();
        });
    }

    private void show() {
        // Media paths are listed one per line; null gives an empty string.
        String media = node.mediaPaths == null ? "" : TextUtils.join("\n", node.mediaPaths);
        // The arguments must match the order of the placeholders in node_news_text. The time is
        // formatted with the device's default date-time style.
        text.setText(getString(R.string.node_news_text, node.title, DateFormat.getDateTimeInstance().format(node.time),
                node.description, node.content, node.favoriteCount, media));
    }
}
