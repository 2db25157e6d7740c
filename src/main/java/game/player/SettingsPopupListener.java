/*
 * Builds and shows the console popup. It holds a list of the activity's console entries, an input
 * field with send, paste and clear actions, and options to report, copy or clear the log. Like the
 * save list popup, it stores its list, adapter and popup window on the activity, so those fields
 * refer to whichever popup was built last.
 */
package game.player;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aopaop.app.module.game.local.GamePlayerWebViewActivity;
import com.meta.yxgt.R;

import consolelist.ServerAdapter;
import listener.EditTextClickListener;
import util.DeviceInfoUtils;
import util.FontUtils;

public final class SettingsPopupListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    @Override
    public final void onClick(View view) {
        // The popup is built only while nothing is showing and the popup state is not locked.
        if (!activity.popupState.isShowing() && !activity.popupState.isLocked()) {
            View inflate = LayoutInflater.from(activity.context).inflate(R.layout.APKTOOL_DUPLICATE_layout_0x7f0c01ab, null, false);
            Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090649);
            toolbar.setNavigationIcon(R.drawable.APKTOOL_DUPLICATE_drawable_0x7f080167);
            toolbar.setNavigationOnClickListener(new ConsoleCloseListener(activity));
            // The title is the formatted game title, followed in parentheses by the device model,
            // Android release and the activity's runtime info, separated by commas.
            toolbar.setTitle(activity.getString(R.string.APKTOOL_DUPLICATE_string_0x7f1200f4, activity.gameTitle) + "(" + DeviceInfoUtils.getDeviceModel() + "," + Build.VERSION.RELEASE + "," + activity.runtimeInfo + ")");
            // Both activity fields are set to this popup's list, replacing whatever the save list
            // popup stored there.
            activity.entryListView = activity.recyclerView = (RecyclerView) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090520);
            EditText editText = (EditText) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090212);
            TextView reportOption = (TextView) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f09067c);
            TextView copyOption = (TextView) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0906db);
            TextView clearOption = (TextView) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0906dc);
            TextView clearInputOption = (TextView) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f0906fc);
            TextView pasteOption = (TextView) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f09067d);
            // All five option labels get the typeface from FontUtils.
            reportOption.setTypeface(FontUtils.getTypeface(activity.context));
            copyOption.setTypeface(FontUtils.getTypeface(activity.context));
            clearOption.setTypeface(FontUtils.getTypeface(activity.context));
            clearInputOption.setTypeface(FontUtils.getTypeface(activity.context));
            pasteOption.setTypeface(FontUtils.getTypeface(activity.context));
            reportOption.setOnClickListener(new ConsoleReportListener(activity));
            copyOption.setOnClickListener(new ConsoleCopyListener(activity));
            clearOption.setOnClickListener(new ConsoleClearListener(activity));
            // Clearing and pasting act on the input field directly, while report, copy and clear
            // act through the activity.
            clearInputOption.setOnClickListener(new ConsoleInputClearListener(editText));
            pasteOption.setOnClickListener(new ConsoleInputPasteListener(editText));
            ((Button) inflate.findViewById(R.id.APKTOOL_DUPLICATE_id_0x7f090154)).setOnClickListener(new ConsoleSendListener(activity, editText));
            activity.recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity.context);
            activity.recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter works over the activity's own console entry list, the same list the
            // error report dialog scans.
            ServerAdapter serverAdapter = new ServerAdapter(activity.recyclerView, activity.consoleEntries);
            activity.consoleAdapter = serverAdapter;
            activity.recyclerView.setAdapter(serverAdapter);
            // Taps reuse SaveSlotListener with mode 0, and long presses go to an
            // EditTextClickListener with mode 1 tied to the input field.
            activity.consoleAdapter.onItemClick = new SaveSlotListener(activity, 0);
            activity.consoleAdapter.onItemLongClick = new EditTextClickListener(1, activity, editText);
            // The final true makes the popup focusable, which the input field needs to receive
            // keyboard input.
            activity.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            activity.popupWindow.setTouchable(true);
            // The interceptor sees touch events before the popup content does. The transparent
            // background lets outside touches dismiss the popup on older platform versions.
            activity.popupWindow.setTouchInterceptor(new ConsoleTouchInterceptor());
            activity.popupWindow.setOutsideTouchable(true);
            activity.popupWindow.setFocusable(true);
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The popup is anchored below the tapped view with no offset.
            activity.popupWindow.showAsDropDown(view, 0, 0);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // Popup size for the current orientation; it is computed but not applied.
            int scaledHeight;
            // For example, a 1080x2340 portrait screen gives 972 by 1404.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int popupWidth = widthPixels * 9 / 10;
                scaledHeight = heightPixels * 6;
            } else {
                // In landscape the width is halved and the height is scaled by 8/10, so a
                // 2340x1080 screen gives 1170 by 864.
                int popupWidth = widthPixels * 5 / 10;
                scaledHeight = heightPixels * 8;
            }
            int popupHeight = scaledHeight / 10;
            // Touches on the popup's root view go to this listener.
            inflate.setOnTouchListener(new ConsoleTouchListener(activity));
        }
    }

    public SettingsPopupListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }
}
