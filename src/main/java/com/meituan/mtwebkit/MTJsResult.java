package com.meituan.mtwebkit;

/**
 * Part of the maker's web kit (its own SDK, not served), written here: the user's answer to a
 * JavaScript dialog, the counterpart of android.webkit.JsResult. The receiver is told once the
 * answer is given.
 */
public class MTJsResult {
    public interface ResultReceiver {
        void onJsResultComplete(MTJsResult result);
    }

    private final ResultReceiver receiver;
    private boolean result;

    public MTJsResult(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    public final void cancel() {
        result = false;
        wakeUp();
    }

    public final void confirm() {
        result = true;
        wakeUp();
    }

    public final boolean getResult() {
        return result;
    }

    private void wakeUp() {
        receiver.onJsResultComplete(this);
    }
}
