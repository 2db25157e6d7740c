/*
 * On OK of the notice, makes the virtual keyboard visible; unlike PromptCallback it stores no
 * preference, so the don't-show-again setting stays as it was.
 */
package game.player;

import android.content.DialogInterface;
import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * OK of the virtual keyboard notice: shows the keyboard.
 */
public final class KeyboardNoticeConfirmListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public KeyboardNoticeConfirmListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.virtualKeyboard.setVisibility(View.VISIBLE);
    }
}
