/*
 * Holds the storage permission list and a PermissionRequest for the main activity: proceed asks
 * the system for both storage permissions with request code 9, and cancel shows a short toast.
 */
package app.permission;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.common.MainActivity;
import com.meta.yxgt.R;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class MainPermissionHelper
{
	public static final String[] storagePermissions = new String[] {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"
		};

	public static final class MainPermissionRequest implements PermissionRequest
	{
		/**
		 * Held weakly so the request never keeps a finished activity alive; both methods return
		 * silently once the activity has been collected.
		 */
		public final WeakReference<MainActivity> activityRef;

		public MainPermissionRequest(MainActivity activity)
		{
			this.activityRef = new WeakReference<MainActivity>(activity);
		}

		public final void cancel()
		{
			MainActivity mainActivity = activityRef.get();
			if (mainActivity == null) {
				return;
			}
			Toast.makeText(mainActivity, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
		}

		public final void proceed()
		{
			MainActivity mainActivity = activityRef.get();
			if (mainActivity == null) {
				return;
			}
			// Code 9 keeps this request apart from the update screen's code 5 and the splash
			// screen's code 16 in the activity's permission result callback.
			ActivityCompat.requestPermissions(mainActivity, MainPermissionHelper.storagePermissions, 9);
		}
	}

}
