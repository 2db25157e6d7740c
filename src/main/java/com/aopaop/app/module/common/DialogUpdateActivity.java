package com.aopaop.app.module.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.aopaop.app.net.ServerApi;
import com.meta.yxgt.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.permission.UpdateDialogListener;
import permissions.dispatcher.PermissionUtils;
import util.FileNameUtil;
import util.ToastUtils;

/**
 * Offers the update described by the "jsonString" extra (versionName, description, file). Update
 * goes through notifications and storage access, then downloads the file into the app's storage
 * folder and hands it to the system installer.
 */
public class DialogUpdateActivity extends AppCompatActivity {
    public boolean openedNotificationSettings;
    private JSONObject update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            update = new JSONObject(getIntent().getStringExtra("jsonString"));
        } catch (JSONException e) {
            finish();
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                .setTitle(getString(R.string.update_title, update.optString("versionName")))
                .setMessage(update.optString("description"))
                .setPositiveButton(R.string.update_now, new UpdateDialogListener(this, 1))
                .setNegativeButton(R.string.update_later, new UpdateDialogListener(this, 0))
                .setNeutralButton(R.string.update_close, new UpdateDialogListener(this, 2))
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openedNotificationSettings) {
            openedNotificationSettings = false;
            new UpdateDialogListener(this, 1).onClick(null, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                onStoragePermissionGranted();
            } else {
                Toast.makeText(this, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    public void onStoragePermissionGranted() {
        String path = update.optString("file");
        ServerApi.download(path, new File(FileNameUtil.getStorageDir(), FileNameUtil.getFileName(path))).subscribe(file -> {
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".files", file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
            finish();
        }, error -> {
            ToastUtils.show(R.string.update_download_failed);
            finish();
        });
    }
}
