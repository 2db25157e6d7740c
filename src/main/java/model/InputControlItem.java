package model;

/**
 * A row of the add-game progress list: a file of the game, by its path in the game folder.
 */
public class InputControlItem {
    public final String text;

    public InputControlItem(String text) {
        this.text = text;
    }
}
