/*
 * Holds one remote Horn config file as a string-to-string map, seeded from a copy saved in
 * ElephantSharedPreference and refreshed by a Horn callback. New content that differs from the
 * current text is parsed, saved under "horn_" plus the file id, and announced to listeners. The
 * map, the current text and the listener list share this object's lock, and listeners are called
 * outside it.
 */
package com.sankuai.xm.hornconfig;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.extend.IHornFileListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HornFile {

    static {
        b.a("cea0a2f3a080d6593f870d3eeeacc844");
    }

    /**
     * Raw JSON text of the last parse that finished without error; new content equal to it is
     * ignored, and it is the value saved locally.
     */
    private String mHornFileId;
    /**
     * Top-level keys with values read through optString, so {"a":1} stores "a" -> "1".
     */
    private HashMap<String, String> mMapKeyValue;
    private List<IHornFileListener> mListReceiver;
    private String mConfigVersion;
    private volatile boolean mLoadLocalDataFinish;
    /**
     * Non-null after the first requestFile, which makes later calls return without registering
     * again.
     */
    private HornCallback mHornCallback;


    public HornFile(String hornFileId) {
        mHornFileId = hornFileId;
        mMapKeyValue = new HashMap<String, String>();
        mListReceiver = new ArrayList<IHornFileListener>();
        mLoadLocalDataFinish = false;
        mConfigVersion = "";
        mHornCallback = null;
    }

    public void registerListener(IHornFileListener listener) {
        synchronized (this) {
            if (mListReceiver.contains(listener)) {
                return;
            }
            mListReceiver.add(listener);
        }
    }

    public void unregisterListener(IHornFileListener listener) {
        synchronized (this) {
            mListReceiver.remove(listener);
        }
    }

    /**
     * Copies the listeners under the lock and calls them after releasing it, so a listener may
     * register or unregister from onChanged without disturbing the loop.
     */
    private void notifyFileChanged() {
        List<IHornFileListener> listener = null;
        synchronized (this) {
            listener = new ArrayList<>();
            listener.addAll(mListReceiver);
        }
        for (IHornFileListener l : listener) {
            l.onChanged();
        }
    }

    public void loadLocalData() {
        if (mLoadLocalDataFinish) {
            return;
        }
        // An absent entry yields the empty string, which loadData turns into an empty map.
        String strLocalVersion = ElephantSharedPreference.getInstance().getString(getDataKeyName(), "");
        loadData(strLocalVersion);
        mLoadLocalDataFinish = true;

        //加载完成之后，通知提供方，保证请求之前的数据可用。
        notifyFileChanged();
    }

    /**
     * A missing key reads as the empty string.
     */
    public String getStringValue(String key) {
        synchronized (this) {
            String retValue = mMapKeyValue.get(key);
            if (retValue == null) {
                retValue = "";
            }
            return retValue;
        }
    }

    public void requestFile(Map<String, Object> map) {
        if (mHornCallback != null) {
            return;
        }

        mHornCallback = new HornFileCallback();
        Horn.register(mHornFileId, mHornCallback, map);
    }

    public class HornFileCallback implements HornCallback {

        private HornFileCallback() {
        }

        @Override
        public void onChanged(boolean hasContentUpdated, String content) {
            // A callback without a content update passes null on, which keeps the current config.
            dealRequestSucResult(hasContentUpdated ? content : null);
        }
    }

    /**
     * Only non-null content that differs from the current text is reloaded, saved and announced.
     */
    private void dealRequestSucResult(String content) {
        if (content != null && isResponseChange(content)) {
            loadData(content);
            //存本地
            writeDataToLocal();
            //通知调用方
            notifyFileChanged();
        }
    }

    private boolean isResponseChange(String newConfigVersion) {
        synchronized (this) {
            if (TextUtils.equals(newConfigVersion, mConfigVersion)) {
                //配置没有发生变化
                return false;
            }
        }
        return true;
    }

    /**
     * Saves the current text, not the incoming content, so after a failed parse the previous text
     * stays stored.
     */
    private void writeDataToLocal() {
        String version = "";
        synchronized (this) {
            if (!TextUtils.isEmpty(mConfigVersion)) {
                version = mConfigVersion;
            }
        }
        ElephantSharedPreference.getInstance().edit().putString(getDataKeyName(), version).apply();
    }

    private String getDataKeyName() {
        return "horn_" + mHornFileId;
    }

    /**
     * Text equal to the current one returns before clearing; otherwise the map is cleared first,
     * so empty text or a JSONException leaves it empty while the stored text keeps its old value.
     */
    private void loadData(String strConfigVersion) {
        synchronized (this) {
            if (TextUtils.equals(strConfigVersion, mConfigVersion)) {
                //配置版本没有发生变化
                return;
            }

            try {
                mMapKeyValue.clear();
                if (TextUtils.isEmpty(strConfigVersion)) {
                    return;
                }

                JSONObject object = new JSONObject(strConfigVersion);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = object.optString(key);
                    mMapKeyValue.put(key, value);
                }
                mConfigVersion = strConfigVersion;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
