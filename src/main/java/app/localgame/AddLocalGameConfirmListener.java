/*
 * Starts importing a local game once the user confirms the add dialog. It resets the activity's
 * progress counters and state flags, inflates a progress view and stores its widgets in activity
 * fields. It then shows a non-cancelable dialog and wires its three buttons after show(). The
 * import itself runs as AddLocalGameTask on a new thread, which gets the same activity plus this
 * dialog and the max-count view. Values captured at construction, such as the copy flag, paths and
 * skip flag, are passed to it unchanged.
 */
package app.localgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import adapter.InputControlAdapter;

import com.aopaop.app.module.home.game.local.AddLocalGameActivity;
import com.aopaop.app.module.home.game.local.AddLocalGameTask;
import com.aopaop.app.module.home.game.local.FinishAddGameClickListener;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.meta.yxgt.R;

import java.util.ArrayList;

import model.InputControlItem;

/**
 * All fields are fixed at construction. The checkbox and edit text are only read inside onClick,
 * so their state at click time decides the custom text.
 */
public final class AddLocalGameConfirmListener implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity;
    public final CheckBox checkBox;
    public final EditText editText;
    public final boolean copyFiles;
    public final String savePath;
    public final String gameName;
    public final String gameDir;
    public final String gameSource;
    public final boolean skipCheck;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A checked box means no custom text (null). Otherwise the edit text is passed as is, even
        // when empty.
        String customText = !checkBox.isChecked() ? editText.getText().toString() : null;
        boolean copy = copyFiles;
        String path = savePath;
        String name = gameName;
        String dir = gameDir;
        String source = gameSource;
        boolean skip = skipCheck;
        AddLocalGameActivity addLocalGameActivity = activity;
        addLocalGameActivity.showLoading(addLocalGameActivity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120681), true);
        // Counters and flags are reset so nothing from an earlier import carries over. Max count
        // and max size start at 1, not 0.
        addLocalGameActivity.currentCount = 0;
        addLocalGameActivity.maxCount = 1;
        addLocalGameActivity.currentSize = 0L;
        addLocalGameActivity.maxSize = 1L;
        addLocalGameActivity.isCancelled = false;
        addLocalGameActivity.isFinished = false;
        addLocalGameActivity.isFailed = false;
        addLocalGameActivity.isPaused = false;
        addLocalGameActivity.isRunning = true;
        ArrayList<InputControlItem> items = addLocalGameActivity.items;
        // The old list is cleared before a new one replaces it below, so anything still holding
        // the old list sees it empty.
        if (items != null) {
            items.clear();
        }
        // Inflated with no parent because setView on the dialog later becomes its container.
        View contentView = ((LayoutInflater) addLocalGameActivity.getSystemService("layout_inflater")).inflate(R.layout.APKTOOL_DUPLICATE_layout_0x7f0c01c1, null);
        addLocalGameActivity.titleText = (TextView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904e8);
        addLocalGameActivity.doneText = (TextView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904e2);
        addLocalGameActivity.countLayout = (RelativeLayout) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904ee);
        addLocalGameActivity.currentCountText = (TextView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904e1);
        // The max-count view is kept local, not stored on the activity, and is handed to the task
        // directly.
        TextView maxCountText = (TextView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904e9);
        addLocalGameActivity.sizeLayout = (RelativeLayout) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904ef);
        addLocalGameActivity.currentSizeText = (TextView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904e0);
        addLocalGameActivity.maxSizeText = (TextView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904ea);
        addLocalGameActivity.infoText = (TextView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904e4);
        addLocalGameActivity.detailText = (TextView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904e5);
        addLocalGameActivity.statusText = (TextView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904e7);
        addLocalGameActivity.itemList = (RecyclerView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904e6);
        addLocalGameActivity.progressIndicator = (LinearProgressIndicator) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0904de);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090363);
        addLocalGameActivity.stateIcon = imageView;
        imageView.setOnClickListener(new StateIconClickListener(addLocalGameActivity));
        addLocalGameActivity.doneText.setText("0");
        addLocalGameActivity.currentCountText.setText("" + addLocalGameActivity.currentCount);
        maxCountText.setText("" + addLocalGameActivity.maxCount);
        addLocalGameActivity.currentSizeText.setText("" + addLocalGameActivity.currentSize);
        addLocalGameActivity.maxSizeText.setText("" + addLocalGameActivity.maxSize);
        addLocalGameActivity.progressIndicator.setProgress(0);
        addLocalGameActivity.statusText.setText("");
        addLocalGameActivity.infoText.setText("");
        addLocalGameActivity.detailText.setText("");
        // The list and the count and size sections start hidden.
        addLocalGameActivity.stateIcon.setVisibility(View.VISIBLE);
        addLocalGameActivity.stateIcon.setImageDrawable(AppCompatResources.getDrawable(addLocalGameActivity.context, R.drawable.APKTOOL_DUPLICATE_drawable_0x7f080205));
        // The display stays awake while the import runs.
        addLocalGameActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        addLocalGameActivity.itemList.setVisibility(View.GONE);
        addLocalGameActivity.countLayout.setVisibility(View.GONE);
        addLocalGameActivity.sizeLayout.setVisibility(View.GONE);
        // A fresh list and a new InputControlAdapter bound to it are both stored on the activity,
        // replacing the cleared list above.
        addLocalGameActivity.items = new ArrayList<>();
        InputControlAdapter inputControlAdapter = new InputControlAdapter(addLocalGameActivity.itemList, addLocalGameActivity.items);
        addLocalGameActivity.itemAdapter = inputControlAdapter;
        addLocalGameActivity.itemList.setAdapter(inputControlAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(addLocalGameActivity.context, android.R.style.Theme_DeviceDefault_DayNight));
        // Back presses and outside taps cannot dismiss the dialog. Buttons get null listeners here
        // because their real listeners are set on the Button objects after show().
        builder.setCancelable(false);
        builder.setView(contentView);
        builder.setPositiveButton(com.aopaop.im.R.string.ok, null);
        builder.setNegativeButton(R.string.APKTOOL_DUPLICATE_string_0x7f1200b7, null);
        builder.setNeutralButton(R.string.APKTOOL_DUPLICATE_string_0x7f1205f6, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns buttons only after show(). A listener set directly on a Button replaces the
        // dialog's own click handling, so these buttons no longer close the dialog by themselves.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        addLocalGameActivity.positiveButton = positiveButton;
        // The positive button is INVISIBLE, not GONE, so it keeps its place in the button bar.
        positiveButton.setVisibility(View.INVISIBLE);
        addLocalGameActivity.positiveButton.setOnClickListener(new FinishAddGameClickListener(addLocalGameActivity, dialog, path));
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        addLocalGameActivity.negativeButton = negativeButton;
        negativeButton.setVisibility(View.VISIBLE);
        addLocalGameActivity.negativeButton.setOnClickListener(new AddGameHelpListener(addLocalGameActivity));
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        addLocalGameActivity.neutralButton = neutralButton;
        neutralButton.setVisibility(View.VISIBLE);
        // Called only after all three button fields have been assigned.
        addLocalGameActivity.refreshButtons();
        addLocalGameActivity.neutralButton.setOnClickListener(new NeutralButtonClickListener(addLocalGameActivity));
        // The import itself runs off the UI thread
        new Thread(new AddLocalGameTask(addLocalGameActivity, path, copy, source, dir, name, maxCountText, customText, skip, dialog)).start();
    }

    public AddLocalGameConfirmListener(AddLocalGameActivity addLocalGameActivity, CheckBox checkBox, EditText editText, boolean copyFiles, String savePath, String gameName, String gameDir, String gameSource, boolean skipCheck) {
        this.activity = addLocalGameActivity;
        this.checkBox = checkBox;
        this.editText = editText;
        this.copyFiles = copyFiles;
        this.savePath = savePath;
        this.gameName = gameName;
        this.gameDir = gameDir;
        this.gameSource = gameSource;
        this.skipCheck = skipCheck;
    }
}
