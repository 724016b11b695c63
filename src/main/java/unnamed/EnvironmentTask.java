package unnamed;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Reports the environment the requests run in: the HTTP proxy set on the device, the time zone
 * and the language.
 */
public class EnvironmentTask extends TaskWorker {

    public EnvironmentTask(Context context, TaskWorker.TaskWorkerListener taskWorkerListener) {
        super(context, taskWorkerListener);
    }

    @Override
    public void doWork() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        logError("proxy", proxyHost == null ? "" : proxyHost + ":" + proxyPort);
        logError("timezone", TimeZone.getDefault().getID());
        logError("language", Locale.getDefault().toString());
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }
}
