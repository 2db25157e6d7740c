/*
 * Holds the read and write external storage permissions for SetPatchGroupsActivity, and a
 * PermissionRequest that either asks the system for them or shows a short toast when declined. The
 * activity is held through a WeakReference, so neither callback keeps it alive, and neither does
 * anything once it has been collected.
 */
package app.localgame;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.home.game.local.SetPatchGroupsActivity;
import com.meta.yxgt.R;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class StoragePermissions {
    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final class StoragePermissionRequest implements PermissionRequest {
        public final WeakReference<SetPatchGroupsActivity> activityRef;

        public StoragePermissionRequest(SetPatchGroupsActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public final void proceed() {
            SetPatchGroupsActivity target = this.activityRef.get();
            if (target != null) {
                // Request code 12 comes back with the result in the activity's permission
                // callback, which lets it tell this request apart from others.
                ActivityCompat.requestPermissions(target, StoragePermissions.storagePermissions, 12);
            }
        }

        @Override
        public final void cancel() {
            SetPatchGroupsActivity target = this.activityRef.get();
            if (target != null) {
                Toast.makeText(target, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
