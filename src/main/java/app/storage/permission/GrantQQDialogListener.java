/*
 * A single OnClickListener type that serves several dialog buttons, told apart by the actionType
 * given at construction. Types 0, 2, 5 and any unknown value finish the activity with result 0.
 * Type 1 clears the DO_NOT_USE_QQ opt-out and starts the grant. Types 4 and 6 set that opt-out and
 * then finish. Type 3 picks a route from the device: an explanation dialog, or an access request
 * chosen by SDK level.
 */
package app.storage.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.aopaop.app.module.setting.GrantQQActivity;
import com.aopaop.im.R;

import util.EnvironmentCheck;
import util.PreferenceStore;

public final class GrantQQDialogListener implements DialogInterface.OnClickListener {
    /**
     * Expected values are 0 to 6. Any other value takes the default branch.
     */
    public final int actionType;
    public final GrantQQActivity activity;

    public GrantQQDialogListener(GrantQQActivity grantQQActivity, int actionType) {
        this.actionType = actionType;
        this.activity = grantQQActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GrantQQActivity grantQQActivity = this.activity;
        switch (actionType) {
            case 0:
                grantQQActivity.finishWithResult(0);
                return;
            case 1:
                PreferenceStore.putBoolean("DO_NOT_USE_QQ", false);
                grantQQActivity.startGrant();
                return;
            case 2:
                grantQQActivity.finishWithResult(0);
                return;
            case 3:
                // This check runs before the SDK level is looked at. A restricted environment, or
                // a brand matching "huawei" in any case (such as "HUAWEI"), always gets the
                // explanation dialog, whose OK button goes to GrantQQConfirmListener, and never a
                // direct request.
                if (EnvironmentCheck.isRestricted() || Build.BRAND.equalsIgnoreCase("huawei")) {
                    new AlertDialog.Builder(new ContextThemeWrapper(grantQQActivity, R.style.AppTheme)).setTitle(grantQQActivity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120460)).setMessage(grantQQActivity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120472, new Object[]{grantQQActivity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1203ec), grantQQActivity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f120132)})).setPositiveButton(R.string.ok, new GrantQQConfirmListener(grantQQActivity)).setCancelable(false).show();
                    return;
                }
                // Levels 30, 31 and 32 call requestAccessApi30, and levels 33 through 36 call
                // requestAccessApi33. Any other level, below 30 or above 36, does nothing, and the
                // click only closes the dialog.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt == 30) {
                    grantQQActivity.requestAccessApi30();
                    return;
                } else if (sdkInt != 31 && sdkInt != 32) {
                    if (sdkInt == 33) {
                        grantQQActivity.requestAccessApi33();
                        return;
                    } else if (sdkInt == 34 || sdkInt == 35 || sdkInt == 36) {
                        grantQQActivity.requestAccessApi33();
                        return;
                    } else {
                        return;
                    }
                } else if (sdkInt >= 26) {
                    grantQQActivity.requestAccessApi30();
                    return;
                } else {
                    return;
                }
            case 4:
                dialogInterface.dismiss();
                // The opt-out is persisted before the activity finishes.
                PreferenceStore.putBoolean("DO_NOT_USE_QQ", true);
                grantQQActivity.finishWithResult(0);
                return;
            case 5:
                grantQQActivity.finishWithResult(0);
                return;
            case 6:
                dialogInterface.dismiss();
                PreferenceStore.putBoolean("DO_NOT_USE_QQ", true);
                grantQQActivity.finishWithResult(0);
                return;
            default:
                grantQQActivity.finishWithResult(0);
                return;
        }
    }
}
