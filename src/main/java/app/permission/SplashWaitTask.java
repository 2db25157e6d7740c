/*
 * Runs off the UI thread after the splash screen restarts its wait. It polls the activity's
 * waiting flag every three seconds and counts the polls in waitCount. If waiting is still set once
 * the count passes 5, it posts a non-cancelable dialog to the UI thread, whose buttons go to
 * SplashDialogListener with codes 0 and 1.
 */
package app.permission;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.aopaop.app.module.common.SplashActivity;
import com.meta.yxgt.R;

public final class SplashWaitTask implements Runnable {

  public final SplashActivity activity;

  public final void run() {
    SplashActivity splashActivity;
    while (true) {
		splashActivity = this.activity;
		if(splashActivity.waiting) {
			try {
				Thread.sleep(3000L);
				// The limit is checked after each sleep and before the increment: starting from 0,
				// six sleeps raise waitCount to 6 and the seventh breaks out, about 21 seconds in
				// all.
				if (splashActivity.waitCount > 5) {
					break;
				}
				splashActivity.waitCount++;
			} catch (InterruptedException interruptedException) {
				// keep waiting after an interrupt
				continue;
			} 
		} else {
			break;
        }
	}
    
	// If the loop ended because waiting was cleared, the dialog is skipped; only a timeout reaches
	// it.
	if(splashActivity.waiting) {
		splashActivity.runOnUiThread(new Runnable() {
				public final void run() {
					SplashActivity currentActivity = SplashWaitTask.this.activity;
					// Checked again on the UI thread, since waiting may have been cleared between
					// posting and running.
					if (currentActivity.waiting) {
						try {
							new AlertDialog.Builder(new ContextThemeWrapper(currentActivity.context, android.R.style.Theme_DeviceDefault_Dialog))
							.setTitle(currentActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120419))
							.setMessage(currentActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120473, new Object[] {currentActivity.getString(com.aopaop.im.R.string.ok)}))
							.setPositiveButton(com.aopaop.im.R.string.ok, new SplashDialogListener(currentActivity, 0))
							.setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f12065a, new SplashDialogListener(currentActivity, 1))
							.setCancelable(false)
							.show();
						} catch (Exception exception) {
							// An exception while building or showing the dialog is printed and
							// swallowed, and the splash screen is left as it was.
							exception.printStackTrace();
						}
					} 
				}
        });
	}
    
  } 

  public SplashWaitTask(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }
}
