package game.player;

import android.webkit.ValueCallback;

/**
 * The page's sound calls answer nothing of use.
 */
public final class PlaySoundCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
    }
}
