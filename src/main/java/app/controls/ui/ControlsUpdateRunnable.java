/*
 * Packs one deferred UI or database step into a Runnable, chosen by an action code plus three
 * untyped slots whose types depend on that code. Action 0 rebuilds the settings panel for a
 * control profile. Action 1 refills a binding row's value spinner to match its category. Any other
 * code hands work to an ObjectBox store as an asynchronous transaction. Callers must put objects
 * of the matching types in target, argument and extra, because run casts them without checking.
 */
package app.controls.ui;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.aopaop.app.core.AppUtils;
import com.aopaop.app.module.setting.inputcontrol.ControlProfile;
import com.aopaop.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.aopaop.app.module.setting.inputcontrol.ExternalControllerBindingsActivity;
import com.meta.yxgt.R;

import io.objectbox.BoxStore;
import io.objectbox.TxCallback;

import java.util.concurrent.Callable;

public final class ControlsUpdateRunnable implements Runnable{
    public final Object target;
    public final int action;
    public final Object argument;
    public final Object extra;

    public ControlsUpdateRunnable(Object target, int action, Object argument, Object extra){
        this.action = action;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (action){
            case 0:
                ControlsEditorActivity target = (ControlsEditorActivity)this.target;
                ControlProfile controlProfile = (ControlProfile)argument;
                View view = (View)extra;

                // Show only the settings that apply to the control's type
                int type = controlProfile.type;
                // Every optional section is hidden first so that nothing from a previous type
                // stays visible. Type 1 then shows the radius, name and action group sections,
                // type 3 shows only the linear action section, and other types show none.
                view.findViewById(R.id.shape_radius).setVisibility(View.GONE);
                view.findViewById(R.id.shape_name).setVisibility(View.GONE);
                view.findViewById(R.id.group_action).setVisibility(View.GONE);
                view.findViewById(R.id.linear_action).setVisibility(View.GONE);

                if (type == 1) {
                    view.findViewById(R.id.shape_radius).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.shape_name).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.group_action).setVisibility(View.VISIBLE);
                } else if (type == 3) {
                    view.findViewById(R.id.linear_action).setVisibility(View.VISIBLE);
                }

                LinearLayout group = (LinearLayout)view.findViewById(R.id.action_list);
                // The list is emptied before rows are added so that running this again does not
                // stack duplicate rows.
                group.removeAllViews();
                // Type 1 gets a single key row at index 0. Types 2, 4 and 5 get four direction
                // rows, with indices 0 to 3 for left, right, up and down. Any other type leaves
                // the list empty.
                if (controlProfile.type == 1) {
                    target.addOptionRow(controlProfile, group, 0, R.string.key);
                } else if (controlProfile.type == 2 || controlProfile.type == 4 || controlProfile.type == 5) {
                    target.addOptionRow(controlProfile, group, 0, R.string.left);
                    target.addOptionRow(controlProfile, group, 1, R.string.right);
                    target.addOptionRow(controlProfile, group, 2, R.string.up);
                    target.addOptionRow(controlProfile, group, 3, R.string.down);
                }
                break;
            case 1:
                ExternalControllerBindingsActivity.ExternalBindingsAdapter.BindingRow bindingRow = (ExternalControllerBindingsActivity.ExternalBindingsAdapter.BindingRow)this.target;
                Context context = (Context)argument;
                ControllerBinding controllerBinding = (ControllerBinding)extra;

                String[] spinnerData = null;

                // The category spinner's position picks which option list feeds the value spinner.
                // Positions 0 to 3 each map to one list.
                int bindingRowSpinner = bindingRow.categorySpinner.getSelectedItemPosition();

                if(bindingRowSpinner == 0){
                    spinnerData = SpinnerOptions.firstCategoryValues();
                }
                else if(bindingRowSpinner == 1){
                    spinnerData = SpinnerOptions.secondCategoryValues();
                }
                else if(bindingRowSpinner == 2){
                    spinnerData = SpinnerOptions.thirdCategoryValues();
                }
                else if(bindingRowSpinner == 3){
                    spinnerData = SpinnerOptions.fourthCategoryValues();
                }

                ArrayAdapter<String> updatedAdapter = new ArrayAdapter<>(
                        context, android.R.layout.simple_spinner_dropdown_item, spinnerData);

                // A new adapter replaces the old one, so the value choices follow the current
                // category. The selection is then set from the binding's stored value in text
                // form.
                bindingRow.valueSpinner.setAdapter(updatedAdapter);
                AppUtils.setSpinnerSelectionFromValue(bindingRow.valueSpinner, controllerBinding.value.toString());
                break;
            case 2:
                BoxStore boxStoreTarget = (BoxStore)this.target;
                Callable txTask = (Callable)this.argument;
                TxCallback txCallback = (TxCallback)this.extra;
                // callInTxAsync runs the Callable inside a transaction off the calling thread and
                // passes its result or error to the TxCallback.
                boxStoreTarget.callInTxAsync(txTask, txCallback);
                break;
            // Any action other than 0, 1 or 2 lands here. The Runnable runs in an asynchronous
            // transaction in the same way, and no computed value goes to the callback.
            default:
                BoxStore boxStoreTarget2 = (BoxStore)this.target;
                Runnable r = (Runnable)this.argument;
                TxCallback txCb = (TxCallback)this.extra;
                boxStoreTarget2.runInTxAsync(r, txCb);
                break;
        }
    }
}
