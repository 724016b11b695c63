package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

/**
 * Records crashes: once started it catches the uncaught exceptions of the process (and then hands
 * them on to the handler that was there before), and {@link #report} records caught ones, those
 * that the config's {@link CrashStrategy} accepts. Each
 * record is kept for {@link DeviceInfoProvider}'s regular report and handed to the reporter's
 * {@link JsonCallback}, if one is set.
 */
public class CrashStatisticsManager {
    private static final CrashStatisticsManager INSTANCE = new CrashStatisticsManager();

    private boolean started;

    public static CrashStatisticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    report(ex, thread == null ? "" : thread.getName(), !CrashReporter.getInstance().getConfig().isBackground());
                    DeviceInfoProvider.getInstance().reportNow();
                } catch (Throwable ignored) {
                    // recording must never hide the crash itself
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    public boolean isStarted() {
        return started;
    }

    public void report(Throwable ex, String threadName, boolean isForeground) {
        CrashReportManager manager = CrashReporter.getManager();
        Map<String, Object> extras = manager == null ? Collections.<String, Object>emptyMap() : manager.collectInfo();
        CrashRecord record = new CrashRecord(ex, threadName, isForeground, System.currentTimeMillis(), extras);
        CrashStrategy filter = CrashReporter.getInstance().getConfig().getFilter();
        if (filter != null && !filter.accept(record.stack, false)) {
            return;
        }
        CrashRecordFactory.getInstance().add(record);
        JsonCallback callback = CrashReporter.getCallback();
        if (callback != null) {
            callback.onCrash(record.toJson());
        }
    }
}
