package unnamed;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * What a container plugin is told about the container that calls it: the page, its bundle and the
 * plugin's parameters from the plugins config.
 */
public interface PluginContext {

    /**
     * The application context of the container's activity, or null before one is attached.
     */
    Context getContext();

    /**
     * The page's URI, or the URI the container was opened with.
     */
    String getUri();

    void setActivity(Activity activity);

    BundleInfo4 getBundleInfo();

    /**
     * The plugin's parameters from its entry in the plugins config.
     */
    JSONObject getParameters();
}
