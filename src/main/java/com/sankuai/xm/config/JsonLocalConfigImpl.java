/*
 * Loads a JSON object or array from a string value that MatrixConfigWrapper holds under a key, and
 * reparses it only when that text changes. loadConfig records the key, the parse mode and a
 * callback, can register this instance as an IHornFileListener, then calls loadData. loadData
 * reads the current text, parses it into the matching field and calls onLoadFinish, which hands
 * the version text and both JSON fields to the callback. onChanged routes change notifications
 * back into loadData, and the shared fields are guarded by synchronizing on this.
 */
package com.sankuai.xm.config;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.extend.IHornFileListener;
import com.sankuai.xm.extendwrapper.MatrixConfigWrapper;
import com.sankuai.xm.log.BaseLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public method first asks PatchProxy.isSupport and, when it answers true, runs
 * PatchProxy.accessDispatch in place of its own body.
 */
public class JsonLocalConfigImpl implements IHornFileListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the parsed object in object mode; in array mode it keeps whatever value it had before.
     */
    protected JSONObject mJSONObject;
    protected JSONArray mJSONArray;
    protected String mConfigKey;
    protected boolean mUseJsonArray;
    /**
     * Raw text of the last load, compared with fresh text so unchanged config is never parsed
     * twice.
     */
    protected String mConfigVersion;
    protected ILocalConfigCallback mILocalConfigCallback;

    static {
        b.a("fca24be0341c8d06d3b3f72a5343fd68");
    }

    public JsonLocalConfigImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3940da4a0fc66d18fb4b381f44b99fdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3940da4a0fc66d18fb4b381f44b99fdb");
        } else {
            mConfigKey = "";
            mConfigVersion = "";
            mJSONArray = new JSONArray();
            // Starting with empty containers means the callback never receives null JSON fields.
            mJSONObject = new JSONObject();
        }
    }

    public void loadConfig(String configKey, boolean useJsonArray, boolean listenChanges) {
        if (PatchProxy.isSupport(new Object[]{configKey, new Byte(useJsonArray ? (byte) 1 : (byte) 0), new Byte(listenChanges ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae45a525178fac7dcf67497bb41972e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{configKey, new Byte(useJsonArray ? (byte) 1 : (byte) 0), new Byte(listenChanges ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae45a525178fac7dcf67497bb41972e0");
        } else {
            // Delegates with a null callback, so loads still run but nobody is notified.
            loadConfig(configKey, useJsonArray, listenChanges, null);
        }
    }

    public void loadConfig(String configKey, boolean useJsonArray, boolean listenChanges, ILocalConfigCallback callback) {
        if (PatchProxy.isSupport(new Object[]{configKey, new Byte(useJsonArray ? (byte) 1 : (byte) 0), new Byte(listenChanges ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "5f601745e2ecb7a495419be017a086c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{configKey, new Byte(useJsonArray ? (byte) 1 : (byte) 0), new Byte(listenChanges ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "5f601745e2ecb7a495419be017a086c9");
            return;
        }
        // Registration happens outside the lock; without listenChanges the data is only reloaded
        // when loadData is called directly.
        if (listenChanges) {
            // re-register so the listener is present exactly once
            MatrixConfigWrapper.getInstance().unRegisterListener(this);
            MatrixConfigWrapper.getInstance().registerListener(this);
        }
        synchronized (this) {
            mConfigKey = configKey;
            mUseJsonArray = useJsonArray;
            mILocalConfigCallback = callback;
            // Clearing the version means the next comparison is against the cleared value rather
            // than the text loaded under a previous key.
            mConfigVersion = "";
        }
        loadData();
    }

    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a282fd07d0b0c462e17a67aaac76f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a282fd07d0b0c462e17a67aaac76f27");
            return;
        }
        try {
            synchronized (this) {
                // The whole read, compare, parse and notify sequence runs under the lock, so a
                // concurrent onChanged cannot interleave with it.
                String configStringValue = MatrixConfigWrapper.getInstance().getConfigStringValue(mConfigKey);
                // skip parsing when the config text has not changed
                if (TextUtils.equals(configStringValue, mConfigVersion)) {
                    return;
                }
                try {
                    if (mUseJsonArray) {
                        mJSONArray = new JSONArray(configStringValue);
                    } else {
                        mJSONObject = new JSONObject(configStringValue);
                    }
                } catch (Exception e) {
                    mJSONArray = new JSONArray();
                    mJSONObject = new JSONObject();
                }
                mConfigVersion = configStringValue;
                // The callback runs while the lock is held; an exception it throws is caught by
                // the outer handler and logged, and the version has already been advanced.
                onLoadFinish();
            }
        } catch (Exception e) {
            BaseLog.e(e, "LocalConfigBase::load");
        }
    }

    public void onLoadFinish() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27545a7a258a50df6602bc7c23016743", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27545a7a258a50df6602bc7c23016743");
        } else if (mILocalConfigCallback != null) {
            mILocalConfigCallback.onLoadFinish(mConfigVersion, mJSONObject, mJSONArray);
        }
    }

    @Override // com.sankuai.xm.extend.IHornFileListener
    public void onChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bb69f4c754c84d9186baec794070b63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bb69f4c754c84d9186baec794070b63");
        } else {
            // Change notifications reuse loadData, so an unchanged value still ends at the version
            // check.
            loadData();
        }
    }

    public interface ILocalConfigCallback {
        void onLoadFinish(String configVersion, JSONObject jsonObject, JSONArray jsonArray);
    }
}
