/*
 * Supplies per-bundle container settings (status bar style and time-limited gray mode) from a JSON
 * config fetched through Horn. The constructor builds the Horn key, registers a refresh callback
 * and applies the cached value at once. Later updates arrive through the callback, which replaces
 * containerConfig. Every query reads containerConfig, falls back from a named component or page to
 * the "ALL" entry, and returns null or false while no config is loaded.
 */
package com.meituan.android.mrn.container;

import android.support.annotation.Keep;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class MRNContainerConfigProvider {

    public String bundleName;

    static {
        a.c(3443358556765181466L);
    }

    @Keep
    static class MRNStatusBarConfig {
        public boolean isTranslucent;
        public int alpha;
        public String color;

        public MRNStatusBarConfig() {}
    }

    @Keep
    static class MRNPageGrayConfig {
        public String startTime;
        public String endTime;

        public MRNPageGrayConfig() {}
    }

    @Keep
    static class MRNContainerConfig {
        public Map<String, MRNStatusBarConfig> statusBarConfig;
        public Map<String, MRNPageGrayConfig> pageGrayConfig;

        public MRNContainerConfig() {}
    }

    public static final String ALL_COMPONENT = "ALL";
    /**
     * Patterns carry no zone suffix, so times such as 2020-01-01T08:00:00 are read in the zone set
     * by the constructor.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Stays null when the data is empty, so queries return null or false until a value arrives.
     */
    public MRNContainerConfig containerConfig = null;
    public Gson gson = new Gson();
    public static final String HORN_KEY_PREFIX = "mrn_standard_container_config_";

    public MRNContainerConfigProvider(String bundleName) {
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        this.bundleName = bundleName;
        // For bundle "foo" and app name "bar", this gives
        // "mrn_standard_container_config_foo_android_bar".
        String hornName = String.format(
                "%s%s_%s_%s",
                HORN_KEY_PREFIX,
                bundleName,
                "android",
                AppProvider.instance().getAppName()
        );

        // The callback is registered first, so values that change after the cache read still reach
        // this provider.
        Horn.register(hornName, new MRNConfigHornCallback(this));
        String data = Horn.accessCache(hornName);
        setConfigData(data);
    }

    /**
     * An empty or null component skips the specific lookup and uses the "ALL" entry; the result is
     * null if neither entry exists.
     */
    public MRNStatusBarConfig getStatusBarConfig(String component) {
        MRNStatusBarConfig config = null;
        if (containerConfig != null) {
            if (containerConfig.statusBarConfig != null) {
                if (!TextUtils.isEmpty(component)) {
                    config = containerConfig.statusBarConfig.get(component);
                }
                if (config == null) {
                    config = containerConfig.statusBarConfig.get(ALL_COMPONENT);
                }
            }
        }
        return config;
    }

    public boolean isPageGray(String page) {
        if (containerConfig != null) {
            if (containerConfig.pageGrayConfig != null) {
                boolean isGray = false;
                if (!TextUtils.isEmpty(page)) {
                    // 优先处理指定页面的灰度逻辑
                    if (matchTime(containerConfig.pageGrayConfig.get(page))) {
                        isGray = true;
                    }
                }
                // A page whose own window has not started or has ended is still gray while the
                // "ALL" window covers the current time.
                return isGray || matchTime(containerConfig.pageGrayConfig.get(ALL_COMPONENT));
            }
        }
        return false;
    }

    /**
     * Uses the same component-then-"ALL" lookup as getStatusBarConfig and returns false when no
     * entry is found.
     */
    public boolean isPageTranslucent(String component) {
        MRNStatusBarConfig config = null;
        if (containerConfig != null) {
            if (containerConfig.statusBarConfig != null) {
                boolean hit = false;
                if (!TextUtils.isEmpty(component)) {
                    config = containerConfig.statusBarConfig.get(component);
                }
                if (config == null) {
                    config = containerConfig.statusBarConfig.get(ALL_COMPONENT);
                }
                if (config != null) {
                    hit = config.isTranslucent;
                }
                return hit || false;
            }
        }
        return false;
    }

    @VisibleForTesting
    public boolean matchTime(MRNPageGrayConfig grayConfig) {
        if (grayConfig == null) {
            return false;
        }
        try {
            Date startDate = dateFormat.parse(grayConfig.startTime);
            if (startDate == null) {
                return false;
            }
            Date endDate = dateFormat.parse(grayConfig.endTime);
            if (endDate == null) {
                return false;
            }
            // A reversed window never matches, instead of being swapped.
            if (startDate.getTime() > endDate.getTime()) {
                return false;
            }
            long nowTime = System.currentTimeMillis();
            return nowTime >= startDate.getTime() && nowTime <= endDate.getTime();
        } catch (Exception e) {
            FLog.e(
                    MRNContainerConfigProvider.class,
                    "matchTime Error , bundleName=" + bundleName + ", exception=" + e.getMessage()
            );
            return false;
        }
    }


    /**
     * Empty data clears the config. A JSON parse failure only logs, so the previous config stays
     * in effect.
     */
    @VisibleForTesting
    public void setConfigData(final String configData) {
        try {
            if (TextUtils.isEmpty(configData)) {
                containerConfig = null;
            } else {
                containerConfig = gson.fromJson(configData, MRNContainerConfig.class);
            }
        } catch (Throwable throwable) {
            FLog.e(
                    MRNContainerConfigProvider.class,
                    "process horn data error , bundleName=" + bundleName + ", exception=" + throwable.getMessage()
            );
        }
    }

    /**
     * Holds the provider weakly, so a registered callback does not keep a discarded provider
     * alive; updates are dropped once it has been collected.
     */
    private static class MRNConfigHornCallback implements HornCallback {

        public WeakReference<MRNContainerConfigProvider> configProviderWeakReference;

        public MRNConfigHornCallback(MRNContainerConfigProvider mrnContainerConfigProvider) {
            this.configProviderWeakReference = new WeakReference<>(mrnContainerConfigProvider);
        }

        @Override
        public void onChanged(boolean success, String data) {
            if (!success) {
                // A failed fetch passes null, which setConfigData treats as empty and clears the
                // config.
                setOuterConfigData(null);
            } else {
                setOuterConfigData(data);
            }
        }

        private void setOuterConfigData(String data) {
            if (configProviderWeakReference != null) {
                MRNContainerConfigProvider configProvider = configProviderWeakReference.get();
                if (configProvider != null) {
                    configProvider.setConfigData(data);
                }
            }
        }
    }

    /**
     * Has no body, so calling it releases nothing.
     */
    public void destroy() {

    }
}
