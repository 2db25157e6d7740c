/*
 * Tests the update check, the update dialog and the feedback screen against the test server
 * inherited from ServerTest. Each test sets the next server reply with answer, drives the activity
 * with Robolectric, and polls with until while background work runs. AppSession.checking is the
 * shared flag the tests read and set to tell whether an update check is still in flight. The
 * update tests also walk the notification-settings and storage-permission branches of
 * DialogUpdateActivity before it downloads and installs the APK.
 */
package com.aopaop.app.module.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.module.feedback.FeedbackMsgActivity;
import com.aopaop.app.net.ServerTest;
import com.meta.yxgt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import session.AppSession;
import util.FileNameUtil;

public class UpdateFeedbackTest extends ServerTest {
    /**
     * Replacing each '2' with '1' turns versionCode into 1 and leaves versionName "1.1" and file
     * "u.apk" unchanged, which the menu test uses as the up-to-date reply.
     */
    static final String V2 = "{\"versionCode\":2,\"versionName\":\"1.1\",\"file\":\"u.apk\"}";

    /**
     * Sets the reply, taps the update menu item, waits for the check to clear AppSession.checking,
     * then compares the latest toast; a null toast means the check must not have shown one.
     */
    private void check(MainActivity activity, Object answer, String toast) throws Exception {
        answer(answer);
        shadowOf(activity).clickMenuItem(R.id.check_update);
        until(() -> !AppSession.checking);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkSilentAtStartTellsFromMenu() throws Exception {
        // The start-up check gets status 500 and must stay silent, while /api/nodes gets its own
        // empty JSON array reply.
        answer(500);
        paths.put("/api/nodes", "[]");
        var activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> !AppSession.checking);
        assertNull(ShadowToast.getLatestToast());
        // A newer version shows no toast; instead the next started activity carries the raw reply
        // as its jsonString extra.
        check(activity, V2, null);
        assertEquals(V2, shadowOf(activity).getNextStartedActivity().getStringExtra("jsonString"));
        String upToDate = app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120689, app.getString(R.string.app_name));
        check(activity, V2.replace('2', '1'), upToDate);
        // A failed check shows the string resource text with ", code: " and the HTTP status
        // appended.
        check(activity, 404, app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f12068a) + ", code: 404");
        int requests = server.getRequestCount();
        // With the flag set by hand, the menu tap counts as a check already running, so it must
        // send no request; the count taken before is compared afterwards.
        AppSession.checking = true;
        shadowOf(activity).clickMenuItem(R.id.check_update);
        server.shutdown();
        AppSession.checking = false;
        // With the server shut down and answer 0, the test still expects the up-to-date toast and
        // no new request.
        check(activity, 0, upToDate);
        assertEquals(requests, server.getRequestCount());
        shadowOf(activity).clickMenuItem(R.id.feedback);
        assertEquals(FeedbackMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens DialogUpdateActivity with V2 as its extra, checks that the dialog title is built from
     * versionName, and presses -1, which is AlertDialog.BUTTON_POSITIVE.
     */
    private ActivityController<DialogUpdateActivity> update() {
        var controller = Robolectric.buildActivity(DialogUpdateActivity.class,
                new Intent(app, DialogUpdateActivity.class).putExtra("jsonString", V2)).setup();
        assertEquals("Version 1.1 is available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(-1);
        return controller;
    }

    @Test
    public void updateNeedsNotificationsThenInstalls() throws Exception {
        var notifications = app.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationsEnabled(false);
        var controller = update();
        var activity = controller.get();
        // Notifications are off, so confirming must send the user to the app notification settings
        // instead of downloading.
        click(-1);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(notifications).setNotificationsEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer("APK");
        // Pausing and resuming makes the activity run its checks again, now with notifications
        // enabled and storage granted.
        controller.pause().resume();
        until(activity::isFinishing);
        // The download path comes from the reply's file field, and the body "APK" must land in the
        // storage directory under the same name.
        assertEquals("/u.apk", server.takeRequest().getPath());
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        assertEquals("APK", FileNameUtil.readText(FileNameUtil.getStorageDir() + "/u.apk"));
    }

    @Test
    public void storagePermissionBranches() {
        DialogUpdateActivity activity = update().get();
        // Request code 5 is the storage permission request made once the update is confirmed.
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A result of -1 is PERMISSION_DENIED, which must end in the denial toast.
        activity.onRequestPermissionsResult(5, new String[0], new int[] {-1});
        assertEquals(app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120465), ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        activity = update().get();
        // With the rationale flag on, the dialog offers a choice: -2 is the negative button and -1
        // the positive one; the test expects two toasts over the whole test and the permission to
        // be requested again with code 5.
        click(-2);
        click(-1);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void feedbackListsAndSendsMessages() throws Exception {
        answer("[\"Hello\"]");
        var activity = Robolectric.buildActivity(FeedbackMsgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.feedback_list);
        // The first reply lists one message, so the list must show one row once loading finishes.
        until(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) activity.findViewById(R.id.feedback_input)).setText("Thanks");
        answer("[\"Hello\",\"Thanks\"]");
        activity.findViewById(R.id.feedback_send).performClick();
        until(() -> list.getAdapter().getItemCount() == 2);
        // The first recorded request is the message list fetch; the second is the send, whose form
        // body carries the typed text.
        server.takeRequest();
        assertEquals("content=Thanks", server.takeRequest().getBody().readUtf8());
        // With the server gone, sending again must fail and show the error toast, so the test
        // polls for it.
        server.shutdown();
        activity.findViewById(R.id.feedback_send).performClick();
        until(() -> ShadowToast.showedToast(app.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120622)));
    }
}
