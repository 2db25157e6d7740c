/*
 * Tests the WebView game player end to end. Setup stores a local game, taps its row on the main
 * screen's grid, and starts GamePlayerWebViewActivity with the intent that tap produced. The
 * helpers stand on both sides of the JavaScript bridge: js reads the last script sent to the
 * WebView, and page answers the last evaluate callback as the page would. tap presses a floating
 * button by index and returns the popup it opened. The dialog helpers idle the main looper after
 * each click, so work the click posts has run before the asserts.
 */
package com.aopaop.app.module.game.local;

import static android.app.AlertDialog.*;
import static android.view.MotionEvent.*;
import static android.view.View.*;
import static com.meta.yxgt.R.id.*;
import static com.meta.yxgt.R.string.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.*;
import android.webkit.ConsoleMessage;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.*;
import com.aopaop.app.module.common.MainActivity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.Timer;

import game.player.*;
import prefs.SettingsStore;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class GamePlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GamePlayerWebViewActivity act;
    private String dir;
    private ShadowWebView web;

    @Before
    public void play() {
        // The game folder is "g" under the app files dir, and the stored game has only its path
        // set.
        dir = new File(app.getFilesDir(), "g").getPath();
        var game = new LocalGameEntity();
        game.gamePath = dir;
        new LocalGameStore(app).put(game);
        var main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(main.findViewById(local_games_grid), 0).performClick();
        act = Robolectric.buildActivity(GamePlayerWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        web = shadowOf(act.webView);
    }

    private static View row(RecyclerView list, int position) {
        // 800 passed as a raw measure spec has zero mode bits, so it means UNSPECIFIED with size
        // 800; measuring and laying out creates the view holders, and
        // findViewHolderForAdapterPosition returns null for rows never laid out.
        list.measure(800, 800);
        list.layout(0, 0, 800, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View tap(int button) {
        b(button).performClick();
        // Returns null when the button opened no popup; in these tests index 3 opens the console
        // and index 4 the save list.
        return act.popupWindow == null ? null : act.popupWindow.getContentView();
    }

    private Button b(int i) {
        return act.floatingButtons.get(i);
    }

    private String js() {
        return web.getLastEvaluatedJavascript();
    }

    private void page(String value) {
        // Stands in for the page's answer: the value goes to the callback given with the last
        // evaluateJavascript call.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void choose(int item) {
        shadowOf(dialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String s(int id, Object... args) {
        return app.getString(id, args);
    }

    private void toast(int id) {
        assertEquals(s(id), ShadowToast.getTextOfLatestToast());
    }

    private static String reply(int type, String data) {
        // JSONObject.quote escapes the data into a JSON string, so reply(1, "{data:S}") gives
        // {"import_save_from_file":1,"data":"{data:S}"}.
        return "{\"import_save_from_file\":" + type + ",\"data\":" + JSONObject.quote(data) + "}";
    }

    private static String clip() {
        return ClipboardHelper.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void log(String message) {
        web.getWebChromeClient().onConsoleMessage(new ConsoleMessage(message, "a.js", 7, ConsoleMessage.MessageLevel.ERROR));
    }

    private String run(String code) {
        // Types the code into the console input, presses the run button, closes the popup, and
        // returns the text of the newest console entry, or null when the console is empty.
        var view = tap(3);
        ((EditText) view.findViewById(APKTOOL_DUPLICATE_id_0x7f090212)).setText(code);
        view.findViewById(APKTOOL_DUPLICATE_id_0x7f090154).performClick();
        act.popupWindow.dismiss();
        return act.consoleEntries.isEmpty() ? null : act.consoleEntries.get(act.consoleEntries.size() - 1).text;
    }

    private RecyclerView saves() {
        return tap(4).findViewById(APKTOOL_DUPLICATE_id_0x7f090520);
    }

    @Test
    public void playsAndLogs() {
        // The player loads index.html straight from the game folder as a file URL.
        assertEquals("file://" + dir + "/index.html", web.getLastLoadedUrl());
        assertTrue(act.webView.getSettings().getJavaScriptEnabled());
        log("boom");
        assertEquals("ERROR: boom (a.js:7)", act.consoleEntries.get(0).format(true));
    }

    @Test
    public void floatingMenu() {
        var menu = act.findViewById(player_menu_button);
        menu.performClick();
        assertEquals(VISIBLE, b(5).getVisibility());
        // obtain takes downTime, eventTime, action, x, y and metaState; dragging to x 9000 goes
        // past the screen, so the menu must stop at the right edge.
        menu.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 0, 0, 0));
        menu.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, 9000, 40, 0));
        float x = act.screenWidth - menu.getWidth(), pad = app.getResources().getDimension(com.meta.yxgt.R.dimen.APKTOOL_DUPLICATE_dimen_0x7f07007e);
        assertEquals(x, menu.getX(), 0);
        // The test expects button 0 one menu width plus the padding dimension past the menu's x,
        // and button 3 two steps of menu height plus padding below the dragged y of 40.
        assertEquals(x + menu.getWidth() + pad, b(0).getX(), 0);
        assertEquals(40 + 2 * (menu.getHeight() + pad), b(3).getY(), 0);
    }

    @Test
    public void toggles() {
        tap(0);
        assertEquals("javascript:try{AopAop.App.Mute.all(true);}catch(e){/*console.log(e);*/}", js());
        tap(1);
        assertEquals(INVISIBLE, act.toolBar.getVisibility());
        tap(1);
        assertEquals(VISIBLE, act.toolBar.getVisibility());
        tap(2);
        // The first keyboard toggle asks first; the positive answer shows the keyboard.
        press(BUTTON_POSITIVE);
        assertEquals(VISIBLE, act.virtualKeyboard.getVisibility());
        tap(2);
        tap(2);
        // After the neutral answer, two more toggles must show no dialog and end with the keyboard
        // visible.
        press(BUTTON_NEUTRAL);
        tap(2);
        tap(2);
        assertFalse(dialog().isShowing());
        assertEquals(VISIBLE, act.virtualKeyboard.getVisibility());
    }

    @Test
    public void console() {
        run("1+1");
        // Console code is wrapped in try/catch with console.log, so a thrown error is logged
        // instead of stopping the page.
        assertEquals("try{1+1}catch(e){console.log(e);}", js());
        // The page's answer becomes a second console entry, so row 0 is the input and row 1 the
        // result.
        page("2");
        var view = tap(3);
        RecyclerView list = view.findViewById(APKTOOL_DUPLICATE_id_0x7f090520);
        row(list, 1).performClick();
        assertEquals("2", clip());
        row(list, 0).performLongClick();
        EditText input = view.findViewById(APKTOOL_DUPLICATE_id_0x7f090212);
        assertEquals("1+1", input.getText().toString());
        view.findViewById(APKTOOL_DUPLICATE_id_0x7f0906fc).performClick();
        view.findViewById(APKTOOL_DUPLICATE_id_0x7f09067d).performClick();
        assertEquals("2", input.getText().toString());
        view.findViewById(APKTOOL_DUPLICATE_id_0x7f0906db).performClick();
        // Copying the whole console joins each entry's text with a trailing newline.
        assertEquals("1+1\n2\n", clip());
        view.findViewById(APKTOOL_DUPLICATE_id_0x7f0906dc).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void consoleReplies() {
        // The test expects these replies without any page answer, so they come from the activity
        // itself; "clear();" empties the console, which makes run return null.
        assertEquals("function ()", run("clear"));
        assertEquals("null", run("AopAop.App"));
        assertNull(run("clear();"));
        act.engineType = 3;
        assertEquals("null", run("$dataMap"));
        act.engineType = 1;
        // While a game is loading, the console button must not leave its popup showing.
        act.isLoading = true;
        tap(3);
        assertFalse(act.popupWindow.isShowing());
    }

    @Test
    public void errorReport() {
        // The report is expected to drop the quotes around require and to keep only the first line
        // of this message.
        log("'require' is not defined\nat a.js");
        act.engineInfo = "AopAop 2";
        log("Script error.");
        tap(3).findViewById(APKTOOL_DUPLICATE_id_0x7f09067c).performClick();
        choose(0);
        // Each error becomes one line from the same string resource, and the closing text follows
        // after two blank lines.
        assertEquals(s(APKTOOL_DUPLICATE_string_0x7f1201f0, "require is not defined") + "\n"
                + s(APKTOOL_DUPLICATE_string_0x7f1201f0, "Script error.") + "\n\n\n" + s(APKTOOL_DUPLICATE_string_0x7f120588), message());
        press(BUTTON_POSITIVE);
        // Confirming copies a report that ends with the formatted console log.
        assertTrue(clip().endsWith("\nERROR: Script error. (a.js:7)"));
        act.consoleEntries.clear();
        // With no console entries left, the report shows a different message.
        new ErrorReportClickListener(act).onClick(null, 0);
        assertEquals(s(APKTOOL_DUPLICATE_string_0x7f120407), message());
    }

    @Test
    public void optionsAndChoices() {
        tap(5);
        choose(0);
        // Option 0 reloads the WebView once.
        assertEquals(1, web.getReloadInvocations());
        b(2).performLongClick();
        // With no control profile chosen, a long press on the keyboard button only shows a toast.
        toast(APKTOOL_DUPLICATE_string_0x7f1203f8);
        FileNameUtil.writeText(ControlProfileFiles.getProfilePath(app, 1), "{name:Pad}");
        // Profile 1 now exists and setting 9 is "1", so the same long press offers a choice, and
        // confirming it labels the keyboard with the profile's name.
        SettingsStore.getInstance(app).putString(9, "1");
        b(2).performLongClick();
        choose(0);
        press(BUTTON_POSITIVE);
        assertEquals("Pad", ((TextView) act.virtualKeyboard).getText().toString());
    }

    @Test
    public void saveSlots() {
        row(saves(), 0).performClick();
        // The page answers with the save's data, extra and map name; the data alone goes to
        // save/slot1.json, and index.json records slot 0 as the latest.
        page("{data:D,extra:E,gameMapName:Town}");
        toast(APKTOOL_DUPLICATE_string_0x7f1205a8);
        assertEquals("D", FileNameUtil.readText(dir + "/save/slot1.json"));
        assertTrue(FileNameUtil.readText(dir + "/save/index.json").contains("\"latest\": 0"));
        act.popupWindow.dismiss();
        // After one save the save list is expected to hold two rows.
        assertEquals(2, saves().getAdapter().getItemCount());
        assertEquals("Town", act.saveEntries.get(0).gameMapName);
        row(act.recyclerView, 0).performLongClick();
        choose(0);
        // Option 0 on a long press asks the page to make a save.
        assertEquals("try{AopAop.App.Save.make()\n}catch(e){}", js());
        row(act.recyclerView, 0).performClick();
        choose(0);
        // Loading passes the stored data and extra back to the page as string literals and closes
        // the popup.
        assertEquals("try{AopAop.App.Save.load(\"D\",\"E\",3)\n}catch(e){}", js());
        assertFalse(act.popupWindow.isShowing());
        row(saves(), 0).performClick();
        // Option 2 with confirmation deletes the slot file and its entry.
        choose(2);
        press(BUTTON_POSITIVE);
        toast(APKTOOL_DUPLICATE_string_0x7f120571);
        assertFalse(new File(dir + "/save/slot1.json").exists());
        assertEquals(1, act.saveEntries.size());
    }

    @Test
    public void deleteRules() {
        saves();
        for (int i = 0; i < 4; i++) {
            // The four added entries differ only in one field, which is 1 for index 2 and 9 for
            // the rest.
            act.saveEntries.add(i, new GameSaveEntry(false, 0, 0, "", "", "", "", 0, 0, 0, "", 0, 0, i == 2 ? 1 : 9, 0));
        }
        // Each step is the position handed to the delete listener, the list size it must leave,
        // and the selected position it must leave; the sizes do not always drop by one, and the
        // last step expects no selection, -1.
        int[][] steps = {{1, 5, 0}, {3, 4, 0}, {2, 2, 0}, {0, 1, -1}};
        for (int[] step : steps) {
            new DeleteSaveConfirmListener(act, step[0]).onClick(null, 0);
            assertEquals(step[1], act.saveEntries.size());
            assertEquals(step[2], act.saveAdapter.selectedPosition);
        }
    }

    @Test
    public void importFiles() {
        FileNameUtil.writeText(dir + "/file0.rpgsave", "S");
        tap(4).findViewById(APKTOOL_DUPLICATE_id_0x7f09010f).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        assertEquals(VISIBLE, act.loadingView.getVisibility());
        // The file's bytes go to the page as Base64, so "S" arrives as "Uw==", and the loading
        // view stays up until the page answers.
        assertEquals("try{AopAop.App.Save.importFile(\"file0.rpgsave\",\"Uw==\")\n}catch(e){}", js());
        // A reply of type 1 with save data leads to the confirm dialog; confirming saves it, shows
        // the toast and hides the loading view.
        page(reply(1, "{data:S}"));
        assertEquals(s(APKTOOL_DUPLICATE_string_0x7f120626), message());
        press(BUTTON_POSITIVE);
        toast(APKTOOL_DUPLICATE_string_0x7f1202a8);
        assertEquals(GONE, act.loadingView.getVisibility());
        assertEquals(s(APKTOOL_DUPLICATE_string_0x7f1202a6, "file0.rpgsave", " ", s(APKTOOL_DUPLICATE_string_0x7f1202a5)), act.saveEntries.get(0).gameSaveDescription);
    }

    @Test
    public void importRules() {
        saves();
        String[] messages = new String[4], names = {"file3.rmmzsave", "b", "c", "d"};
        // Each case fills its own index of the shared messages array: valid data, a non-object,
        // type 2 with the text echoed, and valid data while gamePath points at a file.
        String[] replies = {reply(1, "{data:S}"), reply(1, "[]"), reply(2, "bad"), reply(1, "{data:S}")};
        for (int i = 0; i < 4; i++) {
            act.gamePath = i < 3 ? dir : dir + "/save/slot1.json";
            new SaveImportCallback(act, messages, i, names[i], new boolean[1]).onReceiveValue(replies[i]);
        }
        assertArrayEquals(new String[] {s(APKTOOL_DUPLICATE_string_0x7f120626), s(APKTOOL_DUPLICATE_string_0x7f120609),
                s(APKTOOL_DUPLICATE_string_0x7f1200c4, "bad"), s(APKTOOL_DUPLICATE_string_0x7f1201ce)}, messages);
        // The first case's save is described from its file name with both extra arguments empty.
        assertEquals(s(APKTOOL_DUPLICATE_string_0x7f1202a6, "file3.rmmzsave", "", ""), act.saveEntries.get(0).gameSaveDescription);
        act.isLoading = true;
        act.loadingView.setVisibility(VISIBLE);
        // The task runs once by hand with a counter of 11; the test expects it to clear the
        // loading state, hide the view and show the timeout toast.
        new LoadingTimeoutTask(act, new int[] {11}, new Timer(true)).run();
        assertFalse(act.isLoading);
        assertEquals(GONE, act.loadingView.getVisibility());
        toast(APKTOOL_DUPLICATE_string_0x7f1202a4);
    }
}
