package app.storage.permission;

import android.content.DialogInterface;

import com.aopaop.app.module.setting.GrantQQActivity;

/**
 * OK of the explanation that the folder cannot be granted on this device: the screen closes
 * without it.
 */
public final class GrantQQConfirmListener implements DialogInterface.OnClickListener {
    public final GrantQQActivity activity;

    public GrantQQConfirmListener(GrantQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithResult(0);
    }
}
