/*
 * Matches the gesture currently drawn on an overlay against the activity's gesture library and
 * keeps each prediction that scores above the activity's threshold. Recognition runs on whatever
 * thread executes run(). Every view change is posted through runOnUiThread. There the overlay is
 * cleared, and then either a non-cancelable dialog lists the matches or a toast reports that none
 * matched.
 */
package app.storage.permission;

import android.app.AlertDialog;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.aopaop.app.module.setting.GestureActivity;
import com.meta.yxgt.R;

import java.util.ArrayList;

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
        ArrayList<Prediction> predictions = gestureActivity.gestureLibrary.recognize(this.overlay.getGesture());
        // matches only serves as a count. text collects the same lines, each ending in a
        // newline, for the dialog.
        final ArrayList matches = new ArrayList();
        String text = "";
        for (Prediction prediction : predictions) {
            // The comparison is strict. With a threshold of 2.0 and scores 3.5, 2.0 and 1.1, only
            // the 3.5 prediction is kept.
            if (prediction.score > gestureActivity.predictionThreshold) {
                StringBuilder sb = new StringBuilder();
                // Each library entry name must parse as an integer index into gestureNames, such
                // as "0". A non-numeric name throws NumberFormatException, and an index past the
                // array end throws ArrayIndexOutOfBoundsException.
                sb.append(gestureActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120262, new Object[]{gestureActivity.gestureNames[Integer.parseInt(prediction.name)], "" + prediction.score}));
                matches.add(sb.toString());
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append(text);
                textBuilder.append(gestureActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120262, new Object[]{gestureActivity.gestureNames[Integer.parseInt(prediction.name)], "" + prediction.score}));
                textBuilder.append("\n");
                text = textBuilder.toString();
            }
        }
        // Copied into a local that is never reassigned, so the inner Runnable can capture it.
        String message = text;
        gestureActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                GestureRecognizeTask gestureRecognizeTask = GestureRecognizeTask.this;
                // Passing true clears the drawn gesture with the fade-out animation.
                gestureRecognizeTask.overlay.clear(true);
                if (matches.size() > 0) {
                    // trim() drops the newline that ends the last line. Because the dialog is not
                    // cancelable, it closes only through its OK button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(gestureRecognizeTask.activity.context, android.R.style.Theme_DeviceDefault_Dialog)).setCancelable(false).setMessage(message.trim()).setPositiveButton(com.aopaop.im.R.string.ok, new GestureResultOkListener());
                    builder.show();
                    return;
                }
                Toast.makeText(gestureRecognizeTask.activity.context, R.string.APKTOOL_DUPLICATE_string_0x7f120254, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
