package com.aopaop.app.module.setting.inputcontrol;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.controls.ui.ControllerBinding;
import util.FileNameUtil;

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

    public List<ControlProfile> elements = new ArrayList<>();
    public List<ControllerBinding> bindings = new ArrayList<>();

    @Override
    public String toString() {
        return name;
    }

    /** The profile with this id; an empty one when its file is missing. */
    public static ControlProfileFiles load(Context context, int id) {
        ControlProfileFiles profile = new Gson().fromJson(FileNameUtil.readText(getProfilePath(context, id)), ControlProfileFiles.class);
        if (profile == null) {
            profile = new ControlProfileFiles();
        }
        profile.id = id;
        return profile;
    }

    /** Every profile in the files directory, by id. */
    public static List<ControlProfileFiles> list(Context context) {
        List<ControlProfileFiles> profiles = new ArrayList<>();
        String[] names = getProfileFile(context, 0).getParentFile().list((dir, name) -> name.matches("\\d+\\.icp"));
        for (String name : names == null ? new String[0] : names) {
            profiles.add(load(context, Integer.parseInt(name.substring(0, name.length() - 4))));
        }
        profiles.sort(Comparator.comparingInt(profile -> profile.id));
        return profiles;
    }

    /** Writes the profile to its file; an id of 0 first takes the next free id. */
    public void save(Context context) {
        if (id == 0) {
            List<ControlProfileFiles> profiles = list(context);
            id = profiles.isEmpty() ? 1 : profiles.get(profiles.size() - 1).id + 1;
        }
        FileNameUtil.writeText(getProfilePath(context, id), new Gson().toJson(this));
    }
}
