/*
 * Click handler that shows an options list dialog built from a string-array resource, with a
 * cancel button. Item taps go to LoadOptionClickListener.
 */
package game.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import java.util.ArrayList;
import java.util.List;

import util.ArrayResUtil;

public final class OptionsDialogListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public OptionsDialogListener(final GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final String[] optsArray1 = ArrayResUtil.getStringArray(this.activity.context, R.array.APKTOOL_DUPLICATE_array_0x7f03001a);
        final List<String> optsList = new ArrayList<String>();
        // Starts at index 1, so the array's first string is never offered; e.g. a 4-item array
        // gives 3 dialog rows. LoadOptionClickListener therefore gets positions one lower than the
        // matching resource indices.
        for (int i = 1, j = optsArray1.length; i < j; ++i) {
            optsList.add(optsArray1[i]);
        }
        final String[] optsArray2 = optsList.toArray(new String[optsList.size()]);
        final AlertDialog.Builder options = new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, android.R.style.Theme_DeviceDefault_Dialog));
        options.setItems(optsArray2, new LoadOptionClickListener(this.activity));
        // The cancel button uses its own OptionsCancelListener and shares the cancel label string
        // used by the player's other dialogs.
        options.setNegativeButton(this.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7), new OptionsCancelListener());
        options.show();
    }
}
