package com.aopaop.app.module.home.game.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.game.LocalGameEntity;
import com.aopaop.app.entity.game.LocalGameStore;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meta.yxgt.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import adapter.AdapterBase;
import adapter.TextListAdapter;
import dialog.DialogAction;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import util.FileNameUtil;

/**
 * Base of a game's settings screens: a button above a list. Each screen is started for one game
 * ("extra_local_game_bean") and reads and writes the stored copy of it, so it sees what the other
 * screens saved. The Add* screens edit the item at the "position" they are given; a position equal
 * to the "size" adds one.
 */
public class GameSettingsActivity extends AppCompatActivity {
    public static final String EXTRA_GAME = "extra_local_game_bean";
    public Context context;
    public LocalGameEntity gameEntity;
    public LinearLayout root;
    public Button button;
    public RecyclerView list;
    public TextListAdapter adapter;
    /** The request code of the screen's storage permission; a grant runs onStorageGranted. */
    public int storageCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        gameEntity = (LocalGameEntity) getIntent().getSerializableExtra(EXTRA_GAME);
        readGame();
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        button = new Button(this);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        root.addView(button);
        root.addView(list);
        setContentView(root);
    }

    /** Shows the items in the list, a tap on a row going to click and a long press to longClick. */
    public void showList(List<?> items, AdapterBase.ItemClickListener click, AdapterBase.ItemChoiceListener longClick) {
        adapter = new TextListAdapter(list, items);
        adapter.label = this::label;
        adapter.onItemClick = click;
        adapter.onItemLongClick = longClick;
        list.setAdapter(adapter);
    }

    /** The text of an item's row. */
    public CharSequence label(Object item) {
        return String.valueOf(item);
    }

    /** Reads the game again from the store. */
    public void readGame() {
        gameEntity = new LocalGameStore(this).get(gameEntity);
    }

    public void saveGame() {
        new LocalGameStore(this).put(gameEntity);
    }

    /** A list the game keeps as JSON array text: its patch groups or its virtual gamepads. */
    public static <T> ArrayList<T> readList(String json, Class<T> type) {
        ArrayList<T> items = new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
        return items == null ? new ArrayList<>() : items;
    }

    /** Puts the edited item at the position this screen was given. */
    public <T> void putAt(List<T> items, T item) {
        int position = getIntent().getIntExtra("position", 0);
        if (position == getIntent().getIntExtra("size", 0)) {
            items.add(item);
        } else {
            items.set(position, item);
        }
    }

    public static Intent editor(Activity activity, Class<?> screen, Serializable item, int position, int size) {
        return new Intent(activity, screen).putExtra("item", item).putExtra("position", position).putExtra("size", size);
    }

    /** The screens started from here are for the same game. */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent.putExtra(EXTRA_GAME, gameEntity));
    }

    /** Runs onStorageGranted when storage is held, else asks for it, with a rationale when one is due. */
    public void withStorage(String[] permissions, PermissionRequest request) {
        if (PermissionUtils.hasSelfPermissions(this, permissions)) {
            onStorageGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog)).setMessage(R.string.game_settings_storage)
                    .setPositiveButton(R.string.APKTOOL_DUPLICATE_string_0x7f12004e, new DialogAction(request, 0))
                    .setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f120132, new DialogAction(request, 1)).show();
        } else {
            request.proceed();
        }
    }

    public void onStorageGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != storageCode) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            onStorageGranted();
        } else {
            Toast.makeText(this, R.string.APKTOOL_DUPLICATE_string_0x7f120465, Toast.LENGTH_SHORT).show();
        }
    }

    /** Lets the user pick a file with one of the extensions (any file for null) in storage. */
    public void pickFile(CharSequence title, String[] extensions, DialogSelectionListener listener) {
        DialogProperties properties = new DialogProperties();
        properties.root = new File("/sdcard");
        properties.error_dir = properties.root;
        properties.offset = FileNameUtil.getStorageDir();
        properties.extensions = extensions;
        FilePickerDialog picker = new FilePickerDialog(this, properties, android.R.style.Theme_DeviceDefault);
        picker.setTitle(title);
        picker.setDialogSelectionListener(listener);
        picker.show();
    }
}
