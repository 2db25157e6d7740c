package app.localgame;

import android.content.DialogInterface;

import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;

/**
 * OK of a result dialog: the games list is read again from the store.
 */
public final class RemoveResultOkListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public RemoveResultOkListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.refresh();
    }
}
