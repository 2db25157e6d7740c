package dialog;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * A button of a permission rationale dialog: an even code goes on with the request, an odd code
 * cancels it.
 */
public final class DialogAction implements DialogInterface.OnClickListener {
    public final PermissionRequest request;
    public final int code;

    public DialogAction(PermissionRequest request, int code) {
        this.request = request;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code % 2 == 0) {
            request.proceed();
        } else {
            request.cancel();
        }
    }
}
