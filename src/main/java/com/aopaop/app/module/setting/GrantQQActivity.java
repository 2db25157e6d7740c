/*
 * Runs a chain of three-button dialogs. Each button carries an action number that
 * GrantQQDialogListener interprets. The folder pick started through SplashActivity.pickQQFolder
 * returns to onActivityResult. There SplashActivity.keepQQFolder decides whether the activity
 * finishes with RESULT_OK or asks again with a different message.
 */
package com.aopaop.app.module.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatActivity;

import com.aopaop.app.module.common.SplashActivity;
import com.meta.yxgt.R;

import app.storage.permission.GrantQQDialogListener;

/**
 * Grants the app the QQ download folder through the system folder picker, or opts out of it.
 * Its result is RESULT_OK once a folder is kept.
 */
public class GrantQQActivity extends AppCompatActivity {
    /**
     * Both pick methods use this request code, and onActivityResult ignores any other.
     */
    static final int REQUEST_FOLDER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first dialog maps OK to action 1, "not now" to 4 and cancel to 0.
        ask(R.string.splash_qq_message, 1, 4, 0);
    }

    /** A dialog whose OK, "not now" and cancel buttons run the given GrantQQDialogListener actions. */
    private void ask(int message, int ok, int notNow, int cancel) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                .setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120460)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new GrantQQDialogListener(this, ok))
                .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new GrantQQDialogListener(this, notNow))
                .setNeutralButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, new GrantQQDialogListener(this, cancel))
                .setCancelable(false)
                .show();
    }

    public void finishWithResult(int resultCode) {
        // The result must be set before finish for the caller to receive it.
        setResult(resultCode);
        finish();
    }

    public void startGrant() {
        // The second step maps OK to 3, "not now" to 6 and cancel to 2.
        ask(R.string.qq_pick_message, 3, 6, 2);
    }

    /**
     * The two pick methods differ only in the flag passed to pickQQFolder.
     */
    public void requestAccessApi30() {
        SplashActivity.pickQQFolder(this, false, REQUEST_FOLDER);
    }

    public void requestAccessApi33() {
        SplashActivity.pickQQFolder(this, true, REQUEST_FOLDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FOLDER) {
            return;
        }
        if (SplashActivity.keepQQFolder(this, resultCode, data)) {
            finishWithResult(RESULT_OK);
        } else {
            // A declined or failed pick asks again. This time cancel maps to 5 instead of 0.
            ask(R.string.qq_none_message, 1, 4, 5);
        }
    }
}
