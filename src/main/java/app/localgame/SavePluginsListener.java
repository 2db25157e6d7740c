/*
 * Saves the plugin editor's checkbox states back into the game's plugins.js. It copies the file to
 * a timestamped .bak beside it first. It then writes each PluginItem's checked value into the
 * matching pluginArray object by index, puts each object on its own line, and rewrites the file
 * with the same "var $plugins =" prefix that LocalGameMenuListener looks for when it reads.
 * MessageUtils.show reports the outcome, and on success the shared popup is dismissed and its slot
 * cleared.
 */
package app.localgame;

import android.view.View;
import android.widget.PopupWindow;

import com.aopaop.app.module.home.game.local.HomeLocalGameFragment;
import com.meta.yxgt.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import model.PluginItem;
import util.AppInfo;
import util.FileNameUtil;
import util.MessageUtils;

public final class SavePluginsListener implements View.OnClickListener {
    public final HomeLocalGameFragment fragment;
    public final List plugins;
    public final String path;
    public final PopupWindow[] windowHolder;

    public SavePluginsListener(HomeLocalGameFragment homeLocalGameFragment, String pluginFilePath, ArrayList<PluginItem> plugins, PopupWindow[] windowHolder) {
        this.fragment = homeLocalGameFragment;
        this.path = pluginFilePath;
        this.plugins = plugins;
        this.windowHolder = windowHolder;
    }

    @Override
    public final void onClick(View view) {
        // The backup is the original path plus "." + timestamp + ".bak", and it is made before
        // anything is changed.
        FileNameUtil.copy(this.path, this.path + '.' + AppInfo.getTimestamp() + ".bak");
        var plugins = this.plugins;
        var fragment = this.fragment;
        var windows = this.windowHolder;
        var filePath = this.path;

        try {
            var host = fragment;
            var index = 0;
            do {
                // Once index reaches pluginArray's length, the array is formatted and written.
                // plugins needs at least as many items as pluginArray has objects, which holds
                // when both were filled together by LocalGameMenuListener.
                if (index >= host.pluginArray.length()) {
                    // Example: [{"name":"A"},{"name":"B"}] becomes
                    // \n[\n{"name":"A"},\n{"name":"B"}\n]; once the last bracket is cut and \n];
                    // is appended. Only objects whose serialized first key is name are moved onto
                    // a new line.
                    var s = host.pluginArray.toString().replaceFirst("\\[", "\n[\n");
                    s = s.replace("},{\"name\":", "},\n{\"name\":");
                    var end = s.lastIndexOf((int) ']');
                    var start = 0;
                    s = s.substring(start, end) + (char) 10 + "];";
                    var result = FileNameUtil.writeText(filePath, "var $plugins = " + s);
                    // A null result from writeText counts as failure. The popup stays open so the
                    // user can save again.
                    if (result == null) {
                        View root = fragment.getView();
                        MessageUtils.show(-1, fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120481, filePath), root);
                        return;
                    }
                    View root = fragment.getView();
                    MessageUtils.show(-1, fragment.getString(R.string.APKTOOL_DUPLICATE_string_0x7f120482, filePath), root);
                    PopupWindow window = windows[0];
                    if (window != null) {
                        window.dismiss();
                        windows[0] = null;
                    }
                    return;
                }

                JSONObject object = (JSONObject) host.pluginArray.get(index);
                var item = (PluginItem) plugins.get(index);
                // The object is changed in place, so the put below stores the same object back at
                // its index.
                object.put("status", item.checked);
                host.pluginArray.put(index, object);
                ++index;
            } while (true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
