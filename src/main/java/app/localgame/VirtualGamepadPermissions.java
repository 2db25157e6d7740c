/*
 * Holds the read and write external storage permissions for SetVirtualGamepadActivity, and a
 * PermissionRequest that either asks the system for them or shows a short toast when declined. The
 * activity is held through a WeakReference, so neither callback keeps it alive, and neither does
 * anything once it has been collected.
 */
package app.localgame;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.home.game.local.SetVirtualGamepadActivity;
import com.meta.yxgt.R;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class VirtualGamepadPermissions {
    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final class VirtualGamepadPermissionRequest implements PermissionRequest {
        public final WeakReference<SetVirtualGamepadActivity> activityRef;

        public VirtualGamepadPermissionRequest(SetVirtualGamepadActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public final void proceed() {
            SetVirtualGamepadActivity target = this.activityRef.get();
            if (target != null) {
                // Request code 14 comes back with the result in the activity's permission
                // callback, which lets it tell this request apart from the codes used elsewhere.
                ActivityCompat.requestPermissions(target, VirtualGamepadPermissions.storagePermissions, 14);
            }
        }

        @Override
        public final void cancel() {
            SetVirtualGamepadActivity target = this.activityRef.get();
            if (target != null) {
                Toast.makeText(target, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
