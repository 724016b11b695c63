package unnamed;

import com.sankuai.wme.asg.util.FailReason;

import org.json.JSONObject;

/**
 * Result of loading a guide script's dynamic content (the values its steps fill in at run time).
 */
public interface DynamicContentCallback {

    void onSuccess(JSONObject result);

    /**
     * @param depth how far the loading got before it failed, or null when unknown
     */
    void onFail(FailReason reason, String msg, Integer depth);
}
