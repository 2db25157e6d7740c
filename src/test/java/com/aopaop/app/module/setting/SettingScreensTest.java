/*
 * Robolectric tests for several settings screens: gesture restore, drawing and deletion, the QQ
 * folder grant flow and the password notebook. Most screens are opened through MainActivity's menu
 * with open(), which also checks that the menu item launches the expected activity. Dialog helpers
 * act on the latest AlertDialog and idle the main looper after clicks, and results are checked
 * through PreferenceStore, toasts, the gesture library file, the clipboard and files on disk.
 */
package com.aopaop.app.module.setting;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.gesture.*;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.module.common.MainActivity;
import com.meta.yxgt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;

import app.storage.permission.GestureImportDialogListener;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks the component of the started intent before building it, so a menu item that opens the
     * wrong screen fails here.
     */
    private <T extends Activity> T open(int menuItem, Class<T> screen) {
        var main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menuItem);
        var intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ShadowAlertDialog dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void shows(int id) {
        assertEquals(app.getString(id), dialog().getMessage().toString());
    }

    private void toast(int id, Object... args) {
        assertEquals(app.getString(id, args), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the gestures file back into a fresh library, so the counts reflect what was saved to
     * disk, not what a screen holds in memory.
     */
    private int libraryEntries() {
        GestureLibrary library = GestureLibraries.fromFile(new File(app.getExternalFilesDir(null), "gestures"));
        library.load();
        return library.getGestureEntries().size();
    }

    @Test
    public void restoreDefaultGestures() {
        PreferenceStore.putBoolean("GESTURE_ON", true);
        var screen = open(R.id.settings_gesture_settings, GestureSettingActivity.class);
        screen.findViewById(R.id.gesture_restore).performClick();
        // Confirming the restore turns GESTURE_ON off, unchecks the switch and leaves four
        // gestures in the library.
        click(BUTTON_POSITIVE);
        assertFalse(PreferenceStore.getBoolean("GESTURE_ON", false));
        assertFalse(((Checkable) screen.findViewById(R.id.gesture_on)).isChecked());
        assertEquals(4, libraryEntries());
    }

    private GestureActivity gestures() {
        // Runs the gesture import from a GestureSettingActivity first, so the gesture screen opens
        // with a populated library (four entries, as the delete test shows).
        new GestureImportDialogListener(Robolectric.buildActivity(GestureSettingActivity.class).setup().get()).onClick(null, 0);
        return open(R.id.settings_gestures, GestureActivity.class);
    }

    private static void drawLine(GestureOverlayView overlay) {
        // Sends 15 events for x = 20 to 300 in steps of 20: DOWN at 20, UP at 300 and MOVE in
        // between. Event time equals x. y alternates between 104 and 100 (for x = 20, 100 + 20 / 5
        // = 104; for x = 40, 100 + 0 = 100).
        for (int x = 20; x <= 300; x += 20) {
            int action = x == 20 ? MotionEvent.ACTION_DOWN : x == 300 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, x, action, x, 100 + x % 40 / 5, 0));
        }
        // Advances the looper by two seconds so that work the overlay has posted with a delay,
        // such as recognition of the finished stroke, gets run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void drawnGestureListsMatchesAboveThreshold() {
        var screen = gestures();
        GestureOverlayView overlay = screen.findViewById(R.id.gesture_overlay);
        drawLine(overlay);
        assertTrue(dialog().getMessage().toString().matches(screen.gestureNames[0] + " \\(score [0-9.]+\\)"));
        // With an infinite threshold no score can pass, so the same stroke gives a toast instead
        // of a match dialog.
        screen.predictionThreshold = Double.POSITIVE_INFINITY;
        drawLine(overlay);
        toast(R.string.APKTOOL_DUPLICATE_string_0x7f120254);
    }

    @Test
    public void longPressDeletesGesture() {
        var screen = gestures();
        RecyclerView list = screen.findViewById(R.id.gesture_list);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Long-press shows a confirm dialog. Accepting it removes the gesture from both the list
        // and the library file, taking four entries down to three.
        shows(R.string.APKTOOL_DUPLICATE_string_0x7f120257);
        click(BUTTON_POSITIVE);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, libraryEntries());
    }

    @Test
    public void qqFolderOptOutExplanationAndGrant() {
        // Launched directly, the screen asks at once, and the negative answer stores DO_NOT_USE_QQ
        // as true.
        Robolectric.buildActivity(GrantQQActivity.class).setup();
        click(BUTTON_NEGATIVE);
        assertTrue(PreferenceStore.getBoolean("DO_NOT_USE_QQ", false));
        var screen = open(R.id.settings_qq_folder, GrantQQActivity.class);
        // The positive answer clears the opt-out. With no activity registered for the tree picker,
        // two more confirmations end with the screen finishing.
        click(BUTTON_POSITIVE);
        assertFalse(PreferenceStore.getBoolean("DO_NOT_USE_QQ", true));
        click(BUTTON_POSITIVE);
        click(BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        var picker = new ComponentName("p", "P");
        var filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        var packages = shadowOf(app.getPackageManager());
        // Registering an activity for ACTION_OPEN_DOCUMENT_TREE lets the same two confirmations
        // start the picker. A RESULT_OK tree URI then becomes the screen's own result.
        packages.addActivityIfNotPresent(picker);
        packages.addIntentFilterForActivity(picker, filter);
        screen = Robolectric.buildActivity(GrantQQActivity.class).setup().get();
        click(BUTTON_POSITIVE);
        click(BUTTON_POSITIVE);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://a/tree/b")));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static SetPasswordNotebookActivity notebook() {
        return Robolectric.buildActivity(SetPasswordNotebookActivity.class).setup().get();
    }

    /**
     * Item 0 of the add menu pastes from the clipboard, item 1 imports passwords.txt from storage
     * and item 2 opens a text entry dialog.
     */
    private static void add(SetPasswordNotebookActivity screen, int item) {
        screen.findViewById(R.id.password_add).performClick();
        dialog().clickOnItem(item);
    }

    @Test
    public void addMenuPastesImportsOrTypes() {
        var screen = open(R.id.settings_password_notebook, SetPasswordNotebookActivity.class);
        add(screen, 0);
        // With an empty clipboard, pasting only shows a toast.
        toast(R.string.APKTOOL_DUPLICATE_string_0x7f1200e1);
        // The clip has two items, "one\n" and "two". The confirm dialog shows them as "one\ntwo",
        // so the trailing newline of the first item is not kept as an empty line.
        var clip = ClipData.newPlainText(null, "one\n");
        clip.addItem(new ClipData.Item("two"));
        app.getSystemService(ClipboardManager.class).setPrimaryClip(clip);
        add(screen, 0);
        assertEquals("one\ntwo", dialog().getMessage().toString());
        click(BUTTON_POSITIVE);
        add(screen, 1);
        // Without permission, the import asks for storage using request code 11.
        assertEquals(11, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Once the rationale flag is set, an explanation dialog comes first, and declining it
        // gives the refusal toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        add(screen, 1);
        click(BUTTON_NEGATIVE);
        toast(R.string.APKTOOL_DUPLICATE_string_0x7f120465);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, "android.permission.WRITE_EXTERNAL_STORAGE");
        // The CRLF separator still splits into "x" and "y" with no stray "\r".
        FileNameUtil.writeText(FileNameUtil.getStorageDir() + "/passwords.txt", "x\r\ny");
        add(screen, 1);
        add(screen, 2);
        ((TextView) dialog().getView()).setText("typed");
        click(BUTTON_POSITIVE);
        // A fresh notebook activity reads the stored list, which proves that every added entry was
        // persisted in the order it was added.
        assertEquals(Arrays.asList("one", "two", "x", "y", "typed"), notebook().passwords);
    }

    @Test
    public void entryMenuCopiesOrDeletes() {
        // Seeds the notebook file directly with two entries. Tapping a row opens a menu where item
        // 0 copies and item 1 deletes after confirmation.
        var file = app.getFilesDir() + "/password_notebook.txt";
        FileNameUtil.writeText(file, "p1\np2");
        var row = ((RecyclerView) notebook().findViewById(R.id.password_list)).findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        dialog().clickOnItem(0);
        assertEquals("p1", ClipboardHelper.clipboardManager.getPrimaryClip().getItemAt(0).getText());
        toast(R.string.APKTOOL_DUPLICATE_string_0x7f1206d1, "p1");
        row.performClick();
        dialog().clickOnItem(1);
        shows(R.string.APKTOOL_DUPLICATE_string_0x7f120567);
        click(BUTTON_POSITIVE);
        // After deleting p1, the file is rewritten with only "p2" and no trailing newline.
        assertEquals("p2", FileNameUtil.readText(file));
    }
}
