/*
 * Wraps the splash activity in a PermissionRequest: proceed asks the system for read and write
 * external storage under request code 16, and cancel shows a short toast. Both first read the
 * activity through a weak reference.
 */
package app.permission;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.common.SplashActivity;
import com.meta.yxgt.R;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class SplashPermissionHelper
{
	public static final String[] storagePermissions = new String[] {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"
		};

	public static final class SplashPermissionRequest implements PermissionRequest
	{
		/**
		 * Held weakly so a pending request does not keep the activity alive; if the activity has
		 * been collected, both methods return with nothing done.
		 */
		public final WeakReference<SplashActivity> activityRef;

		public SplashPermissionRequest(SplashActivity splashActivity)
		{
			this.activityRef = new WeakReference<SplashActivity>(splashActivity);
		}

		public final void cancel()
		{
			SplashActivity splashActivity = activityRef.get();
			if (splashActivity == null) {
				return;
			}
			Toast.makeText(splashActivity, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
		}

		public final void proceed()
		{
			SplashActivity splashActivity = activityRef.get();
			if (splashActivity == null) {
				return;
			}
			// Code 16 keeps this request apart from codes 5 and 9, which the other helpers use.
			ActivityCompat.requestPermissions(splashActivity, SplashPermissionHelper.storagePermissions, 16);
		}
	}

}
