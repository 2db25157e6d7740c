/*
 * Loads one input-control profile, draws its elements as a row of circles, and lets a tap choose
 * the element whose key pickers and mode fill the side panel. Edits go straight into the in-memory
 * elements and set their dirty flag. onPause writes the elements back only when some element is
 * dirty. The bindings screen is opened with the same profile id and saves through its own fresh
 * load, so each screen replaces only its own list in the stored file.
 */
package com.aopaop.app.module.setting.inputcontrol;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aopaop.app.core.AppUtils;
import com.meta.yxgt.R;

import app.controls.ui.ControlsRadioListener;
import app.controls.ui.ControlsUpdateRunnable;
import app.controls.ui.SpinnerOptions;

/**
 * Edits the elements of the profile of the int extra "profile_id"; changed ones are saved on pause.
 */
public class ControlsEditorActivity extends AppCompatActivity {
    public View controlsView;
    private ControlProfileFiles profile;
    /**
     * The element the panel edits and the view draws yellow; it is null until the first tap, so no
     * circle is yellow at first.
     */
    private ControlProfile selected;
    private View panel;
    private RadioGroup modeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controls_editor);
        // A missing extra reads as id 0.
        profile = ControlProfileFiles.load(this, getIntent().getIntExtra("profile_id", 0));
        setTitle(profile.name);
        panel = findViewById(R.id.element_panel);
        modeGroup = findViewById(R.id.mode_group);
        controlsView = new ControlsView();
        ((ViewGroup) findViewById(R.id.controls_frame)).addView(controlsView);
        findViewById(R.id.open_bindings).setOnClickListener(v -> startActivity(
                new Intent(this, ExternalControllerBindingsActivity.class).putExtra("profile_id", profile.id)));
    }

    private void select(ControlProfile element) {
        selected = element;
        panel.setVisibility(View.VISIBLE);
        new ControlsUpdateRunnable(this, 0, element, panel).run();
        // The listener is removed first because RadioGroup.check fires the change listener, which
        // would otherwise treat showing the stored mode as a user change; mode 1 maps to cdiv and
        // every other mode to the default button.
        modeGroup.setOnCheckedChangeListener(null);
        modeGroup.check(element.mode == 1 ? R.id.cdiv : R.id.mode_default);
        modeGroup.setOnCheckedChangeListener(new ControlsRadioListener(this, element));
        // Redraws so the yellow highlight moves to the newly selected element.
        controlsView.invalidate();
    }

    /** Adds a row with the label and a key picker for the element's action at index. */
    public void addOptionRow(ControlProfile element, LinearLayout group, int index, int labelRes) {
        LinearLayout row = new LinearLayout(this);
        TextView label = new TextView(this);
        label.setText(labelRes);
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, SpinnerOptions.firstCategoryValues()));
        // A spinner also reports its initial selection through onItemSelected, so the equality
        // check below keeps a picker that shows the stored action from marking the element dirty.
        AppUtils.setSpinnerSelectionFromValue(spinner, element.actions[index]);
        spinner.setOnItemSelectedListener(new ItemSelection(position -> {
            String value = (String) spinner.getItemAtPosition(position);
            if (!value.equals(element.actions[index])) {
                element.actions[index] = value;
                element.dirty = true;
            }
        }));
        row.addView(label);
        row.addView(spinner);
        group.addView(row);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // dirty is transient, so Gson leaves it out of the written file.
        if (profile.elements.stream().anyMatch(element -> element.dirty)) {
            ControlProfileFiles file = ControlProfileFiles.load(this, profile.id); // keeps saved bindings
            // Only the elements are replaced; the name and bindings are kept as they are on disk
            // now.
            file.elements = profile.elements;
            file.save(this);
        }
    }

    /** Draws the elements side by side: the selected one yellow, those in mode 1 cyan. */
    private class ControlsView extends View {
        private final Paint paint = new Paint();

        ControlsView() {
            super(ControlsEditorActivity.this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Each element gets an equal slot: a 600-pixel view with 3 elements gives 200-pixel
            // slots centred at 100, 300 and 500; the max(1, ...) keeps the width finite for an
            // empty list.
            float width = getWidth() / (float) Math.max(1, profile.elements.size());
            for (int i = 0; i < profile.elements.size(); i++) {
                ControlProfile element = profile.elements.get(i);
                // Selection wins over mode, so a selected mode-1 element is drawn yellow.
                paint.setColor(element == selected ? Color.YELLOW : element.mode == 1 ? Color.CYAN : Color.LTGRAY);
                // The radius is a third of the smaller of slot width and height, so a circle never
                // reaches into a neighbouring slot.
                canvas.drawCircle(width * i + width / 2, getHeight() / 2f, Math.min(width, getHeight()) / 3, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int count = profile.elements.size();
            if (event.getAction() == MotionEvent.ACTION_UP && count > 0) {
                // The slot index is x times count over width: with width 600 and 3 elements, x 450
                // gives 2. The clamp covers x equal to the width, which would give 3.
                select(profile.elements.get(Math.min(count - 1, (int) (event.getX() * count / getWidth()))));
            }
            // Returning true claims the gesture from ACTION_DOWN on, which is needed for the
            // ACTION_UP to reach this view.
            return true;
        }
    }
}
