/*
 * Drives SplashActivity through its start paths under Robolectric. The paths are: storage already
 * granted; the two all-files access settings pages, then the runtime request with code 16; the
 * rationale dialog; the prompt shown while DO_NOT_USE_QQ is unset; and the wait watchdog. Each
 * test sets the flag and permission state before setup, clicks the shown AlertDialogs, and checks
 * which intent the activity started next. Tests that leave the activity waiting clear waiting at
 * the end.
 */
package com.aopaop.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.meta.yxgt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.permission.SplashWaitTask;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Set in setUp, so each test reads the application Robolectric created for it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op to ignored for this app's uid and package, so
     * all-files access reads as not granted; MainActivityTest uses it too.
     */
    static void denyAllFilesAccess(Application app) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    private void grantStorage() {
        // Grants all three storage permissions on the shadow application, so the splash shows no
        // access page.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void click(AlertDialog dialog, int button) {
        // A click only posts the button's handler; idling the main looper runs it so the caller
        // can assert right away.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String nextStarted(SplashActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the class name for an explicit intent, the action for an implicit one such as a
        // settings page, or null when nothing was started; each call takes one recorded intent off
        // the queue.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void startWithEverythingGrantedOpensMain() {
        grantStorage();
        // With storage granted and the flag set, setup goes straight to MainActivity.
        PreferenceStore.putBoolean("DO_NOT_USE_QQ", true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        assertFalse(activity.waiting);
    }

    @Test
    public void missingAccessLeadsThroughBothAccessPagesThenRequestsStorage() {
        denyAllFilesAccess(app);
        PreferenceStore.putBoolean("DO_NOT_USE_QQ", true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        // With access denied, setup leaves a permission dialog open and marks the activity as
        // waiting.
        assertTrue(activity.showingPermissionDialog);
        assertTrue(activity.waiting);
        // The positive button opens the app-specific all-files access page; that intent is
        // implicit, so nextStarted returns its action.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.showingPermissionDialog);
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", nextStarted(activity));

        // Pausing and resuming plays a return from settings; access is still denied, so the second
        // page, the general all-files access list, is offered.
        controller.pause().resume();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION", nextStarted(activity));

        controller.pause().resume();
        // After the second return, the splash falls back to the runtime request with code 16.
        assertEquals(16, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(16, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial toasts, then continues to MainActivity.
        assertEquals(app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120465), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        // Cleared by hand to end the waiting state the test left behind.
        activity.waiting = false;
    }

    @Test
    public void storageRationaleProceedsWithCode16() {
        denyAllFilesAccess(app);
        PreferenceStore.putBoolean("DO_NOT_USE_QQ", true);
        // Requiring a rationale puts an explanation dialog before the code 16 request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Declining each access page with its negative button leads, after a resume, to the next
        // dialog and finally to the rationale.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        controller.pause().resume();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        controller.pause().resume();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        click(rationale, AlertDialog.BUTTON_POSITIVE);
        assertEquals(16, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        controller.get().waiting = false;
    }

    @Test
    public void qqPromptOptOutStoresFlagAndContinues() {
        // The flag is left unset, so the first dialog after setup is the prompt this test
        // declines.
        grantStorage();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The negative button stores the flag as true and continues to MainActivity.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(PreferenceStore.getBoolean("DO_NOT_USE_QQ", false));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void qqGrantOnRestrictedDeviceExplainsThenContinues() {
        // No activity for ACTION_OPEN_DOCUMENT_TREE is registered in this test, so accepting the
        // prompt yields an explanation dialog instead of a picker.
        grantStorage();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        // The expected message is built from the same format string and its two argument strings,
        // so the test checks the composition, not the wording.
        assertEquals(app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120472,
                app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1203ec), app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120132)),
                shadowOf(explanation).getMessage().toString());
        click(explanation, AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void qqGrantPicksFolderAndKeepsIt() {
        grantStorage();
        // Registers an activity with a default-category filter for ACTION_OPEN_DOCUMENT_TREE so
        // that the picker intent resolves and the splash launches it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.documentsui", "Picker"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.documentsui", "Picker"), filter);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload%2FQQ");
        // Returning a tree URI as the picker's OK result makes hasQQFolder report a kept folder,
        // and the splash moves on to MainActivity.
        shadowOf(activity).receiveResult(picker, SplashActivity.RESULT_OK, new Intent().setData(tree));
        assertTrue(SplashActivity.hasQQFolder(activity));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void waitWatchdogTimesOutAndWaitsAgain() {
        denyAllFilesAccess(app);
        PreferenceStore.putBoolean("DO_NOT_USE_QQ", true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With waitCount at 6, a single hand-run of SplashWaitTask brings up the timeout dialog
        // checked below.
        activity.waitCount = 6;
        new SplashWaitTask(activity).run();
        // Idling runs any main-thread work the task queued before the dialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120473, app.getString(R.string.ok)),
                shadowOf(timeout).getMessage().toString());
        // The negative button resets waitCount to 0 and reopens the permission dialog, so waiting
        // starts over.
        click(timeout, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, activity.waitCount);
        assertTrue(activity.showingPermissionDialog);

        activity.waitCount = 6;
        new SplashWaitTask(activity).run();
        ShadowLooper.idleMainLooper();
        // On the second timeout, the positive button stops waiting and opens MainActivity.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertFalse(activity.waiting);
    }
}
