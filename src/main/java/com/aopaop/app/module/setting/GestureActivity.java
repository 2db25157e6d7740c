/*
 * Loads the gesture library file from the external files dir and lists each stored gesture. It
 * reads the prediction threshold and the recognize delay from GestureSettingActivity's settings.
 * Each stroke end schedules a GestureRecognizeTask on the main-thread handler after recognizeDelay
 * ms. A new stroke start or end removes the pending task, so recognition runs only after drawing
 * has paused for the whole delay.
 */
package com.aopaop.app.module.setting;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.entity.gesture.GestureEntity;
import com.meta.yxgt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.GestureAdapter;
import app.storage.permission.GestureItemDialogListener;
import app.storage.permission.GestureRecognizeTask;

/**
 * The gestures of the library in the external files dir. A gesture drawn on the overlay is
 * matched against them once the recognize delay has passed; a long press on one offers to delete
 * it.
 */
public class GestureActivity extends AppCompatActivity implements GestureOverlayView.OnGesturingListener {
    public Context context;
    public GestureLibrary gestureLibrary;
    /**
     * Setting 0, stored as a string; by default "3".
     */
    public double predictionThreshold;
    /**
     * Display names from gesture_names, handed to the adapter.
     */
    public String[] gestureNames;
    public List<GestureEntity> gestureList = new ArrayList<>();
    public GestureAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GestureRecognizeTask pending;
    /**
     * Setting 2, in milliseconds; by default "500".
     */
    private long recognizeDelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        context = this;
        gestureNames = getResources().getStringArray(R.array.gesture_names);
        predictionThreshold = Double.parseDouble(GestureSettingActivity.setting(this, 0));
        recognizeDelay = Long.parseLong(GestureSettingActivity.setting(this, 2));
        // When the file does not exist, load fails and the list starts empty.
        gestureLibrary = GestureLibraries.fromFile(new File(getExternalFilesDir(null), "gestures"));
        gestureLibrary.load();
        // One entry name can hold several gestures, so a name can appear on more than one row.
        for (String name : gestureLibrary.getGestureEntries()) {
            for (Gesture gesture : gestureLibrary.getGestures(name)) {
                gestureList.add(new GestureEntity(name, gesture));
            }
        }
        RecyclerView list = findViewById(R.id.gesture_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GestureAdapter(list, gestureList, gestureNames);
        // The long-press listener gets this activity, so it can reach the library, the list and
        // the adapter through the public fields.
        adapter.onItemLongClick = new GestureItemDialogListener(this);
        list.setAdapter(adapter);
        ((GestureOverlayView) findViewById(R.id.gesture_overlay)).addOnGesturingListener(this);
    }

    @Override
    public void onGesturingStarted(GestureOverlayView overlay) {
        // A stroke starting before the delay runs out cancels the pending task, so a multi-stroke
        // drawing is judged only as a whole.
        handler.removeCallbacks(pending);
    }

    @Override
    public void onGesturingEnded(GestureOverlayView overlay) {
        handler.removeCallbacks(pending);
        // The task holds the overlay that was drawn on. Only the newest task is kept in pending,
        // so only that one can be cancelled.
        pending = new GestureRecognizeTask(this, overlay);
        handler.postDelayed(pending, recognizeDelay);
    }
}
