/*
 * Shows the stored controller bindings of one profile in a RecyclerView, one row each, with a
 * category spinner and a value spinner. A change edits the ControllerBinding in place and calls
 * save, which loads the profile file again and swaps in this screen's binding list, so the
 * elements written by the editor stay as stored. Each change is written at once; nothing is saved
 * on leaving.
 */
package com.aopaop.app.module.setting.inputcontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meta.yxgt.R;

import java.util.List;

import adapter.AdapterBase;
import app.controls.ui.ControllerBinding;
import app.controls.ui.ControlsUpdateRunnable;

/** The bindings of the profile of the int extra "profile_id", a row each, saved when changed. */
public class ExternalControllerBindingsActivity extends AppCompatActivity {
    private int profileId;
    /**
     * The list the adapter shows and the rows edit; save writes this same list.
     */
    private List<ControllerBinding> bindings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileId = getIntent().getIntExtra("profile_id", 0);
        bindings = ControlProfileFiles.load(this, profileId).bindings;
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ExternalBindingsAdapter(list));
        setContentView(list);
    }

    private void save() {
        // Loading again instead of keeping a copy picks up elements saved since this screen
        // opened.
        ControlProfileFiles file = ControlProfileFiles.load(this, profileId);
        file.bindings = bindings;
        file.save(this);
    }

    public class ExternalBindingsAdapter extends AdapterBase {
        public ExternalBindingsAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BindingRow(LayoutInflater.from(context).inflate(R.layout.item_controller_binding, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BindingRow row = (BindingRow) holder;
            ControllerBinding binding = bindings.get(position);
            // Listeners are set anew on each bind, since rows are recycled and each lambda must
            // write to this position's binding; they are set before setSelection so its callback
            // is handled.
            row.categorySpinner.setOnItemSelectedListener(new ItemSelection(category -> {
                // The category is the spinner position; only a real change saves, so the callback
                // fired by setSelection with the stored category writes nothing, though
                // ControlsUpdateRunnable still runs for the row.
                if (binding.category != category) {
                    binding.category = category;
                    save();
                }
                new ControlsUpdateRunnable(row, 1, context, binding).run();
            }));
            row.valueSpinner.setOnItemSelectedListener(new ItemSelection(index -> {
                // The value is the spinner's item text; the comparison keeps the spinner's own
                // initial callback from saving an unchanged value.
                if (!binding.value.equals(row.valueSpinner.getItemAtPosition(index))) {
                    binding.value = (String) row.valueSpinner.getItemAtPosition(index);
                    save();
                }
            }));
            // Shows the stored category, then hands the row and binding to ControlsUpdateRunnable
            // directly instead of waiting for the spinner callback.
            row.categorySpinner.setSelection(binding.category);
            new ControlsUpdateRunnable(row, 1, context, binding).run();
        }

        @Override
        public int getItemCount() {
            // One row per stored binding; an empty list shows no rows.
            return bindings.size();
        }

        public static class BindingRow extends AdapterBase.GestureItem {
            public final Spinner categorySpinner;
            public final Spinner valueSpinner;

            public BindingRow(View view) {
                super(view);
                categorySpinner = (Spinner) findView(R.id.binding_category);
                valueSpinner = (Spinner) findView(R.id.binding_value);
            }
        }
    }
}
