package app.controls.ui;

import android.content.Context;

/** Holds the context that profile exports read the profile files with. */
public final class ProfileFileExporter {
    public final Context context;

    public ProfileFileExporter(Context context) {
        this.context = context;
    }
}
