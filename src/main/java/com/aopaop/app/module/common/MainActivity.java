package com.aopaop.app.module.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.aopaop.app.module.feedback.FeedbackMsgActivity;
import com.aopaop.app.module.home.discover.HomeDiscoverFragment;
import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.aopaop.app.module.home.node.HomeNodeFragment;
import com.aopaop.app.module.setting.GestureActivity;
import com.aopaop.app.module.setting.GestureSettingActivity;
import com.aopaop.app.module.setting.GrantQQActivity;
import com.aopaop.app.module.setting.InputControlSettingActivity;
import com.aopaop.app.module.setting.SetPasswordNotebookActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meta.yxgt.R;

import app.permission.MainPermissionHelper;
import app.update.UpdateChecker;
import dialog.DialogAction;
import permissions.dispatcher.PermissionUtils;

/**
 * The main screen: the home tabs at the bottom, their page above them, and the settings screens
 * in the options menu. It checks storage access when it starts.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView tabs = findViewById(R.id.home_tabs);
        tabs.setOnItemSelectedListener(item -> showTab(item.getItemId()));
        if (savedInstanceState == null) {
            showTab(tabs.getSelectedItemId());
        }
        checkStorage();
        if (savedInstanceState == null) {
            new UpdateChecker(getApplicationContext(), false).check();
        }
    }

    private boolean showTab(int tabId) {
        if (tabId == R.id.tab_local_games) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, new HomeLocalGameFragment()).commit();
            return true;
        }
        if (tabId == R.id.tab_nodes) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, new HomeNodeFragment()).commit();
            return true;
        }
        if (tabId == R.id.tab_discover) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, new HomeDiscoverFragment()).commit();
            return true;
        }
        return false;
    }

    private void checkStorage() {
        if (SplashActivity.hasAllFilesAccess(this) || PermissionUtils.hasSelfPermissions(this, MainPermissionHelper.storagePermissions)) {
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, MainPermissionHelper.storagePermissions)) {
            MainPermissionHelper.MainPermissionRequest request = new MainPermissionHelper.MainPermissionRequest(this);
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                    .setTitle(R.string.APKTOOL_DUPLICATE_string_0x7f120460)
                    .setMessage(R.string.splash_access_write)
                    .setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12004e, new DialogAction(request, 0))
                    .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new DialogAction(request, 1))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, MainPermissionHelper.storagePermissions, 9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9 && !PermissionUtils.verifyPermissions(grantResults)) {
            Toast.makeText(this, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings_input_controls) {
            startActivity(new Intent(this, InputControlSettingActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.settings_gestures) {
            startActivity(new Intent(this, GestureActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.settings_gesture_settings) {
            startActivity(new Intent(this, GestureSettingActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.settings_password_notebook) {
            startActivity(new Intent(this, SetPasswordNotebookActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.settings_qq_folder) {
            startActivity(new Intent(this, GrantQQActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.check_update) {
            new UpdateChecker(this, true).check();
            return true;
        }
        if (item.getItemId() == R.id.feedback) {
            startActivity(new Intent(this, FeedbackMsgActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
