/*
 * Click handler that shows or hides the on-screen virtual keyboard. adjustLayout runs first on
 * every click, before visibility changes. Showing goes through a notice dialog until the
 * DO_NOT_SHOW_AGAIN_VIRTUAL_KEYBOARD_NOTICE preference is true. After that the keyboard is shown
 * directly.
 */
package game.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import util.PreferenceStore;

public final class VirtualKeyboardToggle implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public VirtualKeyboardToggle(final GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.adjustLayout(activity.virtualKeyboard);
        if (this.activity.virtualKeyboard.getVisibility() == View.VISIBLE) {
            this.activity.virtualKeyboard.setVisibility(View.INVISIBLE);
            return;
        }
        if (!PreferenceStore.getBoolean("DO_NOT_SHOW_AGAIN_VIRTUAL_KEYBOARD_NOTICE", false)) {
            // In this branch the keyboard is not made visible here. The OK and neutral buttons
            // pass control to KeyboardNoticeConfirmListener and PromptCallback, and the negative
            // button has no listener.
            new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, android.R.style.Theme_DeviceDefault_Dialog)).setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120419).setMessage(R.string.APKTOOL_DUPLICATE_string_0x7f1206c1).setPositiveButton(com.aopaop.im.R.string.ok, new KeyboardNoticeConfirmListener(this.activity)).setNeutralButton(R.string.APKTOOL_DUPLICATE_string_0x7f120159, new PromptCallback(this.activity)).setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, null).show();
            return;
        }
        this.activity.virtualKeyboard.setVisibility(View.VISIBLE);
    }
}
