/*
 * Receives the result of evaluated JavaScript and adds it as a type 2 entry to the console list of
 * the sending listener's activity. It then refreshes the adapter and scrolls toward the newest
 * row. PluginEvalCallback reuses it unchanged.
 */
package game.player;

import android.webkit.ValueCallback;

import console.ConsoleEntry;

/**
 * Adds the page's reply to the typed code to the console.
 */
public class ConsoleEvalCallback implements ValueCallback<String> {
    public final ConsoleSendListener listener;

    public ConsoleEvalCallback(ConsoleSendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveValue(String value) {
        listener.activity.consoleEntries.add(new ConsoleEntry(2, value));
        listener.activity.consoleAdapter.notifyDataSetChanged();
        listener.activity.entryListView.smoothScrollToPosition(listener.activity.consoleEntries.size());
    }
}
