/*
 * Reacts to a selection in a radio group by storing a mode byte on the profile being edited,
 * marking the profile as changed and redrawing the editor's controls view.
 */
package app.controls.ui;

import android.widget.RadioGroup;

import com.aopaop.app.module.setting.inputcontrol.ControlProfile;
import com.aopaop.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.meta.yxgt.R;

public final class ControlsRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    public final ControlsEditorActivity activity;
    public final ControlProfile profile;

    public ControlsRadioListener(ControlsEditorActivity activity, ControlProfile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        short mode;
        // Only the R.id.cdiv button gives mode 1. Any other checked id gives 0, including -1,
        // which the group reports when its selection is cleared.
        if (checkedId == R.id.cdiv) {
            mode = 1;
        } else {
            mode = 0;
        }

        profile.mode = (byte)mode;
        profile.dirty = true;
        activity.controlsView.invalidate();
    }
}
