/*
 * Click handler that flips the player's muted flag, updates the mute label, and tells the page
 * through evaluateJavascript, passing the new flag value to a page-side mute function.
 */
package game.player;

import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

public final class MuteToggleListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public MuteToggleListener(final GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (this.activity.muted) {
            // The label is picked from the old value, before the flip below.
            this.activity.muteText.setText(R.string.APKTOOL_DUPLICATE_string_0x7f120200);
        }
        else {
            this.activity.muteText.setText(R.string.APKTOOL_DUPLICATE_string_0x7f1201ff);
        }
        activity.muted = !activity.muted;
        // Errors in the page call are caught inside the script, and no result callback is passed.
        this.activity.webView.evaluateJavascript("javascript:try{AopAop.App.Mute.all(" + this.activity.muted + ");}catch(e){/*console.log(e);*/}", null);
    }
}
