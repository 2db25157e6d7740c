/*
 * An RxJava Action1 that applies the server's response to saving a node post. A positive id means
 * success: it creates or updates the activity's NodeEntity with the title, the editor content, the
 * description and the media paths. It then publishes that entity through AppSession.currentNode
 * and finishes the activity. A non-positive id shows an error toast. Loading is turned off in both
 * cases.
 */
package app.ui.nodes;

import com.aopaop.app.entity.node.NodeEntity;
import com.aopaop.app.entity.node.NodeSaveResult;
import com.aopaop.app.module.home.node.AddNodeNewsActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.meta.yxgt.R;

import java.util.ArrayList;

import rx.functions.Action1;
import session.AppSession;
import util.TimeUtils;

public final class NodeNewsSaveAction implements Action1 {
    public final AddNodeNewsActivity activity;
    public final String description;
    public final String title;
    public final ArrayList mediaList;

    public NodeNewsSaveAction(AddNodeNewsActivity activity, String title, String description, ArrayList mediaList) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.mediaList = mediaList;
    }

    @Override
    public final void call(Object response) {
        NodeSaveResult result = (NodeSaveResult) response;
        // An id of zero or less counts as a failed save.
        if (result.id > 0) {
            // With no entity, a new one is built from the returned id and the current time. An
            // existing entity keeps its id, gets its fields updated, and sets
            // AppSession.nodeEdited.
            if (activity.nodeEntity == null) {
                activity.nodeEntity = new NodeEntity(result.id, TimeUtils.now(), 0, 0, 0, title, activity.editor.getContent(), "");
            } else {
                activity.nodeEntity.title = title;
                activity.nodeEntity.content = activity.editor.getContent();
                activity.nodeEntity.time = TimeUtils.now();
                AppSession.nodeEdited = true;
            }
            activity.nodeEntity.description = description;
            // mediaPath holds the first item's path and mediaPaths holds every path in order.
            // Items a and b give mediaPath "a" and mediaPaths ["a", "b"]. An empty list gives ""
            // and null.
            if (mediaList.isEmpty()) {
                activity.nodeEntity.mediaPath = "";
                activity.nodeEntity.mediaPaths = null;
            } else {
                activity.nodeEntity.mediaPath = ((LocalMedia) mediaList.get(0)).getAvailablePath();
                ArrayList paths = new ArrayList();
                int size = mediaList.size();
                for (int i = 0; i < size; i++) {
                    paths.add(((LocalMedia) mediaList.get(i)).getAvailablePath());
                }
                activity.nodeEntity.mediaPaths = (String[]) paths.toArray(new String[0]);
            }
            AppSession.currentNode = activity.nodeEntity;
            activity.finish();
        } else {
            activity.showToast(R.string.APKTOOL_DUPLICATE_string_0x7f120199);
        }
        // This runs after finish() on success as well as after the toast on failure.
        activity.setLoading(false);
    }
}
