/*
 * Robolectric tests for the input control profile screens: the profile list, the controls editor
 * and the external controller bindings. The profile list is driven by pressing buttons in its
 * profile_actions row by child index and answering the confirm or name dialogs that follow.
 * Results are read back through ControlProfileFiles and SettingsStore. The editor and bindings
 * tests start from PROFILE written to disk as profile 4.
 */
package com.aopaop.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.module.common.MainActivity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.aopaop.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.aopaop.app.module.setting.inputcontrol.ExternalControllerBindingsActivity;
import com.meta.yxgt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.controls.ui.SpinnerOptions;
import prefs.SettingsStore;
import util.FileNameUtil;

@RunWith(RobolectricTestRunner.class)
public class InputControlsTest {
    /**
     * PROFILE has three elements of types 1, 3 and 2. The type 1 element has one action and the
     * type 2 element has four. It also holds one binding in category 0 with value "X".
     */
    private static final String PROFILE = "{\"name\":\"Pad\",\"elements\":[{\"type\":1,\"actions\":[\"Z\"]},{\"type\":3},"
            + "{\"type\":2,\"actions\":[\"Left\",\"Right\",\"Up\",\"Down\"]}],\"bindings\":[{\"category\":0,\"value\":\"X\"}]}";

    /**
     * Opens the screen the way a user does, from MainActivity's menu, and builds the activity from
     * the intent that MainActivity started.
     */
    private static InputControlSettingActivity openProfiles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.settings_input_controls);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(InputControlSettingActivity.class, intent).setup().get();
    }

    /**
     * k is the child index in profile_actions. In these tests 0 creates, 1 renames, 2 copies, 3
     * deletes, 4 imports, 5 exports and 6 opens the editor. Button 7 stores the selected profile's
     * id in setting 9 on the first press and shows a toast on the second.
     */
    private static void click(Activity activity, int k) {
        ((LinearLayout) activity.findViewById(R.id.profile_actions)).getChildAt(k).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Passing null keeps the dialog's default text, so a copy keeps its suggested "Racing copy"
     * name and a delete is simply confirmed.
     */
    private static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String name(int id) {
        return ControlProfileFiles.load(RuntimeEnvironment.getApplication(), id).name;
    }

    @Test
    public void newRenameCopyDelete() {
        InputControlSettingActivity activity = openProfiles();
        // Renaming with no profile yet only shows a toast.
        click(activity, 1);
        assertEquals(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120402), ShadowToast.getTextOfLatestToast());
        click(activity, 0);
        answer("Racing");
        click(activity, 2);
        answer(null);
        assertEquals("Racing copy", activity.selectedProfile.name);
        click(activity, 1);
        answer("Drift");
        // The new profile took id 1 and its copy id 2. The copy stays selected, so the rename
        // lands on profile 2.
        assertEquals("Drift", name(2));
        click(activity, 3);
        answer(null);
        // Deleting the selected copy leaves one profile, and the selection falls back to "Racing".
        assertEquals(1, activity.profileSpinner.getCount());
        assertEquals("Racing", activity.selectedProfile.name);
    }

    @Test
    public void importExportEditAndList() throws Exception {
        InputControlSettingActivity activity = openProfiles();
        click(activity, 4);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File picked = new File(activity.getCacheDir(), "pad.icp");
        FileNameUtil.writeText(picked.getPath(), PROFILE);
        // Returns the picked file with RESULT_OK. The imported profile becomes selected and is
        // stored as profile 1.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Pad", activity.selectedProfile.name);
        click(activity, 5);
        File exported = new File(FileNameUtil.getStorageDir(), "inputcontrols/profiles/Pad.icp");
        assertEquals(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1204cc) + " " + exported.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals("Pad", ControlProfileFiles.load(activity, 1).name);
        click(activity, 6);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("profile_id", 0));
        click(activity, 7);
        // Deleting the profile stored in setting 9 empties that setting again.
        assertEquals("1", SettingsStore.getInstance(activity).getString(9, ""));
        click(activity, 7);
        assertEquals(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1205e6), ShadowToast.getTextOfLatestToast());
        click(activity, 3);
        answer(null);
        assertEquals("", SettingsStore.getInstance(activity).getString(9, ""));
    }

    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen) {
        // Writes PROFILE straight to profile 4's file before the screen starts, so each screen
        // loads known elements and bindings.
        FileNameUtil.writeText(ControlProfileFiles.getProfilePath(RuntimeEnvironment.getApplication(), 4), PROFILE);
        return Robolectric.buildActivity(screen, new Intent().putExtra("profile_id", 4)).setup();
    }

    @Test
    public void editorShowsSectionsByTypeAndSavesMode() {
        ActivityController<? extends Activity> controller = open(ControlsEditorActivity.class);
        ControlsEditorActivity editor = (ControlsEditorActivity) controller.get();
        View view = editor.controlsView;
        // Each row gives the action row count, the shape_radius visibility and the linear_action
        // visibility for elements 0, 1 and 2.
        int[][] expected = {{1, View.VISIBLE, View.GONE}, {0, View.GONE, View.VISIBLE}, {4, View.GONE, View.GONE}};
        for (int i = 2; i >= 0; i--) {
            // An ACTION_UP at the centre of the i-th third of the width (y 9) selects element i.
            // The loop runs from 2 down to 0, so element 0 is selected last.
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() * (i + 0.5f) / 3, 9, 0));
            assertEquals(expected[i][0], ((ViewGroup) editor.findViewById(R.id.action_list)).getChildCount());
            assertEquals(expected[i][1], editor.findViewById(R.id.shape_radius).getVisibility());
            assertEquals(expected[i][2], editor.findViewById(R.id.linear_action).getVisibility());
        }
        ((RadioGroup) editor.findViewById(R.id.mode_group)).check(R.id.cdiv);
        // Pausing makes the editor save, and the mode set by the cdiv radio button lands on
        // element 0, the last one selected.
        controller.pause();
        assertEquals(1, ControlProfileFiles.load(editor, 4).elements.get(0).mode);
        editor.findViewById(R.id.open_bindings).performClick();
        assertEquals(4, shadowOf(editor).getNextStartedActivity().getIntExtra("profile_id", 0));
    }

    @Test
    public void bindingCategoryRefillsValuesAndSaves() {
        RecyclerView list = (RecyclerView) ((ViewGroup) open(ExternalControllerBindingsActivity.class).get().findViewById(android.R.id.content)).getChildAt(0);
        ExternalControllerBindingsActivity.ExternalBindingsAdapter.BindingRow row =
                (ExternalControllerBindingsActivity.ExternalBindingsAdapter.BindingRow) list.findViewHolderForAdapterPosition(0);
        // The row starts on the stored binding's value "X".
        assertEquals("X", row.valueSpinner.getSelectedItem());
        // Switching to category 2 refills the value spinner with that category's values and keeps
        // "X" selected.
        row.categorySpinner.setSelection(2);
        assertEquals(SpinnerOptions.thirdCategoryValues().length, row.valueSpinner.getCount());
        assertEquals("X", row.valueSpinner.getSelectedItem());
        // Picking value 0 saves at once: the stored binding becomes "A" in category 2.
        row.valueSpinner.setSelection(0);
        assertEquals("A", ControlProfileFiles.load(list.getContext(), 4).bindings.get(0).value);
        assertEquals(2, ControlProfileFiles.load(list.getContext(), 4).bindings.get(0).category);
    }
}
