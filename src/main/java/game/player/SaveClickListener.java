/*
 * Routes a pick from a filled slot's menu to the player activity, using the slot's position: index
 * 0 goes to writeSlot with an empty text and null, and any other index goes to openSlot with 3.
 */
package game.player;

import android.content.DialogInterface;

import com.aopaop.app.entity.game.GameSaveEntry;
import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * The long-press menu of a filled slot: 0 overwrites it, 1 loads it.
 */
public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final GameSaveEntry entry;
    public final GamePlayerWebViewActivity activity;

    public SaveClickListener(int position, GameSaveEntry entry, GamePlayerWebViewActivity activity) {
        this.position = position;
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only 0 is tested, so every index but 0, such as 1, takes the openSlot path.
        if (which == 0) {
            activity.writeSlot(position, "", null);
        } else {
            activity.openSlot(position, 3);
        }
    }
}
