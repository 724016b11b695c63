/*
 * Loads an AdvertConfig from an AdvertRequester on a background task, reports it to a listener
 * when it finishes, and can override its play interval and save it back. fetchConfig runs from
 * doInBackground and turns any exception into errorListener.onError plus a null result.
 * deliverConfig runs from onPostExecute and turns that null into onNoData.
 */
package com.meituan.adview.loader;

import android.support.v4.content.MTAdAsyncTask;

import com.meituan.adview.AdvertRequester;
import com.meituan.adview.bean.AdvertConfig;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigLoader extends MTAdAsyncTask<String, Void, AdvertConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("357e0f219d633299b3b0cb588170a75b");
    }

    private LoadCallback<AdvertConfig> listener;
    private ErrorListener errorListener;
    private AdvertRequester configStore;

    /**
     * Preset interval. Only values above zero override the loaded config; zero or less leaves both
     * the config and the store untouched.
     */
    public int playInterval;

    @Override
    public AdvertConfig doInBackground(String... params) {
        return fetchConfig(params);
    }

    @Override
    public void onPostExecute(AdvertConfig config) {
        deliverConfig(config);
    }

    /**
     * The arguments are ignored; the config comes only from configStore.loadConfig().
     */
    public AdvertConfig fetchConfig(String... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "78af7d78f0fcc57c88f3f9e648b18617", 4611686018427387904L)) {
            return (AdvertConfig) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "78af7d78f0fcc57c88f3f9e648b18617");
        }


        try {
            AdvertConfig config = configStore.loadConfig();
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError(e);
            }
            return null;
        }
    }

    public void deliverConfig(AdvertConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "34a4e34b8eb14b567ba3150033524e5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "34a4e34b8eb14b567ba3150033524e5a");
            return;
        }

        // The listener is told before the interval is overridden, so during onLoaded the config
        // still has its loaded interval; the same object is changed afterwards.
        super.onPostExecute(config);
        if (listener != null) {
            if (config != null) {
                listener.onLoaded(config);
            } else {
                listener.onNoData();
            }
        }

        // apply the preset play interval and save the config
        if (playInterval > 0 && config != null) {
            // Example: a playInterval of 5 sets the interval to 5 and saves the config. Nothing is
            // saved when loading failed.
            config.setPlayInterval(playInterval);
            configStore.saveConfig(config);
        }
    }
}
