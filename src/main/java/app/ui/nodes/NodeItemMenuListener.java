/*
 * Handles the menu of a node list item. Item 0 opens AddNodeActivity with the node's meta entity
 * in the intent extras. Item 1 asks for confirmation, and NodeDeleteListener, given the same
 * position, handles the positive answer. Other which values are ignored.
 */
package app.ui.nodes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.aopaop.app.entity.node.NodeMetaEntity;
import com.aopaop.app.module.home.node.AddNodeActivity;
import com.aopaop.app.module.home.node.HomeNodeFragment;
import com.aopaop.app.module.home.node.NodeDeleteListener;
import com.meta.yxgt.R;

public final class NodeItemMenuListener implements DialogInterface.OnClickListener {
    public final HomeNodeFragment fragment;
    public final int position;

    public NodeItemMenuListener(HomeNodeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which != 0) {
            if (which == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_DayNight));
                builder.setTitle(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120419));
                builder.setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f12040e);
                builder.setPositiveButton(fragment.getString(com.aopaop.im.R.string.ok), new NodeDeleteListener(fragment, position));
                // The null listener makes this button only close the dialog.
                builder.setNegativeButton(fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), null);
                builder.show();
            }
        } else {
            // The position must still be a valid index into nodeList when the menu is clicked.
            NodeMetaEntity nodeMetaEntity = fragment.nodeList.get(position);
            // getActivity() returns null when the fragment is detached, so this branch needs the
            // fragment to be attached.
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, AddNodeActivity.class);
            Bundle bundle = new Bundle();
            // The entity travels as a Serializable under the key "extra_node_meta_bean".
            bundle.putSerializable("extra_node_meta_bean", nodeMetaEntity);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
