/*
 * passwords is the one in-memory list. It is loaded from password_notebook.txt in the app's files
 * dir, shown by TextListAdapter, and written whole to the file by save after each change. The
 * dialog listeners receive this activity, and its public methods (addPasswords, save, openEditor,
 * importFromStorage) are what it offers them. The storage import also runs from
 * onRequestPermissionsResult once request 11 is granted.
 */
package com.aopaop.app.module.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.contentdialog.ContentDialog;
import com.meta.yxgt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.TextListAdapter;
import app.storage.permission.PasswordClipboardDialogListener;
import app.storage.permission.PasswordNotebookDialogListener;
import permissions.dispatcher.PermissionUtils;
import util.FileNameUtil;
import util.ToastUtils;

/**
 * The password notebook: passwords kept one a line in a file of the app. They are added from the
 * clipboard, from a text file in storage or by hand; a tap on one copies or deletes it.
 */
public class SetPasswordNotebookActivity extends AppCompatActivity {
    public Context context;
    /**
     * Shared with the dialog listeners; any change must be followed by save to reach the file and
     * the list.
     */
    public final List<String> passwords = new ArrayList<>();
    private TextListAdapter adapter;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_notebook);
        context = this;
        file = new File(getFilesDir(), "password_notebook.txt");
        // Empty lines are dropped, so what save joins reads back the same way: ["a", "b"] is
        // stored as "a\nb" and loaded as two entries.
        for (String line : FileNameUtil.readText(file.getPath()).split("\n")) {
            if (!line.isEmpty()) {
                passwords.add(line);
            }
        }
        RecyclerView list = findViewById(R.id.password_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TextListAdapter(list, passwords);
        // The tapped password becomes the dialog title. It is also given, with its position, to
        // the listener that copies or deletes it.
        adapter.onItemClick = (position, item) -> dialog().setTitle(passwords.get(position))
                .setItems(R.array.password_entry_menu, new PasswordNotebookDialogListener(this, passwords.get(position), position)).show();
        list.setAdapter(adapter);
        findViewById(R.id.password_add).setOnClickListener(v -> dialog().setItems(R.array.password_add_menu, new PasswordClipboardDialogListener(this)).show());
    }

    private AlertDialog.Builder dialog() {
        return new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
    }

    /** Adds each non-blank line of the text, trimmed, and saves. */
    public void addPasswords(String text) {
        // Splits on both \n and \r\n. "  x \r\n\r\ny" adds "x" and "y"; whitespace-only lines are
        // skipped.
        for (String line : text.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                passwords.add(line.trim());
            }
        }
        save();
    }

    public void save() {
        // The whole list is rewritten on every save, then the adapter redraws.
        FileNameUtil.writeText(file.getPath(), TextUtils.join("\n", passwords));
        adapter.notifyDataSetChanged();
    }

    /** The editor for a new entry, the only kind the add menu asks for. */
    public void openEditor(boolean newEntry) {
        // The prompt's text goes through addPasswords, so several lines typed at once become
        // several entries.
        ContentDialog.prompt(this, R.string.password_new, null, this::addPasswords);
    }

    /** Imports the lines of passwords.txt in the app's storage folder. */
    public void importFromStorage() {
        // The file name is fixed as passwords.txt inside FileNameUtil's storage dir.
        File source = new File(FileNameUtil.getStorageDir(), "passwords.txt");
        if (source.exists()) {
            addPasswords(FileNameUtil.readText(source.getPath()));
        } else {
            // The toast names the full path that was checked.
            ToastUtils.show(getString(R.string.password_import_missing, source.getPath()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 11 is handled here.
        if (requestCode != 11) {
            return;
        }
        // If the grant fails, a toast is shown and nothing is imported.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            importFromStorage();
        } else {
            Toast.makeText(this, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
        }
    }
}
