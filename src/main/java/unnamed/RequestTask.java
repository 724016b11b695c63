package unnamed;

import android.os.Handler;

import com.dianping.nvnetwork.Request;

/**
 * A request bound to the handler its callbacks are delivered on (see
 * {@link CallbackThreads#createRequestTask}).
 */
public class RequestTask {

    private final Handler handler;
    private final Request request;

    public RequestTask(Handler handler, Request request) {
        this.handler = handler;
        this.request = request;
    }

    public Handler getHandler() {
        return handler;
    }

    public Request getRequest() {
        return request;
    }

    /** Runs the callback on the task's handler thread: inline when already there, else posted. */
    public void deliver(Runnable callback) {
        if (callback == null) {
            return;
        }
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            callback.run();
        } else {
            handler.post(callback);
        }
    }
}
