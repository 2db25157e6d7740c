package util;

import android.content.Intent;

import com.aopaop.app.application.AopAopApplication;

/**
 * Tells whether the folder grant can work here: it needs a system folder picker that answers
 * ACTION_OPEN_DOCUMENT_TREE.
 */
public final class EnvironmentCheck {
    public static boolean isRestricted() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        return intent.resolveActivity(AopAopApplication.appContext.getPackageManager()) == null;
    }
}
