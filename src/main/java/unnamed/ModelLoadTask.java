package unnamed;

import android.text.TextUtils;

import com.meituan.met.mercury.load.core.DDLoadStrategy;

/**
 * Loads one card scanner model through the "edfu" resource channel (local copy first) and reports
 * the model's name with its local path, or an empty path on failure.
 */
public class ModelLoadTask implements Runnable {
    public final String modelName;
    public final ResultCallback10 callback;

    public ModelLoadTask(String modelName, ResultCallback10 callback) {
        this.modelName = modelName;
        this.callback = callback;
    }

    @Override
    public void run() {
        String path = "";
        try {
            path = new EdfuLoader(EnvironmentUtils.isOffline()).loadPathSync(modelName, DDLoadStrategy.LOCAL_FIRST, "");
        } catch (Exception e) {
            LogUtils4.logException("ModelLoadTask", e);
        }
        if (callback != null) {
            callback.onResult(!TextUtils.isEmpty(path), modelName, path == null ? "" : path);
        }
    }
}
