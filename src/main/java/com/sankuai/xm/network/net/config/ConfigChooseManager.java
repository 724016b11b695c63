/*
 * Decides whether a request URL should go through the shark client, from a JSON config with an
 * enable flag and URL filters. onLoadFinish stores the raw config string with a timestamp in
 * shared preferences, then parses it and triggers a shark re-check on HttpScheduler when the
 * enable flag changes. If no config has been parsed yet, loadFromLocal reuses the stored string
 * when it is under 30 hours old. Nothing is parsed unless setUseShark(true) was called first.
 * isUseSharkClient matches URLs against the filters and caches each answer in an LRU of 15
 * entries, emptied on every parse.
 */
package com.sankuai.xm.network.net.config;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.config.JsonLocalConfigImpl;
import com.sankuai.xm.network.NetLogUtil;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigChooseManager extends JsonLocalConfigImpl {
    private LruCache<String, Boolean> mCache; // key: url  value : whether the url uses shark
    private boolean                   mUseShark;
    private volatile boolean          isLoaded;
    private SharkConfig               mSharkConfig;
    /**
     * 30 * 3600 * 1000 = 108000000 ms.
     */
    private static final long SHARK_CACHE_VALIDATE_TIME = 30 * 3600 * 1000;//缓存文件失效时间,30小时
    /**
     * Static, so it is shared by every caller regardless of the instance.
     */
    private static       int  mCurrentAppId;

    public static ConfigChooseManager getInstance() {
        return ConfigChoseManagerHolder.HOLDER;
    }

    private ConfigChooseManager() {
        mUseShark = false;
        isLoaded = false;
        mSharkConfig = null;
        mCache = new LruCache<>(15);
    }

    public void loadConfig(String config) {
        super.loadConfig(config, false, false);
    }

    @Override
    public void onLoadFinish() throws Exception {
        // The string is stored before parsing, so it is persisted even when sharing is off and
        // nothing gets parsed.
        saveConfig(mConfigVersion);
        loadConfig(mConfigVersion, new SharkSwitchChangeListener() {
            @Override
            public void configSharkChange() {
                if (HttpScheduler.getInstance().isConfigInvoked()) {
                    HttpScheduler.getInstance().checkAndInitShark();
                }
            }
        });
    }

    public void loadConfig(String config, SharkSwitchChangeListener sharkSwitchChangeListener) {
        NetLogUtil.i("ConfigChooseManager loadConfig mUseShark " + mUseShark
                + " mSharkConfig is not null? " + (mSharkConfig != null)
                + " sharkSwitchChangeListener is not null? " + (sharkSwitchChangeListener != null));

        // Returning here leaves isLoaded false and keeps the previous mSharkConfig.
        if(!mUseShark){
            return;
        }

        SharkConfig tempConfig = null;
        try{
            // Malformed JSON throws here, leaving tempConfig null, which later replaces any
            // earlier config with null.
            JSONObject jsonObject = new JSONObject(config);
            tempConfig = new SharkConfig();
            tempConfig.setAppId(jsonObject.optInt("appid"));
            // Only the text "true", in any case, enables shark; a missing key means disabled.
            tempConfig.setSharkEnable("true".equalsIgnoreCase(jsonObject.optString("shark_enable", "")));

            // Without this array the filter list stays null, which isUseSharkClient treats as
            // matching every URL.
            JSONArray array = jsonObject.optJSONArray("url_filters");
            if (array != null) {
                int len = array.length();
                List<String> data = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    if (!TextUtils.isEmpty(array.optString(i))) {
                        data.add(array.optString(i));
                    }
                }
                tempConfig.setUrlFilters(data);
            }
            NetLogUtil.i("ConfigChooseManager loadConfig mUseShark id=" + mCurrentAppId + ",mSharkConfig=" + tempConfig);
        }catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cached URL decisions may no longer hold under the new filters.
        mCache.evictAll();
        // Only a change of the enable flag, or a config appearing or vanishing, counts; filter
        // changes alone do not notify.
        boolean isSharkSwitchChange = (mSharkConfig == null && tempConfig != null)
                || (mSharkConfig != null && tempConfig == null)
                || (mSharkConfig != null && tempConfig != null && mSharkConfig.isSharkEnable() != tempConfig.isSharkEnable());
        mSharkConfig = tempConfig;
        if (isSharkSwitchChange && sharkSwitchChangeListener != null) {
            NetLogUtil.i("ConfigChooseManager::isSharkSwitchChange");
            sharkSwitchChangeListener.configSharkChange();
        }

        // Set even when parsing failed, which stops loadFromLocal from running afterwards.
        isLoaded = true;
    }


    public void loadFromLocal() {
        // Once any config is parsed, the stored copy is never used.
        if (isLoaded) {
            NetLogUtil.i("ConfigChooseManager loadFromLocal isLoaded");
            return;
        }

        if (!mUseShark) {
            NetLogUtil.i("ConfigChooseManager loadFromLocal mUseShark " + mUseShark);
            return;
        }

        String config = getCacheAndCheck();
        if (TextUtils.isEmpty(config)) {
            NetLogUtil.i("ConfigChooseManager getCacheAndCheck null");
            return;
        }
        // No listener, so a local load never triggers the shark re-check.
        loadConfig(config, null);
    }

    public void saveConfig(String config) {
        NetLogUtil.i("ConfigChooseManager saveConfig " + config);
        ElephantSharedPreference.getInstance().edit()
                .putLong("dx_sdk_shark_config_time", System.currentTimeMillis())
                .putString("dx_sdk_shark_config", config)
                .apply();
    }


    private String getCacheAndCheck() {
        // With no stored time the default is now, so the age is about zero and the empty stored
        // string is then returned.
        long configTime = ElephantSharedPreference.getInstance().getLong(
                "dx_sdk_shark_config_time", System.currentTimeMillis());
        if (System.currentTimeMillis() - configTime >= SHARK_CACHE_VALIDATE_TIME) {
            // An expired entry is overwritten with an empty config and a fresh timestamp.
            saveConfig("");
            return "";
        }

        return ElephantSharedPreference.getInstance().getString("dx_sdk_shark_config", "");
    }

    public void setUseShark(boolean useShark) {
        mUseShark = useShark;
    }


    public boolean isShark() {
        return mUseShark && mSharkConfig != null &&  mSharkConfig.isSharkEnable();
    }


    public SharkConfig getSharkConfig() {
        if (!mUseShark) {
            return null;
        }
        return mSharkConfig;
    }


    public boolean isUseSharkClient(String url) {
        if (!mUseShark) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        SharkConfig sharkConfig = getSharkConfig();
        if (sharkConfig == null) {
            return false;
        }
        if (sharkConfig.isSharkEnable()) {
            List<String> urlFilters = sharkConfig.getUrlFilters();
            // No filters means every non-empty URL uses shark.
            if (urlFilters == null || urlFilters.isEmpty()) {
                return true;
            }
            NetLogUtil.i("ConfigChooseManager isUseSharkClient url " + url
                    + " use shark ? " + mCache.get(url));
            Boolean cached = mCache.get(url);
            if (cached != null) {
                return cached;
            }
            for (String urlFilter : urlFilters) {
                if (url.contains(urlFilter)) {
                    NetLogUtil.i("ConfigChooseManager isUseSharkClient match url " + urlFilter);
                    mCache.put(url, true);
                    return true;
                }
            }
            // Negative answers are cached too, so a URL is scanned once until the next parse or
            // eviction.
            mCache.put(url, false);
            return false;
        }
        return false;
    }


    public int getCurrentAppId() {
        return mCurrentAppId;
    }

    public static void setCurrentAppId(int currentAppId) {
        ConfigChooseManager.mCurrentAppId = currentAppId;
    }


    public static class ConfigChoseManagerHolder {
        public final static ConfigChooseManager HOLDER = new ConfigChooseManager();
    }
    /**
     * Called synchronously from loadConfig on the thread that parsed the config.
     */
    public interface SharkSwitchChangeListener{
        void configSharkChange();
    }
}
