package unnamed;

import android.content.Context;

import com.dianping.jscore.Value;

import org.json.JSONObject;

/**
 * One script host as the JS service knows it: registered under an id, it names the page it runs,
 * answers module callbacks and takes the log lines of the types it listens to.
 */
public interface JSContext {
    String getId();

    void setId(String id);

    /** The log types this host wants from QBService.writeLog. */
    int[] getLogTypes();

    String getPageName();

    void setPageName(String pageName);

    int[] getDimensions();

    Context getContext();

    Value invokeCallback(String callbackId, JSONObject data, JSONObject extra);

    void writeLog(String log, boolean isMain, long time, String thread, long threadId, long sequence, int type, String[] tags);
}
