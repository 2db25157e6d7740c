/*
 * Requests read and write external storage for the update activity in one of three ways. If both
 * are already held, it calls onStoragePermissionGranted at once. If the system says a rationale
 * should be shown, it shows a dialog whose two buttons pass an ActivityPermissionRequest to
 * DialogAction with codes 0 and 1. Otherwise it asks the system directly with request code 5.
 * ActivityPermissionRequest.proceed issues the same code-5 request, so the activity's permission
 * result handling sees one code for both routes.
 */
package app.permission;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.common.DialogUpdateActivity;
import com.meta.yxgt.R;

import java.lang.ref.WeakReference;

import dialog.DialogAction;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class StoragePermissionHelper
{
	/**
	 * The two permissions are always checked and requested together, and the granted path needs
	 * both to be held.
	 */
	public static final String[] storagePermissions = new String[] {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"
		};

	public static void requestStoragePermission(@NonNull DialogUpdateActivity activity)
	{
		String[] permissions = storagePermissions;
		if(PermissionUtils.hasSelfPermissions(activity, permissions)) {
			activity.onStoragePermissionGranted();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
			ActivityPermissionRequest permissionRequest = new StoragePermissionHelper.ActivityPermissionRequest(activity);
			new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog))
			.setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f12046c)
			.setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12004e, new DialogAction(permissionRequest, 0))
			.setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new DialogAction(permissionRequest, 1))
			.show();
		} else {
			ActivityCompat.requestPermissions(activity, permissions, 5);
		}
	}

	public static final class ActivityPermissionRequest implements PermissionRequest
	{
		/**
		 * The weak reference keeps a pending dialog from holding the activity alive; once the
		 * activity has been collected, cancel and proceed do nothing.
		 */
		public final WeakReference<DialogUpdateActivity> activityRef;

		public ActivityPermissionRequest(DialogUpdateActivity dialogUpdateActivity)
		{
			this.activityRef = new WeakReference<DialogUpdateActivity>(dialogUpdateActivity);
		}

		public final void cancel()
		{
			DialogUpdateActivity dialogUpdateActivity = activityRef.get();
			if (dialogUpdateActivity == null) {
				return;
			}
			Toast.makeText(dialogUpdateActivity, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
			dialogUpdateActivity.finish();
		}

		public final void proceed()
		{
			DialogUpdateActivity dialogUpdateActivity = activityRef.get();
			if (dialogUpdateActivity == null) {
				return;
			}
			ActivityCompat.requestPermissions(dialogUpdateActivity, storagePermissions, 5);
		}
	}

}
