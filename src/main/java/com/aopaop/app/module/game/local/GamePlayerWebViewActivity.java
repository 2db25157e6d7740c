/*
 * Runs a local game's index.html in a WebView with JavaScript, DOM storage and file access on, and
 * appends each console message the page logs to consoleEntries. A draggable menu button toggles
 * six floating buttons made in onCreate, each wired to a game.player listener that is given this
 * activity and works through its public fields. Saves move between the page and slot files through
 * the three page functions in scriptNames: writeSlot asks the page for a save that applySaveData
 * stores with the index, openSlot passes a slot's files back, and importSaveFiles sends files to
 * the page's import function and counts the replies.
 */
package com.aopaop.app.module.game.local;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.GameSaveEntry;
import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.module.setting.inputcontrol.ControlProfileFiles;
import com.google.gson.Gson;
import com.meta.yxgt.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import console.ConsoleEntry;
import consolelist.ServerAdapter;
import game.player.*;
import prefs.SettingsStore;
import saves.GameSaveAdapter;
import util.FileNameUtil;

/**
 * Plays a local game's index.html. A draggable menu button shows the buttons that mute the game,
 * toggle the toolbar and the virtual keyboard, and open the console, the save slots and the options.
 */
public class GamePlayerWebViewActivity extends AppCompatActivity {
    /** The page's functions that make, load and import a save. */
    public static String[] scriptNames = {"AopAop.App.Save.make", "AopAop.App.Save.load", "AopAop.App.Save.importFile"};
    public Context context;
    public WebView webView;
    public String gamePath, gameTitle, engineInfo, runtimeInfo;
    public int engineType;
    /**
     * Filled even while no console adapter is set, so messages logged before the console opens are
     * kept.
     */
    public final List<ConsoleEntry> consoleEntries = new ArrayList<>();
    public ServerAdapter consoleAdapter;
    public RecyclerView recyclerView, entryListView;
    public PopupWindow popupWindow;
    public final PopupState popupState = new PopupState();
    /**
     * Slot i here is slot i + 1 on disk; writing the last entry appends a fresh one after it.
     */
    public final ArrayList<GameSaveEntry> saveEntries = new ArrayList<>();
    public GameSaveAdapter saveAdapter;
    public int latestSaveIndex, selectedSlot;
    public View loadingView, savingView, toolBar, virtualKeyboard;
    /**
     * isLoading is true while an import waits for page replies and locks popups through
     * PopupState; loadingFinished is set at the last reply. volatile makes a write on one thread
     * visible to reads on another.
     */
    public volatile boolean isLoading, loadingFinished;
    public boolean muted;
    public TextView muteText, toolBarToggleText;
    public long touchDownTime;
    /**
     * The screen size is refreshed by adjustLayout and bottomInset by the insets listener set in
     * onCreate.
     */
    public int screenWidth, screenHeight, bottomInset;
    public final List<Button> floatingButtons = new ArrayList<>();
    public Object choiceData;
    public String[] choiceItems;
    /**
     * -1 stands for no checked choice.
     */
    public int checkedChoice = -1;

