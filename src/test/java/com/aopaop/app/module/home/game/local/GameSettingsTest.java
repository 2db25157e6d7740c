/*
 * Tests the per-game settings screens reached from the game_settings row of the edit screen: patch
 * groups, patches, virtual gamepad profiles and fonts. Each test stores one LocalGameEntity, opens
 * the editor with it, taps one child of that row, and follows each started intent with next, which
 * builds whichever activity the intent names. Results are checked by reading the game back from
 * LocalGameStore. Storage permission requests are answered by hand with grant, which also checks
 * the request code each screen used.
 */
package com.aopaop.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.meta.yxgt.R.string.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.entity.game.LocalGameStore;
import com.aopaop.app.entity.patch.PatchEntity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.aopaop.app.module.setting.inputcontrol.ControlsEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.localgame.StoragePermissions;
import util.FileNameUtil;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] storage = StoragePermissions.storagePermissions;
    /**
     * Group "A" holds one patch at /p/a.js; the patch tests build their JSON around it.
     */
    private static final String A = "{\"name\":\"A\",\"patches\":[{\"path\":\"/p/a.js\"}]}";
    private LocalGameEntity game;

    private void game(int type, String patches, String controls) {
        game = new LocalGameEntity();
        game.gameType = type;
        game.gameSavePath = "/s";
        game.gamePatches = patches;
        game.inputControls = controls;
        new LocalGameStore(app).put(game);
    }

    private LocalGameEntity stored() {
        return new LocalGameStore(app).getAll().get(0);
    }

    /** Taps the button on the game's edit screen. */
    private <T extends Activity> T open(int button) throws Exception {
        // In these tests child 0 leads to SetPatchGroupsActivity, child 1 to
        // SetVirtualGamepadActivity and child 2 to SetFontsActivity.
        Intent edit = new Intent(app, AddLocalGameActivity.class).putExtra("extra_local_game_bean", game);
        Activity editor = Robolectric.buildActivity(AddLocalGameActivity.class, edit).setup().get();
        ((ViewGroup) editor.findViewById(com.meta.yxgt.R.id.game_settings)).getChildAt(button).performClick();
        return next(editor);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // The cast is unchecked and the class is loaded from the intent's component name, so a
        // test must start an activity before calling this.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static TextView row(GameSettingsActivity activity, int position) {
        // EXACTLY 800 gives the list a fixed 800 by 800 size, so the rows used here are laid out
        // and have view holders.
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        activity.list.measure(size, size);
        activity.list.layout(0, 0, 800, 800);
        return (TextView) activity.list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A long press opens the row's menu, and the item index picks the action: 0 edits and 1
     * deletes in these tests.
     */
    private static void menu(GameSettingsActivity activity, int position, int item) {
        row(activity, position).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void assertToast(int id) {
        assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
    }

    private void grant(Activity activity, int code) {
        assertEquals(code, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(storage);
        // A new int[2] is all zeros, which is PERMISSION_GRANTED for both storage permissions.
        activity.onRequestPermissionsResult(code, storage, new int[2]);
    }

    private static String file(String name) {
        String path = FileNameUtil.getStorageDir() + "/" + name;
        // Creates an empty file in the storage dir so the file picker has something to list.
        FileNameUtil.writeText(path, "");
        return path;
    }

    private static void pick(String name) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks each row whose text equals the name, and clicks nothing when none matches.
            if (list.getItemAtPosition(i).equals(name)) list.performItemClick(null, i, i);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void patchGroupsOpenEditAndDelete() throws Exception {
        game(1, "[" + A + ",{\"name\":\"B\"}]", "[]");
        SetPatchGroupsActivity groups = open(0);
        // A denied result for request 12 shows the toast and leaves the list empty until
        // permission is granted.
        groups.onRequestPermissionsResult(12, storage, new int[] {-1});
        assertToast(APKTOOL_DUPLICATE_string_0x7f120465);
        assertEquals(0, groups.adapter.getItemCount());
        grant(groups, 12);
        assertEquals("B", row(groups, 1).getText().toString());
        row(groups, 0).performClick();
        Intent patches = shadowOf(groups).getNextStartedActivity();
        // Opening a group passes the game type, save path, the group's patches and its position to
        // the patches screen.
        assertEquals(1, patches.getIntExtra("extra_local_game_type", 0));
        assertEquals("/s", patches.getStringExtra("extra_local_game_save_path"));
        assertEquals("/p/a.js", ((List<PatchEntity>) patches.getSerializableExtra("EXTRA_LOCAL_GAME_PATCHES")).get(0).path);
        assertEquals(0, patches.getIntExtra("EXTRA_LOCAL_GAME_PATCH_GROUP_POSITION", -1));
        menu(groups, 1, 1);
        ok();
        // Deleting group B and confirming leaves only A stored.
        assertEquals("[" + A + "]", stored().gamePatches);
        menu(groups, 0, 0);
        AddPatchGroupActivity edit = next(groups);
        ((EditText) edit.root.getChildAt(0)).setText("C");
        edit.button.performClick();
        groups.button.performClick();
        AddPatchGroupActivity add = next(groups);
        ((EditText) add.root.getChildAt(0)).setText("D");
        add.button.performClick();
        // Editing renames A to C in place, and the add button appends D with an empty patches
        // array.
        assertEquals("[" + A.replace("A", "C") + ",{\"name\":\"D\",\"patches\":[]}]", stored().gamePatches);
    }

    @Test
    public void patchesAreEditedAndDeleted() throws Exception {
        shadowOf(app).grantPermissions(storage);
        game(2, "[{\"name\":\"A\",\"patches\":[{\"path\":\"/p/a.js\"},{\"path\":\"/p/b.js\"}]}]", "[]");
        SetPatchGroupsActivity groups = open(0);
        // Storage is denied only after the groups screen has loaded, so the file picker on the
        // patch editor has to ask again with code 4.
        shadowOf(app).denyPermissions(storage);
        row(groups, 0).performClick();
        SetPatchesActivity patches = next(groups);
        row(patches, 0).performClick();
        AddPatchActivity edit = next(patches);
        String path = file("new.js");
        edit.button.performClick();
        grant(edit, 4);
        pick("new.js");
        // onRestart makes the patches screen reload, so the picked path replaces the first patch.
        patches.onRestart();
        assertEquals(path, row(patches, 0).getText().toString());
        menu(patches, 1, 0);
        ok();
        // Deleting the second patch, /p/b.js, leaves only the new path stored.
        assertEquals("[{\"name\":\"A\",\"patches\":[{\"path\":\"" + path + "\"}]}]", stored().gamePatches);
    }

    @Test
    public void otherGameTypesAreRefused() throws Exception {
        shadowOf(app).grantPermissions(storage);
        game(3, "[" + A + "]", "[]");
        // Game type 3 is refused: the test expects toasts for long presses on groups and patches
        // and for a click on a patch.
        SetPatchGroupsActivity groups = open(0);
        row(groups, 0).performLongClick();
        assertToast(APKTOOL_DUPLICATE_string_0x7f1203fc);
        row(groups, 0).performClick();
        SetPatchesActivity patches = next(groups);
        row(patches, 0).performClick();
        assertToast(APKTOOL_DUPLICATE_string_0x7f1200be);
        row(patches, 0).performLongClick();
        assertToast(APKTOOL_DUPLICATE_string_0x7f1203fc);
    }

    @Test
    public void gamepadsOpenEditAndDelete() throws Exception {
        for (int id : new int[] {3, 5}) {
            FileNameUtil.writeText(ControlProfileFiles.getProfilePath(app, id), "{\"name\":\"P" + id + "\"}");
        }
        // Profiles 3 and 5 have files; the game refers to 3 and 4, so profile 4 has none.
        game(1, "[]", "[{\"profileId\":3},{\"profileId\":4}]");
        SetVirtualGamepadActivity pads = open(1);
        grant(pads, 14);
        // A row shows the profile id, a space, and the name read from the profile file.
        assertEquals("3 P3", row(pads, 0).getText().toString());
        row(pads, 0).performClick();
        Intent editor = shadowOf(pads).getNextStartedActivity();
        assertEquals(ControlsEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(3, editor.getIntExtra("profile_id", 0));
        row(pads, 1).performClick();
        // Opening profile 4, which has no file, only shows the toast.
        assertToast(APKTOOL_DUPLICATE_string_0x7f1202b3);
        menu(pads, 1, 1);
        ok();
        assertEquals("[{\"profileId\":3}]", stored().inputControls);
        menu(pads, 0, 0);
        AddVirtualGamepadActivity edit = next(pads);
        // Editing row 0 and picking row 1 of the add list replaces profile 3 with 5 in the stored
        // controls.
        row(edit, 1).performClick();
        assertEquals("[{\"profileId\":5}]", stored().inputControls);
    }

    @Test
    public void fontsArePickedAndSaved() throws Exception {
        game(1, "[]", "[]");
        String path = file("n.ttf");
        SetFontsActivity fonts = open(2);
        row(fonts, 1).performClick();
        // The font row asks for storage with code 10; once it is granted, the picked file's path
        // is stored as gameFontNumber and shown through the game_font_number string.
        grant(fonts, 10);
        pick("n.ttf");
        assertEquals(path, stored().gameFontNumber);
        assertEquals(app.getString(game_font_number, path), row(fonts, 1).getText().toString());
    }
}
