package game.player;

import android.content.DialogInterface;
import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

import util.PreferenceStore;

/**
 * "Don't show again" of the virtual keyboard notice: stores that and shows the keyboard.
 */
public final class PromptCallback implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public PromptCallback(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceStore.putBoolean("DO_NOT_SHOW_AGAIN_VIRTUAL_KEYBOARD_NOTICE", true);
        activity.virtualKeyboard.setVisibility(View.VISIBLE);
    }
}
