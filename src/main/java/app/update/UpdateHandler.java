/*
 * Handler that turns update-check results, posted as Messages on the given Looper, into UI actions
 * for its UpdateChecker owner. what == 1 opens the update dialog activity with the owner's update
 * JSON. Code 2 and every other code show an error toast only when the owner's showErrors flag is
 * set. Whatever the code, handling ends by clearing AppSession.checking.
 */
package app.update;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aopaop.app.module.common.DialogUpdateActivity;
import com.meta.yxgt.R;

import session.AppSession;
import util.ToastUtils;

public final class UpdateHandler extends Handler {
    private final UpdateChecker owner;

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                // 存在升级信息，打开升级对话框
                final Intent updateIntent = new Intent(this.owner.context, DialogUpdateActivity.class);
                // The dialog gets the JSON as a string extra under "jsonString". updateJson must
                // be set before what == 1 is posted, or toString() throws here.
                updateIntent.putExtra("jsonString", this.owner.updateJson.toString());
                // Lets startActivity work from a context that is not an Activity.
                updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.owner.context.startActivity(updateIntent);
                break;
            }
            case 2: {
                if (this.owner.showErrors) {
                    ToastUtils.show(this.owner.context.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120689, new Object[] { this.owner.context.getString(com.wang.avi.R.string.app_name) }));
                    break;
                }
                break;
            }
            default: {
                if (this.owner.showErrors) {
                    // Unknown codes add the raw what value after the message; e.g. what == 5 ends
                    // the toast with ", code: 5".
                    ToastUtils.show(this.owner.context.getString(R.string.APKTOOL_DUPLICATE_string_0x7f12068a) + ", code: " + msg.what);
                    break;
                }
                break;
            }
        }
        // Runs after every branch, including the silent ones where showErrors is false.
        AppSession.checking = false;
    }

    public UpdateHandler(final UpdateChecker owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }
}
