package app.storage.permission;

import android.app.AlertDialog;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.aopaop.app.module.setting.GestureActivity;
import com.meta.yxgt.R;

import java.util.ArrayList;

/**
 * Matches the drawn gesture against the activity's library and reports every prediction above the
 * threshold.
 */
public final class GestureRecognizeTask implements Runnable {
    public final GestureActivity activity;
    public final GestureOverlayView overlay;

    public GestureRecognizeTask(GestureActivity gestureActivity, GestureOverlayView gestureOverlayView) {
        this.activity = gestureActivity;
        this.overlay = gestureOverlayView;
    }

    @Override
    public final void run() {
        GestureActivity gestureActivity = this.activity;
        ArrayList<Prediction> recognize = gestureActivity.gestureLibrary.recognize(this.overlay.getGesture());
        // arrayList only counts the matches. str collects the same lines, each ending in a
        // newline, for the dialog.
        final ArrayList arrayList = new ArrayList();
        String str = "";
        for (Prediction prediction : recognize) {
            // Keeps only scores strictly above the threshold. prediction.name must be a numeric
            // index into gestureNames, or parseInt or the array lookup throws.
            if (prediction.score > gestureActivity.predictionThreshold) {
                StringBuilder sb = new StringBuilder();
                sb.append(gestureActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120262, new Object[]{gestureActivity.gestureNames[Integer.parseInt(prediction.name)], "" + prediction.score}));
                arrayList.add(sb.toString());
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append(gestureActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120262, new Object[]{gestureActivity.gestureNames[Integer.parseInt(prediction.name)], "" + prediction.score}));
                sb2.append("\n");
                str = sb2.toString();
            }
        }
        String str2 = str;
        // Dialogs and toasts must be created on the UI thread, so the result is posted there.
        gestureActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                GestureRecognizeTask gestureRecognizeTask = GestureRecognizeTask.this;
                // The overlay is cleared before the result appears, whatever the outcome.
                gestureRecognizeTask.overlay.clear(true);
                if (arrayList.size() > 0) {
                    // trim drops the trailing newline. The dialog is not cancelable, so only OK
                    // closes it.
                    AlertDialog.Builder positiveButton = new AlertDialog.Builder(new ContextThemeWrapper(gestureRecognizeTask.activity.context, android.R.style.Theme_DeviceDefault_Dialog)).setCancelable(false).setMessage(str2.trim()).setPositiveButton(com.aopaop.im.R.string.ok, new GestureResultOkListener());
                    positiveButton.show();
                    return;
                }
                Toast.makeText(gestureRecognizeTask.activity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120254, 0).show();
            }
        });
    }
}
