/*
 * Robolectric tests that drive the local-games home fragment through its own UI. Each test first
 * seeds games into LocalGameStore with game(), then launches MainActivity with start(). It then
 * acts through the overflow menu (more) or a row's long-press menu (menu) and checks dialogs,
 * toasts, files on disk and the fragment's game list. The helpers share the activity and fragment
 * fields, so start() must run before any helper that looks up views. Every click helper idles the
 * main looper so that posted work has run before the next assertion.
 */
package com.aopaop.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.meta.yxgt.R.string.*;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.entity.game.LocalGameStore;
import com.aopaop.app.module.common.MainActivity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.developer.filepicker.view.FilePickerDialog;
import com.meta.yxgt.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.localgame.GameConfigExporter;
import app.localgame.HomeLocalGamePermissions;
import app.settings.PluginListAdapter;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import util.FileNameUtil;

@RunWith(RobolectricTestRunner.class)
public class HomeLocalGameFragmentTest {
    /**
     * Robolectric gives each test a fresh application, so stored games and files written under its
     * directories do not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] storage = HomeLocalGamePermissions.storagePermissions;
    private MainActivity activity;
    private HomeLocalGameFragment fragment;

    /**
     * Persists the game at once, so it has to be called before start() for MainActivity to load
     * it. The returned entity lets a test remove it later, look it up again or change it and store
     * it once more.
     */
    private LocalGameEntity game(String name, int type, String path) {
        LocalGameEntity game = new LocalGameEntity();
        game.gameName = name;
        game.gameType = type;
        game.gamePath = path;
        new LocalGameStore(app).put(game);
        return game;
    }

    /**
     * mkdirs does nothing for an existing directory, so calling this twice with the same name
     * returns the same path without error.
     */
    private String dir(String name) {
        File dir = new File(app.getFilesDir(), name);
        dir.mkdirs();
        return dir.getPath();
    }

