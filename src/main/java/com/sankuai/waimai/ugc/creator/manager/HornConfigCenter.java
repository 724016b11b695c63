/*
 * Holds remote switches for the creator module in one process-wide object. getInstance creates the
 * single instance lazily. Its constructor installs defaults, registers a change listener under the
 * UGC_Horn_Config key and at once parses the locally cached value. A successful parse replaces the
 * whole ConfigData object, which the three getters read on every call. Values pushed later by the
 * listener pass through applyConfigIfEnabled and are parsed only while enabled is true.
 */
package com.sankuai.waimai.ugc.creator.manager;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class HornConfigCenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Gson gson;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile HornConfigCenter instance;
    /**
     * This class only ever replaces this object, never edits it in place; volatile makes an object
     * set on a callback thread visible to getters on other threads.
     */
    public volatile ConfigData config;
    /**
     * Gate for pushed updates: the constructor sets it to false, and applyConfigIfEnabled checks
     * it before parsing.
     */
    public boolean enabled;

    @Keep
    public static class ConfigData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("enable_media_reselect")
        public boolean enableMediaReselect;

        @SerializedName("enable_new_judas_tracking")
        public boolean enableNewJudasTracking;

        @SerializedName("enable_opt_album_loading_time")
        public List<String> enableOptAlbumLoadingTime;

        /**
         * Defaults used until a parse succeeds. Because a no-argument constructor exists, Gson
         * builds the object through it, so keys missing from the JSON keep these values; e.g.
         * {"enable_media_reselect":false} gives reselect false while new tracking stays true.
         */
        public ConfigData() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13274918)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13274918);
                return;
            }
            this.enableOptAlbumLoadingTime = new ArrayList();
            this.enableNewJudasTracking = true;
            this.enableMediaReselect = true;
        }
    }

    static {
        a.c(-6716034468220221235L);
        gson = new Gson();
    }

    public HornConfigCenter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6444864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6444864);
            return;
        }
        // Defaults must be set before registering, because registerHornCallback parses the cached
        // config into this field; swapping the two steps would overwrite a parsed cache with
        // defaults.
        this.config = new ConfigData();
        this.enabled = false;
        registerHornCallback();
    }

    public static HornConfigCenter getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5040634)) {
            return (HornConfigCenter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5040634);
        }
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (HornConfigCenter.class) {
                if (instance == null) {
                    instance = new HornConfigCenter();
                }
            }
        }
        return instance;
    }

    // Config pushed after start-up is only applied while updates are enabled.
    private void applyConfigIfEnabled(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12983783)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12983783);
        } else if (this.enabled && !TextUtils.isEmpty(str)) {
            parseConfig(str);
        }
    }

    private void parseConfig(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16541036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16541036);
        } else if (!TextUtils.isEmpty(str)) {
            try {
                // Malformed JSON throws and is swallowed, and the literal JSON null yields null;
                // in both cases the previous config is kept.
                ConfigData configData = gson.fromJson(str, ConfigData.class);
                if (configData != null) {
                    this.config = configData;
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns the list held by the current config object itself, not a copy.
     */
    public List<String> getOptAlbumLoadingTime() {
        return this.config.enableOptAlbumLoadingTime;
    }

    public boolean isMediaReselectEnabled() {
        return this.config.enableMediaReselect;
    }

    public boolean isNewJudasTrackingEnabled() {
        return this.config.enableNewJudasTracking;
    }

    public void registerHornCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9867864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9867864);
            return;
        }
        Horn.register("UGC_Horn_Config", new HornCallback() {
            @Override
            public void onChanged(boolean success, String str) {
                // A failed fetch leaves the current config unchanged.
                if (success) {
                    HornConfigCenter.this.applyConfigIfEnabled(str);
                }
            }
        });
        // Reads the locally stored value synchronously, so when a cached value exists and parses,
        // the instance starts from the last known config instead of the defaults.
        parseConfig(Horn.accessCache("UGC_Horn_Config"));
    }
}
