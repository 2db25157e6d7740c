/*
 * Holds the two storage permissions and a PermissionRequest for SetFontsActivity, which a
 * permissions flow can resume or abandon. Only a weak reference to the activity is kept, so
 * proceed and cancel both do nothing once it has been collected. proceed requests both permissions
 * through ActivityCompat with request code 10, which the activity's result callback must match.
 * cancel shows a short toast.
 */
package app.localgame;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.home.game.local.SetFontsActivity;
import com.meta.yxgt.R;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class SetFontsPermissions {
    public static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final class SetFontsPermissionRequest implements PermissionRequest {
        /**
         * The reference is weak so that a pending request does not keep a finished activity in
         * memory.
         */
        public final WeakReference<SetFontsActivity> activityRef;

        public SetFontsPermissionRequest(SetFontsActivity activity) {
            this.activityRef = new WeakReference<SetFontsActivity>(activity);
        }

        @Override
        public final void proceed() {
            SetFontsActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(activity, SetFontsPermissions.storagePermissions, 10);
            }
        }

        @Override
        public final void cancel() {
            SetFontsActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            } else {
                Toast.makeText(activity, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
