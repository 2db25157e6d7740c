/*
 * Shows short toasts from any thread: it shows the toast at once on the main thread, and from
 * other threads it posts the toast to the main looper.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.aopaop.app.application.AopAopApplication;

/**
 * Short toasts with the application context, safe to call from any thread.
 */
public final class ToastUtils {
    public static void show(CharSequence text) {
        Runnable toast = () -> Toast.makeText(AopAopApplication.appContext, text, Toast.LENGTH_SHORT).show();
        // Showing a toast needs a looper thread, so a call from a worker thread is deferred until
        // the main thread runs it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void show(int resId) {
        show(AopAopApplication.appContext.getText(resId));
    }
}
