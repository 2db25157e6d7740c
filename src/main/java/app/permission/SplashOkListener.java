package app.permission;

import android.content.DialogInterface;

import com.aopaop.app.module.common.SplashActivity;

/**
 * OK of the splash's explanation that the folder cannot be granted on this device: startup goes
 * on without it.
 */
public final class SplashOkListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashOkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.continueStartup();
    }
}
