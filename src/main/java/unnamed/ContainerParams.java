/*
 * Holds the inputs a container page is opened with (name, original URI, JSON parameters, bundle
 * info) and serves them through PluginContext. The activity is attached later, through create or
 * setActivity. getContext and getUri read it at call time, so their results change once it is set:
 * before that getContext returns null and getUri falls back to originUri.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

public class ContainerParams implements PluginContext {
    static {
        com.meituan.android.paladin.a.c(-661601672660979472L);
    }

    public Activity activity;
    public JSONObject parameters;
    public String containerName;

    public String originUri;
    public BundleInfo4 bundleInfo;

    /**
     * Leaves activity null; create or a later setActivity call fills it in.
     */
    public ContainerParams(String containerName, String originUri, JSONObject parameters, BundleInfo4 bundleInfo) {
        this.containerName = containerName;
        this.originUri = originUri;
        this.parameters = parameters;
        this.bundleInfo = bundleInfo;
    }

    public static ContainerParams create(Activity activity, String containerName, String originUri, JSONObject parameters, BundleInfo4 bundleInfo) {
        ContainerParams p= new ContainerParams(containerName, originUri, parameters, bundleInfo);
        p.activity = activity;
        return p;
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity itself.
        return this.activity != null ? this.activity.getApplicationContext() : null;
    }

    // Prefers the data URI of the hosting activity's intent over the original URI.
    @Override
    public String getUri() {
        // Any missing link in the chain falls through to originUri. For example, an activity
        // started without data gets originUri back.
        if (this.activity != null) {
            Intent intent = this.activity.getIntent();
            if (intent != null) {
                Uri u = intent.getData();
                if (u != null) {
                    return u.toString();
                }
            }
        }

        return originUri;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BundleInfo4 getBundleInfo() {
        return bundleInfo;
    }

    @Override
    public JSONObject getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        // Fields are printed through their own toString, and null fields appear as the text null.
        return "ContainerParams{" +
                "activity=" + this.activity +
                ", parameters=" + this.parameters +
                ", containerName='" + this.containerName + '\'' +
                ", originUri='" + this.originUri + '\'' +
                ", bundleInfo=" + this.bundleInfo +
                '}';
    }

}
