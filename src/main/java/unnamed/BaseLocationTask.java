package unnamed;

import android.content.Context;

/**
 * A TaskWorker that collects key/value pairs: doWork runs onPrepare, then collect; onFinish runs
 * onComplete. Each pair goes to the listener through putResult.
 */
public abstract class BaseLocationTask extends TaskWorker {

    public BaseLocationTask(Context context, TaskWorker.TaskWorkerListener taskWorkerListener) {
        super(context, taskWorkerListener);
    }

    public void onPrepare() {
    }

    public void collect() {
    }

    public void onComplete() {
    }

    public void putResult(String key, String value) {
        logError(key, value);
    }

    @Override
    public void doWork() {
        onPrepare();
        collect();
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
        onComplete();
    }
}
