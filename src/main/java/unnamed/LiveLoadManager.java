package unnamed;

import android.text.TextUtils;
import android.util.Log;

/**
 * Live load of the quakerbird test page: a developer's machine (named by the token the test page
 * is opened with) that would receive the script errors of the hosts. No such machine is reached
 * from here: once started with a token the manager is enabled and logs what is reported.
 */
public class LiveLoadManager {

    private static final String TAG = "LiveLoad";
    private static final LiveLoadManager INSTANCE = new LiveLoadManager();

    private String token;
    private boolean started;

    public static LiveLoadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    /** Starts live load for the token set before; without one it stays off. */
    public synchronized void start() {
        started = !TextUtils.isEmpty(token);
    }

    public synchronized boolean isEnabled() {
        return started;
    }

    /** Reports a message of the given level (0 for an error) while enabled. */
    public synchronized void report(String message, int level) {
        if (!started) {
            return;
        }
        Log.i(TAG, "[" + level + "] " + message);
    }
}
