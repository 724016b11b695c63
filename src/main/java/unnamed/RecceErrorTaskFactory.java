package unnamed;

import com.meituan.android.recce.exception.RecceExceptionHandler;

/**
 * Makes the task that hands an error the page reported to the page's exception handler, to run
 * on the UI thread.
 */
final class RecceErrorTaskFactory implements Runnable {
    private final RecceExceptionHandler handler;
    private final int code;
    private final String msg;
    private final String extraData;

    private RecceErrorTaskFactory(RecceExceptionHandler handler, int code, String msg, String extraData) {
        this.handler = handler;
        this.code = code;
        this.msg = msg;
        this.extraData = extraData;
    }

    public static Runnable create(RecceExceptionHandler handler, int code, String msg, String extraData) {
        return new RecceErrorTaskFactory(handler, code, msg, extraData);
    }

    @Override
    public void run() {
        RecceErrorReporter.notifyError(handler, code, msg, extraData);
    }
}
