package unnamed;

import org.json.JSONObject;

/**
 * A request that a plugin may take over: its parameters and the callback that answers it.
 */
public interface InterceptRequest extends PluginContext {

    JSONObject getParams();

    JsonRequestCallback getCallback();
}
