/*
 * Stand-in for the file picker library's dialog (not served by any registry here): lists the
 * folders and the files with one of the given extensions under the start folder ("offset", else
 * "root"); a folder opens, ".." goes up, a file is handed to the selection listener.
 */
package com.developer.filepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FilePickerDialog extends Dialog {
    private final DialogProperties properties;
    private final ListView list;
    private final ArrayList<File> files = new ArrayList<>();
    private DialogSelectionListener listener;

    public FilePickerDialog(Context context, DialogProperties properties, int theme) {
        super(context, theme);
        this.properties = properties;
        list = new ListView(context);
        list.setId(android.R.id.list);
        setContentView(list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            if (file.isDirectory()) {
                open(file);
            } else {
                dismiss();
                if (listener != null) {
                    // Only the one tapped file is handed over, and selection_mode and
                    // selection_type are never read. The library's dialog, unlike this stub, can
                    // also pick several files or folders.
                    listener.onSelectedFilePaths(new String[] {file.getPath()});
                }
            }
        });
        open(properties.offset != null && properties.offset.isDirectory() ? properties.offset : properties.root);
    }

    public void setDialogSelectionListener(DialogSelectionListener listener) {
        this.listener = listener;
    }

    private void open(File dir) {
        files.clear();
        ArrayList<String> names = new ArrayList<>();
        if (dir.getParentFile() != null) {
            files.add(dir.getParentFile());
            names.add("..");
        }
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if ((properties.show_hidden_files || !child.isHidden()) && (child.isDirectory() || hasExtension(child.getName()))) {
                    files.add(child);
                    names.add(child.isDirectory() ? child.getName() + "/" : child.getName());
                }
            }
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    private boolean hasExtension(String name) {
        if (properties.extensions == null) {
            return true;
        }
        for (String extension : properties.extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
