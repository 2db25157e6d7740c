package app.localgame;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;

/**
 * Once the invalid games grid is laid out, keeps it at most half the screen high, so the dialog's
 * buttons stay in view.
 */
public final class InvalidGameListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeLocalGameFragment fragment;
    public final RecyclerView recyclerView;

    public InvalidGameListLayoutListener(HomeLocalGameFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int max = fragment.getResources().getDisplayMetrics().heightPixels / 2;
        if (recyclerView.getHeight() > max) {
            recyclerView.getLayoutParams().height = max;
            recyclerView.requestLayout();
        }
    }
}
