/*
 * On confirmation, removes the gesture from the activity's gesture library, writes the library
 * out, drops the entity from the shown list and refreshes the adapter.
 */
package app.storage.permission;

import android.content.DialogInterface;

import com.aopaop.app.entity.gesture.GestureEntity;
import com.aopaop.app.module.setting.GestureActivity;

/**
 * Confirms the delete: the gesture leaves the library file and the list.
 */
public final class GestureDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final GestureActivity activity;
    public final GestureEntity entity;

    public GestureDeleteConfirmListener(GestureActivity activity, GestureEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.gestureLibrary.removeGesture(entity.name, entity.gesture);
        // Saving right after the removal makes the delete last beyond this screen.
        activity.gestureLibrary.save();
        // remove(Object) finds the entry by equals, and the adapter then redraws the whole list.
        activity.gestureList.remove(entity);
        activity.adapter.notifyDataSetChanged();
    }
}
