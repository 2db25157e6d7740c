/*
 * Empties the activity's shared console entry list and notifies the adapter, so the RecyclerView
 * drops every row at once.
 */
package game.player;

import android.view.View;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Empties the console.
 */
public final class ConsoleClearListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ConsoleClearListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.consoleEntries.clear();
        activity.consoleAdapter.notifyDataSetChanged();
    }
}
