package app.localgame;

import android.view.View;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;

/**
 * The import dialog's "Details" button: shows or hides the counts, the sizes and the file list.
 */
public final class NeutralButtonClickListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;

    public NeutralButtonClickListener(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int visibility = activity.itemList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        activity.itemList.setVisibility(visibility);
        activity.countLayout.setVisibility(visibility);
        activity.sizeLayout.setVisibility(visibility);
    }
}
