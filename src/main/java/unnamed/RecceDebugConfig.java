package unnamed;

import android.util.Log;

/**
 * Recce's debug switch and the reporter that its debug logs go to. Debug is on in debuggable
 * builds; the reporter writes each log line to the device log.
 */
public class RecceDebugConfig {

    private static final RecceDebugConfig INSTANCE = new RecceDebugConfig();

    private final LogReporter reporter = new LogReporter() {
        @Override
        public void report(String type, String path, String message, String extra) {
            Log.d("Recce", type + " " + path + " " + message + " " + extra);
        }
    };

    public static RecceDebugConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebugEnabled() {
        return HostUtils.isDebug();
    }

    public LogReporter getReporter() {
        return reporter;
    }

    /** Takes one debug log line: its type, the bundle file's path, the message and extra info. */
    public interface LogReporter {
        void report(String type, String path, String message, String extra);
    }
}
