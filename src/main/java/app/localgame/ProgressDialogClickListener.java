/*
 * Handles the progress dialog's button, which does one of two things. If doneButton is visible,
 * the dialog closes and the activity's downloading state is cleared. Otherwise the button is
 * disabled and relabelled, and flag[0] is set to true in the one-element array shared with the
 * code that built this listener. Disabling the button keeps a second tap from repeating that step.
 */
package app.localgame;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;
import com.meta.yxgt.R;

public final class ProgressDialogClickListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;
    public final Button doneButton;
    public final AlertDialog dialog;
    public final Button button;
    /**
     * The value is a one-element array, so setting it here is visible to any other code holding
     * the same array.
     */
    public final boolean[] flag;

    public ProgressDialogClickListener(AddLocalGameActivity addLocalGameActivity, Button doneButton, AlertDialog dialog, Button button, boolean[] flag) {
        this.activity = addLocalGameActivity;
        this.doneButton = doneButton;
        this.dialog = dialog;
        this.button = button;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        if (this.doneButton.getVisibility() == View.VISIBLE) {
            this.dialog.dismiss();
            activity.setDownloading(false);
        } else {
            this.button.setEnabled(false);
            this.button.setText(R.string.APKTOOL_DUPLICATE_string_0x7f1206c4);
            this.flag[0] = true;
        }
    }
}
