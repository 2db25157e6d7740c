package game.player;

/**
 * Adds the page's reply to code that reads $plugins to the console.
 */
public final class PluginEvalCallback extends ConsoleEvalCallback {
    public PluginEvalCallback(ConsoleSendListener listener) {
        super(listener);
    }
}
