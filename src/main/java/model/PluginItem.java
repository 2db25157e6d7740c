package model;

/**
 * A plugin of a game's js/plugins.js: its name, description and whether it is on.
 */
public class PluginItem {
    public String title;
    public String subtitle;
    public boolean checked;

    public PluginItem(String name, String description, boolean status) {
        this.title = name;
        this.subtitle = description;
        this.checked = status;
    }
}
