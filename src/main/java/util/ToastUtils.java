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
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void show(int resId) {
        show(AopAopApplication.appContext.getText(resId));
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showNotice(int resId) {
        show(resId);
    }

    public static void showError(int resId) {
        show(resId);
    }

    public static void showSuccess(String text) {
        show(text);
    }

    public static void showWarning(int resId) {
        show(resId);
    }

    public static void showShortToast(int resId) {
        show(resId);
    }

    public static void showToast(int resId) {
        show(resId);
    }
}
