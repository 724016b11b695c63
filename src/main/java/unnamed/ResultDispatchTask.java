/*
 * Runs a Callable on whatever thread executes it and hands its return value, or any Exception it
 * throws, to the CallResultSink; Errors are not caught.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ResultDispatchTask implements Runnable {
    public final CallResultSink resultSink;
    public final Callable callable;

    public ResultDispatchTask(CallResultSink sink, Callable callable) {
        this.resultSink = sink;
        this.callable = callable;
    }
    @Override
    public final void run() {
        try {
            this.resultSink.setResult(this.callable.call());
        } catch (Exception e) {
            this.resultSink.setException(e);
        }
    }
}
