package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dianping.networklog.Logan;

/**
 * Sends the recorded crashes regularly (every {@link #INTERVAL_MS}) to the app's network log, the
 * log the app uploads to its servers; {@link #stopReportRegular} ends it.
 */
public class DeviceInfoProvider {
    static final long INTERVAL_MS = 60 * 1000L;
    /** Logan type of crash records. */
    private static final int LOG_TYPE_CRASH = 2;

    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            reportNow();
            synchronized (DeviceInfoProvider.this) {
                if (running) {
                    handler.postDelayed(this, INTERVAL_MS);
                }
            }
        }
    };

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void startReportRegular() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, INTERVAL_MS);
    }

    public synchronized void stopReportRegular() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** Writes every recorded crash to the network log, oldest first, and forgets them. */
    public void reportNow() {
        for (CrashRecord record : CrashRecordFactory.getInstance().drain()) {
            Logan.w(record.toJson().toString(), LOG_TYPE_CRASH, new String[]{"crash"});
        }
    }
}
