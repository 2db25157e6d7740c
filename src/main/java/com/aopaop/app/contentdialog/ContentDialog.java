/*
 * Builds dialogs on the device's default dialog theme, each with an OK button that runs a callback
 * and a negative button with no listener. prompt puts a single-line EditText, prefilled with the
 * given text, into the dialog.
 */
package com.aopaop.app.contentdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.meta.yxgt.R;

import java.util.function.Consumer;

/**
 * OK / Cancel dialogs: a prompt for one line of text, and a confirmation.
 */
public final class ContentDialog {
    public static void prompt(Context context, int titleRes, String text, Consumer<String> callback) {
        EditText input = new EditText(context);
        input.setSingleLine();
        input.setText(text);
        // The text is read only when OK is pressed, and trimmed, so "  Save A " arrives as "Save
        // A".
        builder(context, () -> callback.accept(input.getText().toString().trim())).setTitle(titleRes).setView(input).show();
    }

    public static void confirm(Context context, int messageRes, Runnable callback) {
        builder(context, callback).setMessage(messageRes).show();
    }

    private static AlertDialog.Builder builder(Context context, Runnable onOk) {
        // A null negative listener means that button just closes the dialog without calling
        // anything.
        return new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Dialog))
                .setPositiveButton(R.string.ok, (dialog, which) -> onOk.run())
                .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, null);
    }
}
