/*
 * Drives the splash screen's dialogs: each listener is built with an action code, and onClick
 * branches on it to continue startup, restart the wait cycle, or lead the user through storage
 * access. Cases 4 to 9 come in pairs for three permission prompts. In each pair, one button opens
 * a settings screen or asks the system, and the other only dismisses. Every one of these six
 * clears showingPermissionDialog first.
 */
package app.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;

import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.common.SplashActivity;
import com.aopaop.im.R;

import util.EnvironmentCheck;
import util.PreferenceStore;

public final class SplashDialogListener implements DialogInterface.OnClickListener
{
	public final int action;

	public final SplashActivity activity;
	
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (this.action) {
			// The default branch does exactly what action 3 does: it dismisses the dialog, stores
			// the preference flag as true, then continues startup.
			default:
				dialog.dismiss();
				PreferenceStore.putBoolean("DO_NOT_USE_QQ", true);
				this.activity.continueStartup();
				return;
			case 0:
				this.activity.continueStartup();
				return;
			case 1:
				// Resetting resumeStep to 0 and calling onResume directly reruns the activity's
				// resume steps from the start. A background SplashWaitTask then polls the waiting
				// flag so the UI thread is not blocked.
				this.activity.resumeStep = 0;
				this.activity.onResume();
				new Thread(new SplashWaitTask(this.activity)).start();
				return;
			case 2:
				// In a restricted environment or on one device brand, storage access is not
				// checked; instead a non-cancelable dialog explains it, with two strings filled
				// into its message format, and its OK button goes to SplashOkListener.
				if(EnvironmentCheck.isRestricted() || Build.BRAND.equalsIgnoreCase("huawei")) {
				new AlertDialog.Builder(new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog))
				.setTitle(this.activity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120460))
				.setMessage(this.activity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120472, this.activity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1203ec), this.activity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120132)))
				.setPositiveButton(R.string.ok, new SplashOkListener(this.activity))
				.setCancelable(false)
				.show();
				} else {
					// SDK levels 30 to 32 use checkStorageAccessApi30, and 33 and later use
					// checkStorageAccessApi33. Below 30 this click has no effect.
					int sdk = Build.VERSION.SDK_INT;
					if(sdk == 30) {
						activity.checkStorageAccessApi30();
					} else if(sdk == 31 || sdk == 32) {
						if(sdk >= 26) {
							activity.checkStorageAccessApi30();
						}
					} else if(sdk == 33) {
						activity.checkStorageAccessApi33();
					} else if(sdk >= 34) {
						activity.checkStorageAccessApi33();
					}
				}
				return;
			case 3:
				dialog.dismiss();
				PreferenceStore.putBoolean("DO_NOT_USE_QQ", true);
				this.activity.continueStartup();
				return;
			case 4:
				this.activity.showingPermissionDialog = false;
				// The setData call below replaces this URI, so the settings screen opens for the
				// running app's own package name.
				Uri packageUri = Uri.parse("package:com.aopaop.app");
				Intent appFilesIntent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", packageUri);
				appFilesIntent.addCategory("android.intent.category.DEFAULT");
				appFilesIntent.setData(Uri.parse(String.format("package:%s", this.activity.getApplicationContext().getPackageName())));
				this.activity.startActivity(appFilesIntent);
				return;
			// Cases 5, 7 and 9 are the dismissing halves of the three pairs; they only clear the
			// flag and close the dialog.
			case 5:
				this.activity.showingPermissionDialog = false;
				dialog.dismiss();
				return;
			case 6:
				this.activity.showingPermissionDialog = false;
				// Opens the general all-files access list without naming a package.
				Intent allFilesIntent = new Intent();
				allFilesIntent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
				this.activity.startActivity(allFilesIntent);
				return;
			case 7:
				this.activity.showingPermissionDialog = false;
				dialog.dismiss();
				return;
			case 8:
				this.activity.showingPermissionDialog = false;
				// Request code 100 marks this single-permission request in the activity's
				// permission result callback.
				ActivityCompat.requestPermissions(this.activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 100);
				return;
			case 9:
				this.activity.showingPermissionDialog = false;
				dialog.dismiss();
		}
	}
	
	public SplashDialogListener(SplashActivity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}
}
