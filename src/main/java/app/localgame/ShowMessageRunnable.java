package app.localgame;

import util.ToastUtils;

/**
 * Shows a result message as a toast.
 */
public final class ShowMessageRunnable implements Runnable {
    public final int messageId;

    public ShowMessageRunnable(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public void run() {
        ToastUtils.show(messageId);
    }
}
