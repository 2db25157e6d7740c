/*
 * Touch listener that lets one floating control be dragged around the game player screen and
 * carries the activity's floatingButtons along with it. DOWN records the start point and time and
 * stops parents from taking the gesture. MOVE shifts the view by the raw-pointer delta, clamps it
 * inside the screen minus bottomInset, and lays the buttons out in two columns beside and below
 * it. UP decides from elapsed time alone whether the gesture was a drag. The dragged flag is
 * returned, so a consumed touch keeps the view's own click handling from running.
 */
package game.player;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

public final class DraggableTouchListener implements View.OnTouchListener {
    public final GamePlayerWebViewActivity activity;
    public int lastX;
    public int lastY;
    public boolean dragged;

    public DraggableTouchListener(final GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent ev) {
        int rawX = (int)ev.getRawX();
        int rawY = (int)ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            {
                this.dragged = false;
                this.activity.touchDownTime = System.currentTimeMillis();
                // Without this, a scrolling parent could intercept the MOVE events and cut the
                // drag short.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                this.lastX = rawX;
                this.lastY = rawY;
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                this.dragged = true;
                int dx = rawX - this.lastX;
                int dy = rawY - this.lastY;
                // Example: dx 2 and dy 2 give distance 2, which is below 3, so the view stays put.
                // lastX/lastY are not updated in that case, so the delta keeps growing across
                // events until it reaches 3.
                int distance = (int)Math.sqrt((double)(dx * dx + dy * dy));
                // 移动距离过小视为点击
                if (distance < 3) {
                    this.dragged = false;
                } else {
                    final float fl = v.getX();
                    final float ft = v.getY();
                    float nfl = fl + dx;
                    float nft = ft + dy;
                    if (nfl < 0.0f) {
                        nfl = 0.0f;
                    } else if (nfl > this.activity.screenWidth - (float)v.getWidth()) {
                        nfl = this.activity.screenWidth - (float)v.getWidth();
                    }
                    if (nft < 0.0f) {
                        nft = 0.0f;
                    }
                    // The bottom limit also subtracts bottomInset, so the view stays above that
                    // band.
                    if (nft > this.activity.screenHeight - this.activity.bottomInset - (float)v.getHeight()) {
                        nft = this.activity.screenHeight - this.activity.bottomInset - (float)v.getHeight();
                    }
                    v.setX(nfl);
                    v.setY(nft);
                    final float pad = this.activity.context.getResources().getDimension(R.dimen.APKTOOL_DUPLICATE_dimen_0x7f07007e);
                    float offsetX = pad + v.getWidth();
                    float offsetY = pad + v.getHeight();
                    float startX = nfl + offsetX;
                    float posY = nft;
                    // Buttons fill a two-column grid. Even indices sit right of the dragged view
                    // at nfl + width + pad; odd ones sit at the view's left edge, and posY moves
                    // down one row (height + pad) on each odd index. With pad 10 and a 100x100
                    // view at (0,0): button 0 goes to (110,0), button 1 to (0,110), button 2 to
                    // (110,110).
                    int i = 0;
                    for (int size = this.activity.floatingButtons.size(); i < size; ++i) {
                        final Button button = this.activity.floatingButtons.get(i);
                        if (i % 2 == 0) {
                            button.setX(startX);
                        } else {
                            button.setX(nfl);
                            posY += offsetY;
                        }
                        button.setY(posY);
                    }
                    this.lastX = rawX;
                    this.lastY = rawY;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                final long time = System.currentTimeMillis();
                // UP overrides the MOVE result. A touch held longer than 200 ms counts as a drag
                // even without movement, and a quicker one counts as a tap even if it moved.
                if (time - this.activity.touchDownTime > 200.0) {
                    this.dragged = true;
                } else {
                    this.dragged = false;
                }
                if (this.dragged) {
                    // Clears the pressed state, since returning true keeps the view from handling
                    // the release itself.
                    v.setPressed(false);
                    break;
                }
                break;
            }
        }
        return this.dragged;
    }
}