    private void start() {
        // setup() runs create, start and resume, so the fragment in home_container is attached and
        // its views exist when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (HomeLocalGameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /**
     * Without a real window nothing is laid out, and findViewHolderForAdapterPosition returns null
     * until a measure and layout pass has run. This forces an exact 800 by 800 pass, so only rows
     * that fit inside that area get a holder.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 800, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Formats the expected text from the same resource and arguments, so the whole dialog message
     * is compared and not just a prefix.
     */
    private void assertMessage(int id, Object... args) {
        assertEquals(activity.getString(id, args), shadowOf(dialog()).getMessage().toString());
    }

    private void assertToast(int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    private static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the local_games_more button's list dialog and picks an entry by index. In these tests
     * 0 exports the list, 1 imports (after the storage check) and 2 removes invalid games.
     */
    private void more(int item) {
        activity.findViewById(R.id.local_games_more).performClick();
        choose(item);
    }

    /**
     * What each item index does depends on the game's type. Index 0 opens the editor. Index 1
     * deletes a type 3 game, downloads saves for a type 2 game and opens the plugin popup for a
     * type 1 game that has plugins. Index 2 exports a game config.
     */
    private void menu(int position, int item) {
        row(activity.findViewById(R.id.local_games_grid), position).itemView.performLongClick();
        choose(item);
    }

    private static void choose(int item) {
        shadowOf(dialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks every entry in the file picker's list whose text is exactly name, so a directory
     * entry such as "export/" is opened and its listing replaces the old one.
     */
    private static void pick(String name) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void exportedListImportsBack() {
        // Granting storage up front means the export and the import both go straight to their
        // dialogs without a permission request.
        shadowOf(app).grantPermissions(storage);
        game("A", 1, "/g/a");
        var b = game("B", 3, "/g/b");
        start();
        more(0);
        ok();
        // The expected file name is fixed for the two games seeded above.
        File exported = new File(FileNameUtil.getExportDir(), "GamePlayer_local_game_list_2_1.0.json");
        assertMessage(APKTOOL_DUPLICATE_string_0x7f120076, exported.getPath());
        // Removes B from the store and refreshes, so the import has exactly one missing game to
        // bring back.
        fragment.gameBox.remove(b);
        fragment.refresh();
        more(1);
        pick("export/");
        pick(exported.getName());
        assertMessage(APKTOOL_DUPLICATE_string_0x7f12058b, exported.getPath(), 1, 1, 2);
        ok();
        // indexOf(b) only finds the restored entry if LocalGameEntity equality matches the
        // re-imported object to b.
        assertTrue(fragment.games.get(fragment.games.indexOf(b)).restored);
    }

    @Test
    public void importAsksForStorage() {
        start();
        // No permission is granted yet, so choosing import makes a storage permission request
        // instead of opening the picker.
        more(1);
        // -1 is PackageManager.PERMISSION_DENIED for both permissions, which must produce the
        // refusal toast.
        fragment.onRequestPermissionsResult(7, storage, new int[] {-1, -1});
        assertToast(APKTOOL_DUPLICATE_string_0x7f120465);
        shadowOf(app).grantPermissions(storage);
        // Replays the request code the activity actually used, with an all-zero result array
        // (PERMISSION_GRANTED is 0), so the import continues and opens the FilePickerDialog.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, storage, new int[2]);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilePickerDialog);
    }

    @Test
    public void invalidGamesAreRemoved() {
        // Four games are seeded: v is a folder holding index.html, i is an empty folder, e is an
        // empty type 3 folder and r is a type 2 URL. Two of them must be judged invalid.
        game("v", 1, dir("v"));
        FileNameUtil.writeText(dir("v") + "/index.html", "");
        game("i", 1, dir("i"));
        game("e", 3, dir("e"));
        game("r", 2, "http://x");
        start();
        // Removal goes through three confirmations: the start prompt, a dialog naming two invalid
        // games and a second dialog with the count 2. After that the fragment count and the store
        // both hold the two remaining games.
        more(2);
        ok();
        assertMessage(APKTOOL_DUPLICATE_string_0x7f1202c3, 2);
        ok();
        assertMessage(APKTOOL_DUPLICATE_string_0x7f120562, 2);
        ok();
        assertEquals(2, fragment.gameCount);
        assertEquals(2, fragment.gameBox.count());
    }

    @Test
    public void gameMenuEditsAndDeletes() {
        game("E", 3, "/g/e");
        start();
        menu(0, 0);
        var intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddLocalGameActivity.class.getName(), intent.getComponent().getClassName());
        // The editor receives the whole entity under extra_local_game_bean, and its path proves it
        // is the game that was pressed.
        assertEquals("/g/e", ((LocalGameEntity) intent.getSerializableExtra("extra_local_game_bean")).gamePath);
        menu(0, 1);
        ok();
        // Summing the store count and the fragment's count checks that both dropped to zero after
        // the delete was confirmed.
        assertEquals(0, fragment.gameBox.count() + fragment.gameCount);
    }

    @Test
    public void savesAreDownloaded() throws Exception {
        MockWebServer server = new MockWebServer();
        // Responses are served in order: a 500 for the first download attempt, then the file list,
        // then the bodies of 1.sav and 2.sav.
        server.enqueue(new MockResponse().setResponseCode(500));
        for (String body : new String[] {"1.sav\n2.sav", "one", "two"}) {
            server.enqueue(new MockResponse().setBody(body));
        }
        game("Web", 2, server.url("/web").toString());
        File saves = new File(app.getFilesDir(), "Web/save");
        FileNameUtil.writeText(saves + "/old.sav", "old");
        start();
        menu(0, 1);
        ok();
        // takeRequest blocks until the background download has reached the server. The failed
        // attempt must leave the existing old.sav untouched.
        server.takeRequest();
        assertEquals("old", FileNameUtil.readText(saves + "/old.sav"));
        menu(0, 1);
        ok();
        // The second download runs off the main thread. This polls for at most 200 × 20 ms = 4 s,
        // idling the main looper each time so that a toast posted by the worker gets shown.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertToast(APKTOOL_DUPLICATE_string_0x7f12015f);
        // Exactly two files remain, so old.sav was replaced by the downloaded 1.sav and 2.sav and
        // not kept beside them.
        assertEquals(2, saves.list().length);
        assertEquals("two", FileNameUtil.readText(saves + "/2.sav"));
        server.shutdown();
    }

    private PluginListAdapter.SettingsViewHolder plugin(int position) {
        return (PluginListAdapter.SettingsViewHolder) row(popup().findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090520), position);
    }

    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void save() {
        popup().findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090153).performClick();
    }

    @Test
    public void pluginsAreSaved() {
        String dir = dir("p");
        String js = dir + "/js/plugins.js";
        // Plugin A starts enabled and B disabled. After the row click on A and the toggle on B,
        // the reopened popup must show A off and B on.
        FileNameUtil.writeText(js, "var $plugins =\n[\n{\"name\":\"A\",\"status\":true},\n"
                + "{\"name\":\"B\",\"status\":false}\n];\n");
        game("P", 1, dir);
        String other = dir("q");
        game("Q", 1, other);
        start();
        menu(0, 1);
        plugin(0).itemView.performClick();
        plugin(1).toggle.performClick();
        save();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        String text = FileNameUtil.readText(js);
        // The rewritten file keeps the "var $plugins = " header and the bracketed list, and it
        // ends at "];" with no trailing newline.
        assertTrue(text.startsWith("var $plugins = \n[\n{") && text.endsWith("}\n];"));
        // Saving leaves exactly one .bak copy beside plugins.js.
        assertEquals(1, new File(dir, "js").list((d, name) -> name.endsWith(".bak")).length);
        menu(0, 1);
        assertFalse(plugin(0).toggle.isChecked());
        assertTrue(plugin(1).toggle.isChecked());
        // Q has no plugins.js. Saving its popup must write a file without A's entry, so the first
        // game's list does not leak into the second.
        menu(1, 1);
        save();
        assertFalse(FileNameUtil.readText(other + "/js/plugins.js").contains("\"A\""));
    }

    @Test
    public void gameConfigIsExported() throws Exception {
        String dir = dir("c");
        String path = dir + "/aopaop.json";
        var game = game("C", 1, dir);
        game.gameCover = dir + "/img/c.png";
        game.gameLanguageKeyArray = new String[] {"en", "ja"};
        game.gameLanguageValueArray = new String[] {"English (default)", "Japanese"};
        game.inputControls = "[{\"profileId\":3}]";
        // The entity was changed after game() had stored it, so it is stored again for
        // MainActivity to load the cover, languages and controls.
        new LocalGameStore(app).put(game);
        FileNameUtil.writeText(ControlProfileFiles.getProfilePath(app, 3), "{\"keys\":[7]}");
        // Giving aopaop.json existing content makes the export back it up. The .bak count checked
        // below is 1.
        FileNameUtil.writeText(path, "old");
        start();
        menu(0, 2);
        ok();
        var config = new JSONObject(FileNameUtil.readText(path));
        // The cover is written relative to the game folder, the "(default)" suffix is dropped from
        // language names and control profile 3's JSON is embedded as a string.
        assertEquals("img/c.png", config.getString("cover"));
        assertEquals("[{\"en\":\"English\"},{\"ja\":\"Japanese\"}]", config.getJSONArray("language").toString());
        assertEquals("{\"keys\":[7]}", config.getJSONArray("input_controls").getJSONObject(0).getString("profile"));
        assertEquals(1, new File(dir).list((d, name) -> name.endsWith(".bak")).length);
        game.gameLanguageKeyArray = new String[] {"en"};
        // Calls the exporter directly with one language key left, and then the written file has no
        // language entry.
        new GameConfigExporter(game, fragment, path).onClick(null, 0);
        assertFalse(new JSONObject(FileNameUtil.readText(path)).has("language"));
    }
}
