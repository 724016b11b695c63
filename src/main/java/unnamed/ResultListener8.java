/*
 * Callback contract for reporting a status and the start and finish of requests, each identified
 * by tag and action.
 */
package unnamed;

import java.util.HashMap;

public interface ResultListener8 {
    void notifyStatus(String tag, String action, boolean flag, int code, String message);

    void notifyRequestStarted(String tag, String action, HashMap<String, String> params);

    void notifyRequestFinished(String tag, String action, HashMap<String, String> params);
}
