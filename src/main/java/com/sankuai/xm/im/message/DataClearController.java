/*
 * Decides whether to wipe the IM client's cached data for the current user, driven by a JSON
 * config named "clear_user_data". executeDataCleanByConfig asks the base class to load that
 * config, onLoadFinish copies each array entry's uid and id into mConfigItems, and isNeedClear
 * compares the id mapped to the client's uid with the id last saved in IMSharedPreference. When
 * the config id is non-empty and differs, the new id is saved and cleanCache(-1) is called, so a
 * later run with the same id skips the wipe. mConfigItems is shared state read and written under
 * the instance lock.
 */
package com.sankuai.xm.im.message;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JsonLocalConfig;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.utils.IMSharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataClearController extends JsonLocalConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7364470221915139008L);
    }

    /**
     * Maps a uid to its clear id from the config; filled in onLoadFinish and read in
     * getIdByConfigItems, both inside synchronized (this).
     */
    public HashMap<Long, String> mConfigItems;

    public DataClearController() {
        // When PatchProxy reports a redirect for this method, the call is handed to it and the
        // normal body is skipped; every method here opens with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5023250)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5023250);
        } else {
            mConfigItems = new HashMap<>();
        }
    }

    public static volatile DataClearController sInstance;

    public static DataClearController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4205394)) {
            return (DataClearController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4205394);
        }

        // Double-checked locking: the volatile field lets the fast path skip the lock once set,
        // and the second null check inside the lock keeps two threads from both constructing an
        // instance.
        if (sInstance == null) {
            synchronized (DataClearController.class) {
                if (sInstance == null) {
                    sInstance = new DataClearController();
                }
            }
        }
        return sInstance;
    }

    /**
     * 是否需要清除用户数据
     */
    private boolean isNeedClear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13883306)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13883306);
        }

        String configId = getIdByConfigItems();
        String spValue = getSPValue();
        boolean ret = false;
        // Example: config id "v2" with stored "v1" gives true, stored "v2" gives false, and an
        // empty config id, meaning no entry for this uid, never triggers a clear.
        if (!TextUtils.isEmpty(configId) && !TextUtils.equals(configId, spValue)) {
            ret = true;
        }
        return ret;
    }

    /************************************************************
     * 外部接口
     * *********************************************************/

    /**
     * 根据配置，决定是否清除用户数据
     */
    public void executeDataCleanByConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13018552)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13018552);
            return;
        }

        loadConfigData();
        if (!isNeedClear()) {
            return;
        }
        // The id is stored before the wipe, so the next call finds it equal to the config id and
        // does not clear again.
        setSPValue();
        IMClient.getInstance().cleanCache(-1);//清除缓存
    }

    /**
     * 回调函数，在此处解析JSON
     */
    @Override
    public void onLoadFinish() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5199537)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5199537);
            return;
        }

        synchronized (this) {
            // A missing or empty array empties the map; otherwise entries are added or overwritten
            // by uid, and uids absent from the new array stay in the map.
            if (mJSONArray != null && mJSONArray.length() > 0) {
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject jsonObject = mJSONArray.getJSONObject(i);

                    // A missing uid becomes 0 and a missing id becomes "", and both lead
                    // getIdByConfigItems or isNeedClear to treat the entry as no clear.
                    long uid = jsonObject.optLong("uid", 0);
                    String id = jsonObject.optString("id", "");

                    mConfigItems.put(uid, id);
                }
            } else {
                mConfigItems.clear();
            }
        }
    }

    /**
     * 从 mConfigItems 中获取当前用户对应的 id
     */
    private String getIdByConfigItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9534582)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9534582);
        }

        String id = "";
        synchronized (this) {
            if (mConfigItems == null) {
                return id;
            }

            for (Map.Entry<Long, String> entry : mConfigItems.entrySet()) {
                // Entries keyed 0 are skipped, and when the client's uid is 0 nothing can match,
                // so the result stays "".
                if (entry.getKey() == 0L || IMClient.getInstance().getUid() == 0L) {
                    continue;
                }
                if (entry.getKey() == IMClient.getInstance().getUid()) {
                    id = entry.getValue();
                    break;
                }
            }
        }
        return id;
    }

    /**
     * 配置项key
     */
    private String getConfigKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3795868)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3795868);
        }
        return "clear_user_data";
    }

    /**
     * 本地SP中保存的值
     */
    private String getSPValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14400137)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14400137);
        }

        // Defaults to "" when no id has been saved yet, so any non-empty config id differs from
        // it.
        return IMSharedPreference.getInstance().getString(getConfigKey(), "");
    }

    /**
     * 本地SP中设置新的值
     */
    private void setSPValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14362656)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14362656);
            return;
        }

        // Reads the id for the current uid again rather than reusing the value isNeedClear
        // compared.
        IMSharedPreference.apply(IMSharedPreference.getInstance().putString(getConfigKey(), getIdByConfigItems()));
    }

    /**
     * 加载配置
     */
    public void loadConfigData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 228718)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 228718);
            return;
        }

        // The same key names both the config that is loaded and the preference that records the
        // last handled id.
        loadConfig(getConfigKey(), true, false);
    }
}
