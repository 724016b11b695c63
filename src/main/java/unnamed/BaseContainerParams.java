package unnamed;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * A plugin context that forwards to the container's own context; subclasses add what one callback
 * hands its plugins.
 */
public class BaseContainerParams implements PluginContext {

    public PluginContext pluginContext;

    public BaseContainerParams(PluginContext pluginContext) {
        this.pluginContext = pluginContext;
    }

    @Override
    public Context getContext() {
        return pluginContext.getContext();
    }

    @Override
    public String getUri() {
        return pluginContext.getUri();
    }

    @Override
    public void setActivity(Activity activity) {
        pluginContext.setActivity(activity);
    }

    @Override
    public BundleInfo4 getBundleInfo() {
        return pluginContext.getBundleInfo();
    }

    @Override
    public JSONObject getParameters() {
        return pluginContext.getParameters();
    }
}
