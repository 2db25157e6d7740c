/*
 * Stand-in for the file picker library's settings (not served by any registry here): only the
 * fields the app sets. The stand-in picks single files only.
 */
package com.developer.filepicker.model;

import java.io.File;

public class DialogProperties {
    public int selection_mode;
    public int selection_type;
    public File root;
    public File error_dir;
    public File offset;
    public String[] extensions;
    public boolean show_hidden_files;
}
