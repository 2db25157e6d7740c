/*
 * Adapts AdapterView.OnItemSelectedListener to an IntConsumer: each selection passes only its
 * position to the action, and losing the selection does nothing.
 */
package com.aopaop.app.module.setting.inputcontrol;

import android.view.View;
import android.widget.AdapterView;

import java.util.function.IntConsumer;

/** Hands the position a spinner selects to an action. */
final class ItemSelection implements AdapterView.OnItemSelectedListener {
    private final IntConsumer action;

    ItemSelection(IntConsumer action) {
        this.action = action;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        action.accept(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