    /**
     * Packs the game's path, name, engine and engine version name as the extras onCreate reads
     * back.
     */
    public static void start(Context context, LocalGameEntity game) {
        context.startActivity(new Intent(context, GamePlayerWebViewActivity.class).putExtra("gamePath", game.gamePath)
                .putExtra("gameTitle", game.gameName).putExtra("engineType", game.gameEngine).putExtra("engineInfo", game.gameEngineVersionName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_player);
        context = this;
        Intent intent = getIntent();
        gamePath = intent.getStringExtra("gamePath");
        gameTitle = intent.getStringExtra("gameTitle");
        engineType = intent.getIntExtra("engineType", 0);
        // A missing engine extra becomes "" rather than null.
        engineInfo = Objects.toString(intent.getStringExtra("engineInfo"), "");
        PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
        // getCurrentWebViewPackage can return null, and the runtime info is then left empty.
        runtimeInfo = webViewPackage == null ? "" : webViewPackage.versionName;
        webView = findViewById(R.id.player_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // Each message is stored whether or not the console list exists; only its refresh
                // waits for an adapter.
                consoleEntries.add(new ConsoleEntry(message));
                if (consoleAdapter != null) {
                    consoleAdapter.notifyDataSetChanged();
                }
                // Returning true reports the message as handled by this client.
                return true;
            }
        });
        // The page loads as a file URI inside the game folder, which the file access setting above
        // permits.
        webView.loadUrl(Uri.fromFile(new File(gamePath, "index.html")).toString());
        toolBar = findViewById(R.id.player_tool_bar);
        ((Toolbar) toolBar).setTitle(gameTitle);
        virtualKeyboard = findViewById(R.id.player_keyboard);
        savingView = findViewById(R.id.player_saving);
        adjustLayout(virtualKeyboard);
        // Records the bottom inset each time insets arrive, then passes them on so the view's
        // default handling still runs.
        getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            bottomInset = insets.getSystemWindowInsetBottom();
            return v.onApplyWindowInsets(insets);
        });
        View menu = findViewById(R.id.player_menu_button);
        menu.setOnTouchListener(new DraggableTouchListener(this));
        // Each tap flips every floating button between shown and gone together.
        menu.setOnClickListener(v -> {
            for (Button button : floatingButtons) {
                button.setVisibility(button.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The buttons start in the two columns that DraggableTouchListener keeps them in.
        ViewGroup.LayoutParams size = menu.getLayoutParams();
        float pad = getResources().getDimension(R.dimen.APKTOOL_DUPLICATE_dimen_0x7f07007e);
        String[] labels = getResources().getStringArray(R.array.player_buttons);
        View.OnClickListener[] actions = {new MuteToggleListener(this), new ToggleBarListener(this), new VirtualKeyboardToggle(this),
                new SettingsPopupListener(this), new GameListPopupListener(this), new OptionsDialogListener(this)};
        // Button i goes at x = width + pad for even i and x = 0 for odd i, and at y = (i + 1) / 2
        // * (height + pad) with integer division. So button 0 sits beside the menu at y 0, button
        // 1 below it, and button 2 beside button 1 at the same y = height + pad. The labels array
        // needs at least as many entries as actions.
        for (int i = 0; i < actions.length; i++) {
            Button button = new Button(this);
            button.setText(labels[i]);
            button.setOnClickListener(actions[i]);
            button.setVisibility(View.GONE);
            button.setX(i % 2 == 0 ? size.width + pad : 0);
            button.setY((i + 1) / 2 * (size.height + pad));
            ((FrameLayout) menu.getParent()).addView(button, new FrameLayout.LayoutParams(size));
            floatingButtons.add(button);
        }
        // Button extends TextView, so the first two buttons are also kept as the mute and
        // toolbar-toggle texts.
        muteText = floatingButtons.get(0);
        toolBarToggleText = floatingButtons.get(1);
        // The third button, the keyboard toggle, also reacts to a long press.
        floatingButtons.get(2).setOnLongClickListener(new ChoiceLongClickListener(this));
    }

    /** Reads the screen size again and lays the keyboard out for it. */
    public void adjustLayout(View view) {
        // Stores the current pixel size of the display, then asks the view to lay itself out
        // again.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        view.requestLayout();
    }

    /** The choices of the keyboard button's long press: the input-control profiles added to the list. */
    public void loadChoices() {
        List<ControlProfileFiles> profiles = new ArrayList<>();
        // Setting 9 holds a comma-separated list of profile ids; an empty setting splits to no
        // ids, and an id that is not a number makes parseInt throw.
        for (String id : TextUtils.split(SettingsStore.getInstance(this).getString(9, ""), ",")) {
            profiles.add(ControlProfileFiles.load(this, Integer.parseInt(id)));
        }
        // Left null while nothing is listed, so a later long press looks again.
        choiceData = profiles.isEmpty() ? null : profiles;
        // Holds the profile names in the same order as the profiles, one per profile.
        choiceItems = new String[profiles.size()];
        for (int i = 0; i < choiceItems.length; i++) {
            choiceItems[i] = profiles.get(i).name;
        }
    }

    public String wrapScript(String js) {
        // The newline ends any trailing // comment in js before the closing brace, and a throw in
        // the page only produces no result: "f()" becomes "try{f()\n}catch(e){}".
        return "try{" + js + "\n}catch(e){}";
    }

    /** Asks the page for its save and stores it in slot. */
    public void writeSlot(int slot, String description, AlertDialog dialog) {
        // The saving view is shown before the page's reply arrives at ScriptResultCallback.
        savingView.setVisibility(View.VISIBLE);
        webView.evaluateJavascript(wrapScript(scriptNames[0] + "()"), new ScriptResultCallback(this, description, slot, dialog));
    }

    /** Hands the slot's files to the page's load function with mode, and closes the save list. */
    public void openSlot(int slot, int mode) {
        // Both slot files are read as text and turned into quoted JS string literals by
        // JSONObject.quote; mode is the third argument, and the page's result is ignored.
        webView.evaluateJavascript(wrapScript(scriptNames[1] + "(" + JSONObject.quote(FileNameUtil.readText(FileNameUtil.getSlotDataPath(gamePath, slot + 1)))
                + "," + JSONObject.quote(FileNameUtil.readText(FileNameUtil.getSlotExtraPath(gamePath, slot + 1))) + "," + mode + ")"), null);
        // Expects popupWindow to be set, as this runs from the save list popup.
        popupWindow.dismiss();
    }

    /**
     * Stores a save of the page, a JSON object with "data", "extra" and the slot's info keys, in
     * slot and rewrites the index. [0]: stored; [1]: not a save.
     */
    public boolean[] applySaveData(String data, String description, int slot, boolean fromImport) {
        try {
            JSONObject save = new JSONObject(data);
            // Gson reads the same text for the slot's info keys, while the JSONObject gives the
            // raw data and extra strings.
            GameSaveEntry entry = new Gson().fromJson(data, GameSaveEntry.class);
            // optString gives "" for a missing key, so a reply with no "data" counts as not a
            // save: {false, true}.
            if (save.optString("data").isEmpty()) {
                return new boolean[] {false, true};
            }
            // A null from writeText counts as a failed write, reported as {false, false}: a save
            // that could not be stored.
            if (FileNameUtil.writeText(FileNameUtil.getSlotDataPath(gamePath, slot + 1), save.optString("data")) == null
                    || FileNameUtil.writeText(FileNameUtil.getSlotExtraPath(gamePath, slot + 1), save.optString("extra")) == null) {
                return new boolean[2];
            }
            entry.isEmpty = false;
            // The time is kept in whole seconds since the epoch, cast to int.
            entry.timestamp = (int) (System.currentTimeMillis() / 1000);
            // An empty description keeps the one that came with the save.
            if (!TextUtils.isEmpty(description)) {
                entry.gameSaveDescription = description;
            }
            // A slot outside the list makes set throw, and the catch below reports that as not a
            // save.
            saveEntries.set(slot, entry);
            // Writing the last entry adds a fresh one: with 3 entries, writing slot 2 leaves 4.
            if (slot == saveEntries.size() - 1) {
                saveEntries.add(new GameSaveEntry());
            }
            latestSaveIndex = slot;
            // The index stores the latest slot and every entry as JSON, indented by 4; its write
            // result is not checked.
            JSONObject index = new JSONObject().put("latest", slot).put("list", new JSONArray(new Gson().toJson(saveEntries)));
            FileNameUtil.writeText(FileNameUtil.getSaveIndexPath(gamePath), index.toString(4));
            return new boolean[] {true, false};
        } catch (Exception e) {
            // Text that is not a JSON object, or any other throw, counts as not a save.
            return new boolean[] {false, true};
        }
    }

    /** Has the page read each save file (as base64) into a new slot; a summary follows the last reply. */
    public void importSaveFiles(String[] paths) {
        loadingView.setVisibility(View.VISIBLE);
        isLoading = true;
        Timer timer = new Timer();
        // The task first runs after one second and then every second, given a counter starting at
        // 0 and the timer.
        timer.schedule(new LoadingTimeoutTask(this, new int[] {0}, timer), 1000, 1000);
        // Each file's result line starts as the same default text; SaveImportCallback gets the
        // array and the file's index.
        String[] messages = new String[paths.length];
        boolean[] imported = new boolean[1];
        // One-element arrays let the reply lambdas share and change the count and the flag, since
        // captured locals must be effectively final.
        int[] left = {paths.length};
        for (int i = 0; i < paths.length; i++) {
            String name = FileNameUtil.getFileName(paths[i]);
            messages[i] = getString(R.string.APKTOOL_DUPLICATE_string_0x7f1201ce);
            SaveImportCallback callback = new SaveImportCallback(this, messages, i, name, imported);
            String content = "";
            try {
                // The file is read whole and sent as base64 without line breaks; a read failure
                // leaves content empty.
                content = Base64.encodeToString(Files.readAllBytes(new File(paths[i]).toPath()), Base64.NO_WRAP);
            } catch (IOException ignored) {
                // the page answers an empty file with a failure
            }
            webView.evaluateJavascript(wrapScript(scriptNames[2] + "(" + JSONObject.quote(name) + "," + JSONObject.quote(content) + ")"), value -> {
                callback.onReceiveValue(value);
                // WebView delivers evaluateJavascript results on the UI thread, so the countdown
                // runs on one thread. With 3 paths, the third reply to arrive brings left to 0 and
                // shows the summary; an empty paths array sends no script, so no summary follows.
                if (--left[0] == 0) {
                    loadingFinished = true;
                    isLoading = false;
                    // The summary joins each file's line with newlines and carries the shared
                    // imported flag.
                    runOnUiThread(new MessageDialogTask(this, TextUtils.join("\n", messages), imported[0]));
                }
            });
        }
    }

    /** Whether a popup of the player shows, and whether popups wait for an import. */
    public final class PopupState {
        public boolean isShowing() {
            // No popup made yet counts as not showing.
            return popupWindow != null && popupWindow.isShowing();
        }

        public boolean isLocked() {
            // Popups stay locked while an import waits for the page's replies.
            return isLoading;
        }
    }
}
