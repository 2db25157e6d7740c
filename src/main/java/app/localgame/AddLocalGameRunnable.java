/*
 * Runs on AddLocalGameActivity: it loads a fixed string resource from that activity and passes it
 * to showMessage with the flag set to true, so the activity decides how the message appears.
 */
package app.localgame;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;
import com.meta.yxgt.R;

public final class AddLocalGameRunnable implements Runnable {
    public final AddLocalGameActivity activity;

    public AddLocalGameRunnable(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AddLocalGameActivity addLocalGameActivity = this.activity;
        String message = addLocalGameActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1205b5);
        addLocalGameActivity.showMessage(message, true);
    }
}
