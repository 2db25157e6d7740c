/*
 * An RxJava Action1 that handles three favorite-related server responses on a node page, chosen by
 * actionType. Each branch casts the response to NodeFavoriteResult. Type 0 applies the result of a
 * favorite toggle, type 1 shows the initial favorited state, and any other value handles a
 * removal. The removal, on success, publishes the node through AppSession and closes the activity.
 */
package app.ui.nodes;

import android.view.MenuItem;

import com.aopaop.app.entity.node.NodeFavoriteResult;
import com.aopaop.app.module.home.node.NodeNewsFragment;
import com.aopaop.im.R;

import rx.functions.Action1;
import session.AppSession;

public final class NodeNewsFavoriteAction implements Action1 {
    public final int actionType;
    public final NodeNewsFragment fragment;
    public final MenuItem menuItem;

    public NodeNewsFavoriteAction(NodeNewsFragment nodeNewsFragment, MenuItem menuItem, int actionType) {
        this.actionType = actionType;
        this.fragment = nodeNewsFragment;
        this.menuItem = menuItem;
    }

    @Override
    public final void call(Object response) {
        NodeNewsFragment nodeNewsFragment = this.fragment;
        switch (actionType) {
            case 0:
                NodeFavoriteResult rs = (NodeFavoriteResult) response;
                if (rs.isSuccess()) {
                    menuItem.setIcon(R.drawable.ic_heart_fill);
                    // A successful toggle shows the filled heart and raises the count by one.
                    nodeNewsFragment.node.favoriteCount = nodeNewsFragment.node.favoriteCount + 1;
                } else if (rs.code == 0) {
                    menuItem.setIcon(R.drawable.ic_heart_line);
                    nodeNewsFragment.node.favoriteCount = nodeNewsFragment.node.favoriteCount - 1;
                }
                // favoriteLoading is cleared in every outcome of this branch.
                nodeNewsFragment.favoriteLoading = false;
                return;
            case 1:
                NodeFavoriteResult stateResult = (NodeFavoriteResult) response;
                // The item is made visible only once the state is known. Its icon is set only when
                // the node is favorited and otherwise left as it was.
                nodeNewsFragment.favorited = stateResult.isSuccess();
                menuItem.setVisible(true);
                if (nodeNewsFragment.favorited) {
                    menuItem.setIcon(R.drawable.ic_heart_fill);
                    return;
                }
                return;
            default:
                NodeFavoriteResult result = (NodeFavoriteResult) response;
                if (result.isSuccess()) {
                    // The node and the favoriteChanged flag are stored in AppSession before the
                    // activity finishes.
                    AppSession.currentNode = nodeNewsFragment.node;
                    AppSession.favoriteChanged = true;
                    nodeNewsFragment.requireActivity().finish();
                } else {
                    menuItem.setIcon(com.meta.yxgt.R.drawable.APKTOOL_DUPLICATE_drawable_0x7f08016e);
                }
                // deleting is cleared on both success and failure.
                nodeNewsFragment.deleting = false;
                return;
        }
    }
}
