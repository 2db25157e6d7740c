package game.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.aopaop.app.module.setting.InputControlSettingActivity;

/**
 * Edit of the profile choice: opens the input-control profiles; the choices load again on the
 * next long press.
 */
public final class ChoiceEditListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ChoiceEditListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.choiceData = null;
        activity.startActivity(new Intent(activity, InputControlSettingActivity.class));
    }
}
