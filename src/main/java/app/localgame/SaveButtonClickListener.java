/*
 * Handles the add-game dialog's save button in two modes, chosen by the checkbox. When unchecked,
 * it validates the typed URL, hides the buttons and runs SaveRunnable on a new thread, and
 * ResultRunnable later reports that result. When checked, it moves the shared index and offset
 * counters and runs ResetRunnable on a new thread, which reports failure through
 * ShowErrorRunnable. The one-element arrays are shared with the dialog code and the worker
 * threads, so changes made here are seen there.
 */
package app.localgame;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.meta.yxgt.R;

public final class SaveButtonClickListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;
    public final boolean[] flag;
    public final int[] indexHolder;
    public final CheckBox checkBox;
    public final Button button;
    public final Button retryButton;
    public final boolean autoStart;
    public final TextView statusView;
    /**
     * Holds the last URL submitted, so the same value is not sent twice in a row.
     */
    public final String[] lastInput;
    public final boolean overwrite;
    public final int[] offsetHolder;

    public final String gamePath;
    public final LinearProgressIndicator progressIndicator;
    public final int[] resultHolder;
    public final AlertDialog progressDialog;
    public final String gameName;
    public final EditText inputText;
    public final String extraInfo;
    public final TextView hintView;
    public final TextInputLayout inputLayout;
    public final TextView errorView;
    public final TextView messageView;
    /**
     * This is the upper bound for indexHolder[0]. When the counters wrap around below,
     * offsetHolder[0] restarts at maxIndex - 1.
     */
    public final int maxIndex;
    public final boolean[] cancelFlag;

    public SaveButtonClickListener(AddLocalGameActivity activity, CheckBox checkBox, boolean[] flag, Button button, int[] indexHolder, int maxIndex, int[] offsetHolder, int[] resultHolder, TextView statusView, boolean[] cancelFlag, EditText inputText, TextView hintView, LinearProgressIndicator progressIndicator, TextView messageView, boolean overwrite, String gamePath, String gameName, String extraInfo, boolean autoStart, AlertDialog progressDialog, TextInputLayout inputLayout, TextView errorView, Button retryButton, String[] lastInput) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.flag = flag;
        this.button = button;
        this.indexHolder = indexHolder;
        this.maxIndex = maxIndex;
        this.offsetHolder = offsetHolder;
        this.resultHolder = resultHolder;
        this.statusView = statusView;
        this.cancelFlag = cancelFlag;
        this.inputText = inputText;
        this.hintView = hintView;
        this.progressIndicator = progressIndicator;
        this.messageView = messageView;
        this.overwrite = overwrite;
        this.gamePath = gamePath;
        this.gameName = gameName;
        this.extraInfo = extraInfo;
        this.autoStart = autoStart;
        this.progressDialog = progressDialog;
        this.inputLayout = inputLayout;
        this.errorView = errorView;
        this.retryButton = retryButton;
        this.lastInput = lastInput;
    }

    @Override
    public final void onClick(View view) {
        if (!this.checkBox.isChecked()) {
            String url = this.inputText.getText().toString();
            if (TextUtils.isEmpty(url)) {
                this.inputLayout.setError(this.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120447));
                return;
            }
            // lastInput[0] is set before the thread starts. After a failed fetch, the same text is
            // still refused here until the user changes it.
            if (url.equals(this.lastInput[0])) {
                this.inputLayout.setError(this.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200c9));
                return;
            }
            // The buttons are hidden so they cannot start a second thread while this one runs.
            this.retryButton.setVisibility(View.INVISIBLE);
            this.button.setVisibility(View.INVISIBLE);
            lastInput[0] = url;
            this.activity.showStatus(this.activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120635), true);
            new Thread(new SaveRunnable(this, url)).start();
        } else {
            // flag[0] is cleared here. ShowErrorRunnable reads it later to decide whether to
            // re-enable retryButton.
            this.flag[0] = false;
            this.button.setVisibility(View.INVISIBLE);
            // Each tap creates a fresh one-element flag, and only this ResetRunnable receives it.
            boolean[] isCanceling = new boolean[]{false};
            // The offset steps down while the index is below maxIndex and the offset is not zero.
            // Otherwise everything restarts: index 0, offset maxIndex - 1 and result 0. Example
            // with maxIndex 3 and index 0: an offset of 2 becomes 1 and then 0, and the next tap
            // resets the offset to 2 and the result to 0.
            if (this.indexHolder[0] < this.maxIndex && this.offsetHolder[0] != 0) {
                offsetHolder[0] -= 1;
            } else {
                indexHolder[0] = 0;
                offsetHolder[0] = maxIndex - 1;
                resultHolder[0] = 0;
            }
            new Thread(new ResetRunnable(this, isCanceling)).start();
        }
    }
}
