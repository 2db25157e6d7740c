/*
 * Holds the storage read and write permissions and a request object for a password settings
 * activity. On proceed the request asks the system for those permissions, and on cancel it shows a
 * short notice.
 */
package app.storage.permission;

import android.Manifest;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.setting.SetPasswordNotebookActivity;
import com.meta.yxgt.R;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class StoragePermissions {
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final class StoragePermissionRequest implements PermissionRequest {

        /**
         * A weak reference lets the activity be collected while a request is pending. If that
         * happens, both methods return without doing anything.
         */
        public final WeakReference<SetPasswordNotebookActivity> activityRef;

        public StoragePermissionRequest(SetPasswordNotebookActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SetPasswordNotebookActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Request code 11 comes back with the activity's permission result, so that result can
            // be matched to this request.
            ActivityCompat.requestPermissions(activity,
                    storagePermissions,
                    11);
        }

        @Override
        public void cancel() {
            SetPasswordNotebookActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling does not ask for permissions and only shows a brief toast.
            Toast.makeText(activity, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
        }
    }
}
