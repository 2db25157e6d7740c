/*
 * Handles the buttons of the update screen's dialogs, choosing a branch by the action code fixed
 * at construction. The branches close the activity, open the app's notification settings, or move
 * on to the storage permission step. Action 1 puts notifications before storage: when they are off
 * it shows a second dialog whose positive button is a new listener with action 3, which falls into
 * the default branch and opens notification settings. Only with notifications on does it call
 * StoragePermissionHelper.requestStoragePermission.
 */
package app.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import androidx.core.app.NotificationManagerCompat;

import com.aopaop.app.module.common.DialogUpdateActivity;
import com.meta.yxgt.R;

public final class UpdateDialogListener implements DialogInterface.OnClickListener
{
	public final int action;

	public final DialogUpdateActivity activity;

	public final void onClick(DialogInterface dialog, int which)
	{
		DialogUpdateActivity dialogUpdateActivity = this.activity;
		switch (action) {
			// Reached by action 3 and by any code not listed; openedNotificationSettings is set to
			// true before the settings screen starts, so the activity records that the user was
			// sent there.
			default:
				// Open the system notification settings for this app
				dialogUpdateActivity.openedNotificationSettings = true;
				// Both the older "app_package"/"app_uid" extras and the newer provider package
				// extra are set, so settings screens that read either form find this app.
				Intent settingsIntent = new Intent();
				settingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
				settingsIntent.putExtra("app_package", dialogUpdateActivity.getPackageName());
				settingsIntent.putExtra("app_uid", dialogUpdateActivity.getApplicationInfo().uid);
				settingsIntent.putExtra("android.provider.extra.APP_PACKAGE", dialogUpdateActivity.getPackageName());
				dialogUpdateActivity.startActivity(settingsIntent);
				break;
			case 0:
				dialogUpdateActivity.finish();
				break;
			case 1:
				NotificationManagerCompat notificationManager = NotificationManagerCompat.from(dialogUpdateActivity.getApplicationContext());
				if(!notificationManager.areNotificationsEnabled()) {
					new AlertDialog.Builder(new ContextThemeWrapper(dialogUpdateActivity, android.R.style.Theme_DeviceDefault_Dialog))
					.setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120460)
					.setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f12045e)
					.setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12004e, new UpdateDialogListener(dialogUpdateActivity, 3))
					.setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new DialogCancelListener())
					.show();
					// Returning here skips the storage request, so storage is only asked for once
					// notifications are on.
					return;
				}
				StoragePermissionHelper.requestStoragePermission(dialogUpdateActivity);
				break;
			case 2:
				// The dialog is dismissed before finish so it is not left attached to a finishing
				// activity.
				dialog.dismiss();
				dialogUpdateActivity.finish();
				break;
		}
	}

	public UpdateDialogListener(DialogUpdateActivity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}
	
}
