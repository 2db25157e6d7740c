/*
 * Tests adding, editing and downloading local games through AddLocalGameActivity. A MockWebServer
 * serves the downloads, and LocalGameStore is read back to check what was saved. Helpers build
 * source folders under the app files dir, type into views, and start the add or download dialogs
 * by pressing their positive button. Background copying and downloading are awaited with await,
 * which sleeps and idles the main looper in turn until a condition holds.
 */
package com.aopaop.app.module.home.game.local;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.meta.yxgt.R.id.*;
import static com.meta.yxgt.R.string.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.entity.game.LocalGameStore;
import com.aopaop.app.module.common.MainActivity;
import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.aopaop.app.net.ServerApi;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import util.FileNameUtil;

@RunWith(RobolectricTestRunner.class)
public class AddLocalGameActivityTest {
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();
    private final LocalGameStore store = new LocalGameStore(RuntimeEnvironment.getApplication());
    private final MockWebServer server = new MockWebServer();
    private AddLocalGameActivity a;

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, about five seconds; on timeout it returns quietly
        // and the next assertion reports the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void open(Intent intent) {
        a = Robolectric.buildActivity(AddLocalGameActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private void is(int id, CharSequence text) {
        assertEquals(a.getString(id), "" + text);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Writes "x" into each named file, nested names included, and returns the folder path.
     */
    private String folder(String name, String... names) {
        new File(files, name).mkdirs();
        for (String file : names) {
            FileNameUtil.writeText(files + "/" + name + "/" + file, "x");
        }
        return files + "/" + name;
    }

    private void addFolder(String source, String custom) throws Exception {
        type(game_folder, source);
        click(game_add);
        if (custom != null) {
            // The custom name dialog's first child is pressed to turn the custom name on, and its
            // second child takes the name.
            var box = (ViewGroup) shadowOf(dialog()).getView();
            box.getChildAt(0).performClick();
            ((TextView) box.getChildAt(1)).setText(custom);
        }
        start(dialog(), null);
        await(() -> !a.isRunning);
    }

    private AlertDialog download(String address) {
        click(game_download);
        var d = dialog();
        start(d, address);
        return d;
    }

    private static void start(AlertDialog d, String address) {
        if (address != null) {
            ((TextView) d.findViewById(download_address)).setText(address);
        }
        d.getButton(-1).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Buffer zip() throws Exception {
        // Closing the ZipOutputStream writes the archive's central directory, so the bytes are
        // copied only after the try block; the archive holds one empty index.html.
        var bytes = new ByteArrayOutputStream();
        try (var zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
        }
        return new Buffer().write(bytes.toByteArray());
    }

    private Intent stored(String name, String path) {
        var game = new LocalGameEntity();
        game.gameName = name;
        game.gamePath = path;
        store.put(game);
        // The editor receives the stored game through the extra_local_game_bean extra.
        return new Intent().putExtra("extra_local_game_bean", game);
    }

    @Test
    public void addsFolderFromTheTab() throws Exception {
        var main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(local_games_add).performClick();
        open(shadowOf(main.get()).getNextStartedActivity());
        type(game_name, "Game");
        // game_copy is pressed before adding, and the test expects the files copied under games in
        // the storage dir.
        click(game_copy);
        addFolder(folder("src", "index.html", "js/main.js"), "Mine");
        // The dialog shows "2", matching the two files written into the source folder.
        assertEquals("2", "" + ((TextView) dialog().findViewById(APKTOOL_DUPLICATE_id_0x7f0904e9)).getText());
        a.positiveButton.performClick();
        // Pausing and resuming the main screen makes its local games fragment reload from the
        // store.
        main.pause().resume();
        var game = ((HomeLocalGameFragment) main.get().getSupportFragmentManager().findFragmentById(home_container)).games.get(0);
        // The custom name "Mine" wins over the "Game" typed into the name field.
        assertEquals("Mine", game.gameName);
        assertTrue(new File(FileNameUtil.getStorageDir(), "games/src/js/main.js").exists());
    }

    @Test
    public void skipCheckAndCancel() throws Exception {
        open(new Intent());
        addFolder(folder("empty"), null);
        // An empty folder fails the game check and shows the not-a-game text.
        is(add_game_not_a_game, a.infoText.getText());
        // After game_skip, the same empty folder must not fail.
        click(game_skip);
        addFolder(folder("empty"), null);
        assertFalse(a.isFailed);
        var progress = dialog();
        // The negative button asks first, and the second dialog's positive button confirms the
        // cancel.
        a.negativeButton.performClick();
        start(dialog(), null);
        var target = new File(files, "copy");
        // Runs a copy task by hand after the cancel; the test expects it to create no target and
        // to dismiss the progress dialog it was given.
        new AddLocalGameTask(a, target.getPath(), true, folder("src", "index.html"), "", "", new TextView(a), null, false, progress).run();
        assertFalse(target.exists() || progress.isShowing());
    }

    @Test
    public void editSavesTheStoredGame() {
        open(stored("Old", ""));
        assertEquals(View.VISIBLE, a.findViewById(game_settings).getVisibility());
        var changed = store.getAll().get(0);
        // The stored record changes after the editor opened, so the test expects saving to keep
        // those patches and to replace only the name, leaving one record.
        changed.gamePatches = "[{}]";
        store.put(changed);
        type(game_name, "New");
        click(game_save);
        var saved = store.getAll();
        assertEquals(1, saved.size());
        assertEquals("New", saved.get(0).gameName);
        assertEquals("[{}]", saved.get(0).gamePatches);
    }

    @Test
    public void downloadsIntoTheEditedGame() throws Exception {
        // The first reply is an HTML page linking to the zip, and the second is the zip itself.
        server.enqueue(new MockResponse().setBody("<a href=\"web.zip\">web.zip</a>"));
        server.enqueue(new MockResponse().setBody(zip()));
        open(stored("Web", folder("web", "index.html")));
        click(game_auto_start);
        var d = download(server.url("/").toString());
        // The base URL returns HTML rather than an archive, so the dialog shows the error and its
        // start button again.
        await(() -> d.getButton(-1).getVisibility() == View.VISIBLE);
        is(APKTOOL_DUPLICATE_string_0x7f12044a, ((TextInputLayout) d.findViewById(download_input)).getError());
        start(d, server.url("/web.zip").toString());
        // game_auto_start was pressed, so after a download into the existing game the test expects
        // the player to start.
        await(a::isFinishing);
        assertEquals(1, store.count());
        assertTrue(new File(files, "web/index.html").exists());
        assertEquals(GamePlayerWebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressChecksAndAutoOrder() throws Exception {
        // Three 404 replies come before the zip, so only the fourth request succeeds.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
        server.enqueue(new MockResponse().setBody(zip()));
        open(new Intent());
        ServerApi.baseUrl = server.url("/").toString();
        type(game_name, "G");
        var d = download("");
        TextInputLayout input = d.findViewById(download_input);
        // An empty address gives an error before any request.
        is(APKTOOL_DUPLICATE_string_0x7f120447, input.getError());
        start(d, "nowhere");
        await(() -> d.getButton(-1).getVisibility() == View.VISIBLE);
        is(APKTOOL_DUPLICATE_string_0x7f12044a, input.getError());
        // The second attempt with the same address shows a different error without waiting; the
        // test expects neither attempt to reach the server, since all four recorded requests are
        // auto ones.
        start(d, "nowhere");
        is(APKTOOL_DUPLICATE_string_0x7f1200c9, input.getError());
        d.findViewById(download_auto).performClick();
        // Auto mode builds the address from the game name "G": each attempt tries /games/G.zip and
        // then /mirror/games/G.zip, so two 404s make the first attempt fail and the retry succeeds
        // on the mirror.
        start(d, "");
        TextView error = d.findViewById(download_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(APKTOOL_DUPLICATE_string_0x7f120111, a.getString(APKTOOL_DUPLICATE_string_0x7f120444)), "" + error.getText());
        start(d, "");
        await(a::isFinishing);
        for (int i = 0; i < 4; i++) {
            assertEquals(i % 2 == 0 ? "/games/G.zip" : "/mirror/games/G.zip", server.takeRequest().getPath());
        }
        assertEquals("G", store.getAll().get(0).gameName);
    }
}
