package com.aopaop.app.module.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.meta.yxgt.R;

import app.permission.SplashDialogListener;
import app.permission.SplashPermissionHelper;
import app.permission.SplashWaitTask;
import dialog.DialogAction;
import permissions.dispatcher.PermissionUtils;
import util.PreferenceStore;

/**
 * The launcher. Its startup steps run in order from resumeStep: all-files access (or, below
 * Android 11, the write permission), the storage permissions, and, from Android 11 on, the offer to
 * use the QQ download folder. A step that needs the user shows its dialog and waits; the next resume or result goes on
 * from there, and SplashWaitTask offers to continue when the wait drags on.
 */
public class SplashActivity extends AppCompatActivity {
    static final int REQUEST_QQ_FOLDER = 101;

    public Context context;
    public volatile boolean waiting;
    public int waitCount;
    public int resumeStep;
    public boolean showingPermissionDialog;
    private boolean pendingResult;
    private AlertDialog qqPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume, or the watchdog's Wait, gives the whole wait again, even while a dialog stays open.
        waitCount = 0;
        if (isFinishing() || showingPermissionDialog || pendingResult || (qqPrompt != null && qqPrompt.isShowing())) {
            return;
        }
        runSteps();
    }

    private void runSteps() {
        while (true) {
            switch (resumeStep++) {
                case 0:
                    if (!hasAllFilesAccess(this)) {
                        showAccessDialog(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 4 : 8);
                        return;
                    }
                    break;
                case 1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasAllFilesAccess(this)) {
                        showAccessDialog(6);
                        return;
                    }
                    break;
                case 2:
                    if (!hasAllFilesAccess(this) && !PermissionUtils.hasSelfPermissions(this, SplashPermissionHelper.storagePermissions)) {
                        requestStoragePermissions();
                        return;
                    }
                    break;
                case 3:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !PreferenceStore.getBoolean("DO_NOT_USE_QQ", false) && !hasQQFolder(this)) {
                        startWaiting();
                        qqPrompt = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                                .setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120460)
                                .setMessage(R.string.splash_qq_message)
                                .setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12004e, new SplashDialogListener(this, 2))
                                .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new SplashDialogListener(this, 3))
                                .setCancelable(false)
                                .show();
                        return;
                    }
                    break;
                default:
                    continueStartup();
                    return;
            }
        }
    }

    /** All-files access from Android 11 on, the write permission before it. */
    public static boolean hasAllFilesAccess(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return PermissionUtils.hasSelfPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Shows the access dialog whose buttons are the given action and the one after it. */
    private void showAccessDialog(int action) {
        int message = action == 4 ? R.string.splash_access_app : action == 6 ? R.string.splash_access_list : R.string.splash_access_write;
        showingPermissionDialog = true;
        startWaiting();
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                .setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120460)
                .setMessage(message)
                .setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12004e, new SplashDialogListener(this, action))
                .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new SplashDialogListener(this, action + 1))
                .setCancelable(false)
                .show();
    }

    private void requestStoragePermissions() {
        startWaiting();
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, SplashPermissionHelper.storagePermissions)) {
            SplashPermissionHelper.SplashPermissionRequest request = new SplashPermissionHelper.SplashPermissionRequest(this);
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                    .setMessage(R.string.splash_access_write)
                    .setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12004e, new DialogAction(request, 0))
                    .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new DialogAction(request, 1))
                    .show();
        } else {
            pendingResult = true;
            ActivityCompat.requestPermissions(this, SplashPermissionHelper.storagePermissions, 16);
        }
    }

    /** Marks the splash as waiting and, unless a watch already runs, starts SplashWaitTask. */
    private void startWaiting() {
        waitCount = 0;
        if (!waiting) {
            waiting = true;
            new Thread(new SplashWaitTask(this)).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 16 || requestCode == 100) {
            pendingResult = false;
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                Toast.makeText(this, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
            }
            runSteps();
        }
    }

    public void checkStorageAccessApi30() {
        pickQQFolder(this, false, REQUEST_QQ_FOLDER);
        pendingResult = true;
    }

    public void checkStorageAccessApi33() {
        pickQQFolder(this, true, REQUEST_QQ_FOLDER);
        pendingResult = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QQ_FOLDER) {
            pendingResult = false;
            keepQQFolder(this, resultCode, data);
            runSteps();
        }
    }

    public void continueStartup() {
        waiting = false;
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Asks the system folder picker for the QQ download folder: under Android/data up to Android 12,
     * where the picker still opens it, and the public Download/QQ folder from Android 13 on.
     */
    public static void pickQQFolder(android.app.Activity activity, boolean api33, int requestCode) {
        String documentId = api33 ? "primary:Download/QQ" : "primary:Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", documentId));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Keeps the granted folder across restarts; returns whether one was granted. */
    public static boolean keepQQFolder(Context context, int resultCode, Intent data) {
        Uri tree = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (tree == null) {
            return false;
        }
        context.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return true;
    }

    public static boolean hasQQFolder(Context context) {
        return !context.getContentResolver().getPersistedUriPermissions().isEmpty();
    }
}
