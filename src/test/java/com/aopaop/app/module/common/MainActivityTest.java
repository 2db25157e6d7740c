/*
 * Checks MainActivity's storage request. With all-files access denied, setup asks with request
 * code 9, and a denied answer shows the denial toast. When a rationale is required, the rationale
 * dialog's negative button toasts the same text, while its positive button makes the code 9
 * request.
 */
package com.aopaop.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.meta.yxgt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRequestsStorageWithCode9AndToastsDenial() {
        // Uses the splash test's helper so MANAGE_EXTERNAL_STORAGE reads as not granted and the
        // activity takes the request path.
        SplashActivityTest.denyAllFilesAccess(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Calling onRequestPermissionsResult directly with a denial plays the user's answer to the
        // request.
        activity.onRequestPermissionsResult(9, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120465), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rationaleButtonsRequestOrRefuse() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivityTest.denyAllFilesAccess(app);
        // Requiring a rationale makes the activity show the explanation dialog before it requests.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Clicks post their handlers; idling the main looper runs them before the assertions.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120465), ShadowToast.getTextOfLatestToast());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
