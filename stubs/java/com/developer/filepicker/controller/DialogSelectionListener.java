/*
 * Stand-in for the file picker library's selection callback (not served by any registry here):
 * only what the app calls.
 */
package com.developer.filepicker.controller;

public interface DialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
