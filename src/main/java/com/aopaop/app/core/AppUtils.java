/*
 * Static helpers: short toasts from a string resource or plain text, and choosing a spinner item
 * by the text it shows.
 */
package com.aopaop.app.core;

import android.content.Context;
import android.widget.Spinner;
import android.widget.Toast;

public final class AppUtils {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Selects the first item whose String.valueOf text equals value; with no match the selection
     * stays unchanged.
     */
    public static void setSpinnerSelectionFromValue(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
    }
}
