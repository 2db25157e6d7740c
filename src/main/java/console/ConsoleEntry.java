package console;

import android.webkit.ConsoleMessage;

/**
 * A console line: type 0 is typed input, 1 a message of the page, 2 a reply or notice.
 */
public class ConsoleEntry {
    public int type;
    public String text;
    public ConsoleMessage consoleMessage;

    public ConsoleEntry(String text) {
        this(0, text);
    }

    public ConsoleEntry(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public ConsoleEntry(ConsoleMessage message) {
        this(1, message.message());
        consoleMessage = message;
    }

    /** The level and message of a page message, with its source and line when withSource. */
    public String format(boolean withSource) {
        String line = consoleMessage.messageLevel() + ": " + text;
        return withSource ? line + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")" : line;
    }
}
