/*
 * Rx Action1 error handler for the feedback screen. On any Throwable it shows one fixed toast
 * string and returns, without reading the error. The mode given to the constructor picks a switch
 * branch, and both branches show that same string.
 */
package app.feedback;

import com.aopaop.app.module.feedback.FeedbackMsgActivity;
import com.meta.yxgt.R;

import rx.functions.Action1;

import util.ToastUtils;

public final class FeedbackErrorAction implements Action1<Throwable> {
    public final int mode;
    public final FeedbackMsgActivity activity;

    @Override
    public final void call(final Throwable error) {
        switch (this.mode) {
            case 0: {
                ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120622);
                return;
            }
            default: {
                ToastUtils.show(R.string.APKTOOL_DUPLICATE_string_0x7f120622);
                return;
            }
        }
    }

    public FeedbackErrorAction(final FeedbackMsgActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
