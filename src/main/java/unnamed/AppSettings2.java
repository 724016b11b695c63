package unnamed;

import com.dianping.networklog.Logan;

import java.util.Map;

/**
 * Settings of the rendering SDK's logging: whether the app runs as a debug build, the environment
 * name, and the logger that tagged messages and performance timers go to (Logan).
 */
public class AppSettings2 {

    private static final int LOG_TYPE = 3;
    private static volatile AppSettings2 instance;

    private final Logger13 logger = new Logger13() {
        @Override
        public void log(Class<?> source, String tag, String message) {
            Logan.w(message, LOG_TYPE, new String[]{tag});
        }

        @Override
        public void report(PerfTimer timer) {
            if (timer == null) {
                return;
            }
            StringBuilder sb = new StringBuilder("perf ").append(timer.name);
            for (Map.Entry<String, Long> e : timer.getTimestamps().entrySet()) {
                sb.append(' ').append(e.getKey()).append('=').append(e.getValue());
            }
            Logan.w(sb.toString(), LOG_TYPE, new String[]{"perf"});
        }
    };

    public static AppSettings2 getInstance() {
        if (instance == null) {
            synchronized (AppSettings2.class) {
                if (instance == null) {
                    instance = new AppSettings2();
                }
            }
        }
        return instance;
    }

    public Logger13 getLogger() {
        return logger;
    }

    /** True in a debug build. */
    public boolean checkDebug() {
        return AppEnvironment.isDebug();
    }

    /** "debug" or "release". */
    public String loadEnvironment() {
        return checkDebug() ? "debug" : "release";
    }
}
