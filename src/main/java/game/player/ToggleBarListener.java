/*
 * Click handler that shows or hides the player's toolbar and swaps the toggle label to match.
 * Hiding uses INVISIBLE, so the toolbar keeps its layout space. Any state other than VISIBLE, GONE
 * included, is treated as hidden and made visible.
 */
package game.player;

import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

public final class ToggleBarListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ToggleBarListener(final GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (this.activity.toolBar.getVisibility() == View.VISIBLE) {
            this.activity.toolBarToggleText.setText(R.string.APKTOOL_DUPLICATE_string_0x7f1201fe);
            this.activity.toolBar.setVisibility(View.INVISIBLE);
        }
        else {
            this.activity.toolBarToggleText.setText(R.string.APKTOOL_DUPLICATE_string_0x7f1201fd);
            this.activity.toolBar.setVisibility(View.VISIBLE);
        }
    }
}
