package com.aopaop.app.module.setting.inputcontrol;

import android.content.Context;

import java.io.File;

/**
 * An input-control profile. Each profile is one JSON file, named by its id, in the app's files
 * directory.
 */
public class ControlProfileFiles {
    public int id;
    public String name;

    public static File getProfileFile(Context context, int id) {
        return new File(new File(context.getFilesDir(), "inputcontrols"), id + ".icp");
    }

    public static String getProfilePath(Context context, int id) {
        return getProfileFile(context, id).getPath();
    }
}
