/*
 * Long-press handler in the game player that opens a single-choice dialog over the activity's
 * choice list. It fills the list through loadChoices when choiceData is still null. If no items
 * result, it shows a toast and stops. Otherwise it wires select, confirm, cancel and edit
 * listeners, each acting on the same activity.
 */
package game.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.aopaop.im.R;

import util.ToastUtils;

public final class ChoiceLongClickListener implements View.OnLongClickListener {
    public final GamePlayerWebViewActivity activity;

    public ChoiceLongClickListener(final GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    public final boolean onLongClick(final View v) {
        if (this.activity.choiceData == null) {
            this.activity.loadChoices();
        }
        if (this.activity.choiceItems == null || this.activity.choiceItems.length == 0) {
            ToastUtils.show(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1203f8);
            // Returns true even when no dialog is shown, so the long press still counts as
            // consumed.
            return true;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, android.R.style.Theme_DeviceDefault_Dialog));
        // checkedChoice marks the preselected row, and ChoiceSelectListener receives row taps.
        builder.setSingleChoiceItems(this.activity.choiceItems, this.activity.checkedChoice, new ChoiceSelectListener(this.activity));
        builder.setPositiveButton(R.string.ok, new ChoiceConfirmListener(this.activity));
        builder.setNegativeButton(this.activity.getString(com.meta.yxgt.R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new ChoiceCancelListener());
        builder.setNeutralButton(R.string.edit, new ChoiceEditListener(this.activity));
        builder.show();
        return true;
    }
}
