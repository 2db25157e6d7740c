package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.aopaop.app.net.ServerApi;

import org.json.JSONObject;

import okhttp3.Response;
import session.AppSession;

/**
 * Asks the server for update.json off the main thread and tells UpdateHandler the outcome: 1 when
 * its versionCode is above the installed one, 2 when it is not or no answer came, else the HTTP
 * status. With showErrors the outcomes other than 1 are shown.
 */
public final class UpdateChecker implements Runnable {
    public final Context context;
    public final boolean showErrors;
    public JSONObject updateJson;
    private final UpdateHandler handler = new UpdateHandler(this, Looper.getMainLooper());

    public UpdateChecker(Context context, boolean showErrors) {
        this.context = context;
        this.showErrors = showErrors;
    }

    /** Starts a check unless one is running. */
    public void check() {
        if (AppSession.checking) {
            return;
        }
        AppSession.checking = true;
        new Thread(this).start();
    }

    @Override
    public void run() {
        int what;
        try (Response response = ServerApi.execute(ServerApi.request("update.json"))) {
            if (response.isSuccessful()) {
                updateJson = new JSONObject(response.body().string());
                what = isNewer(updateJson.optInt("versionCode")) ? 1 : 2;
            } else {
                what = response.code();
            }
        } catch (Exception e) {
            what = 2;
        }
        handler.sendEmptyMessage(what);
    }

    private boolean isNewer(int versionCode) throws PackageManager.NameNotFoundException {
        return versionCode > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
    }
}
