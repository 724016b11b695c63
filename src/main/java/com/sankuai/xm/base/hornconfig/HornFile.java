/*
 * Keeps the string settings of one remote config file, identified by the id given to the
 * constructor, as a key-to-string map parsed from a flat JSON object. loadLocalData fills it once
 * from the copy saved in ElephantSharedPreference. requestFile registers a single callback, and
 * each successful payload that differs from the current raw JSON is parsed, saved back to
 * preferences and announced. Listeners registered through the static methods live in one shared
 * registry, so they hear onChanged from every instance and must read values back with
 * getStringValue. The map and raw JSON are read, compared and swapped under the instance's own
 * lock.
 */
package com.sankuai.xm.base.hornconfig;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.service.ListenerService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.extend.IHornFileListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HornFile {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mHornFileId;
    /**
     * Replaced as a whole by loadData rather than edited in place, so a reader holding the lock
     * sees either the complete old set or the complete new one.
     */
    private HashMap<String, String> mMapKeyValue;
    /**
     * Set after the first local load, so later loadLocalData calls return without touching
     * preferences.
     */
    private volatile boolean mLoadLocalDataFinish;
    // Raw JSON of the currently loaded config; also used as its version marker
    private String mConfigVersion;
    /**
     * Null until requestFile runs, and its non-null value is what marks that registration has
     * already happened.
     */
    private HornCallback mHornCallback;

    static {
        b.a("cfd2e3a56d733c3ad4478a3ab5b4bc4b");
    }

    public HornFile(String hornFileId) {
        Object[] objArr = {hornFileId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport returns true, the call goes to accessDispatch and the body is
        // skipped; every method below opens with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2dcf97c69caacc678e2f16a461939344", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2dcf97c69caacc678e2f16a461939344");
            return;
        }
        this.mHornFileId = hornFileId;
        this.mMapKeyValue = new HashMap<>();
        this.mLoadLocalDataFinish = false;
        // An empty version means nothing is loaded yet, so a later empty response equals it and
        // loadData leaves the empty map as it is.
        this.mConfigVersion = "";
        this.mHornCallback = null;
    }

    public static void registerListener(IHornFileListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "edd482724fc539315c910c2e1bc08689", 4611686018427387904L)) {
            // The listener goes into the ListenerService registry keyed by IHornFileListener, not
            // into this instance, so it is shared by all HornFile objects.
            ServiceManager.getService(ListenerService.class).get(IHornFileListener.class).listen(listener);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "edd482724fc539315c910c2e1bc08689");
        }
    }

    public static void unregisterListener(IHornFileListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "138b2d0fbfbb95ce572027aa1f09e98d", 4611686018427387904L)) {
            // Removes the listener from that same shared registry, so it stops hearing from every
            // instance at once.
            ServiceManager.getService(ListenerService.class).get(IHornFileListener.class).remove(listener);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "138b2d0fbfbb95ce572027aa1f09e98d");
        }
    }

    private void notifyFileChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "05e8b364ca0ee9b4c2dccb6079c1a32f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "05e8b364ca0ee9b4c2dccb6079c1a32f");
        } else {
            ServiceManager.getService(ListenerService.class).notifier(IHornFileListener.class).notifyListeners(new CollectionUtils.EachCallback<IHornFileListener>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean run(IHornFileListener listener) {
                    Object[] objArr = {listener};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea8c4be4626a032ee5a500f0ff0b8d3d", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea8c4be4626a032ee5a500f0ff0b8d3d");
                    }
                    // onChanged carries no data or file id, so a listener has to query
                    // getStringValue to learn what the new values are.
                    listener.onChanged();
                    return false;
                }
            });
        }
    }

    public void loadLocalData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "24dd86db5a12f40d6ed763a730a0b0cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "24dd86db5a12f40d6ed763a730a0b0cf");
        } else if (!this.mLoadLocalDataFinish) {
            // An empty string is the default when nothing is stored, and it matches the initial
            // empty version, so no parse happens on a fresh install.
            loadData(ElephantSharedPreference.getInstance().getString(getDataKeyName(), ""));
            this.mLoadLocalDataFinish = true;
            // Listeners are notified on the first call even when the stored copy was empty and the
            // map stayed empty.
            notifyFileChanged();
        }
    }

    public String getStringValue(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1174afc3274edaeb72f9029ddae1e031", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1174afc3274edaeb72f9029ddae1e031");
        }
        // A missing key and a key whose value is an empty string both give "", so callers cannot
        // tell them apart.
        String result = "";
        synchronized (this) {
            // The read holds the lock because loadData swaps mMapKeyValue under the same lock.
            String temp = this.mMapKeyValue.get(key);
            if (temp != null) {
                result = temp;
            }
        }
        return result;
    }

    public void requestFile(Map<String, Object> options) {
        Object[] objArr = {options};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a872a13a725f5b1be1755cece057abf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a872a13a725f5b1be1755cece057abf");
        } else if (this.mHornCallback == null) {
            // The field is set before register is called.
            this.mHornCallback = new HornFileCallback();
            Horn.register(this.mHornFileId, this.mHornCallback, options);
        }
    }

    public class HornFileCallback implements HornCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HornFileCallback() {
            Object[] objArr = {HornFile.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6321e33f26ec731b84994386b8664dfb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6321e33f26ec731b84994386b8664dfb");
            }
        }

        @Override
        public void onChanged(boolean success, String s) {
            Object[] objArr = {new Byte(success ? (byte) 1 : 0), s};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2b39bdd7b21999b46fe0443f1bb7367e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2b39bdd7b21999b46fe0443f1bb7367e");
                return;
            }
            // On failure any payload is dropped and null is passed on, which keeps the current
            // config.
            HornFile.this.dealRequestSucResult(success ? s : null);
        }
    }

    private void dealRequestSucResult(String response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7afe864af9956d9ff63d9da8c1b800c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7afe864af9956d9ff63d9da8c1b800c6");
        } else if (response != null && isResponseChange(response)) {
            loadData(response);
            // If the response was malformed JSON, loadData kept the old state, so this rewrites
            // the previous version and listeners are still notified.
            writeDataToLocal();
            notifyFileChanged();
        }
    }

    private boolean isResponseChange(String response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d655e6d3938e2eb6c7aab17fd44ca06f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d655e6d3938e2eb6c7aab17fd44ca06f");
        }
        synchronized (this) {
            // Raw text is compared, so the same JSON with a different key order or spacing counts
            // as a change and is parsed again.
            if (!TextUtils.equals(response, this.mConfigVersion)) {
                return true;
            }
            return false;
        }
    }

    private void writeDataToLocal() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd62bd2da9a0730524c4debe4af99e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd62bd2da9a0730524c4debe4af99e4e");
            return;
        }
        // Saves mConfigVersion, the last text that parsed, not necessarily the response that
        // triggered the write.
        String data = "";
        synchronized (this) {
            // An empty version is stored as an empty string, which loadLocalData later reads back
            // as no data.
            if (!TextUtils.isEmpty(this.mConfigVersion)) {
                data = this.mConfigVersion;
            }
        }
        ElephantSharedPreference.getInstance().edit().putString(getDataKeyName(), data).apply();
    }

    private String getDataKeyName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "60c3d97ae63ba78af432952c6a27c6f5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "60c3d97ae63ba78af432952c6a27c6f5");
        }
        // Each file id gets its own preference slot; for example, id "abc" is stored under
        // "horn_abc".
        return "horn_" + this.mHornFileId;
    }

    private void loadData(String response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "319d1e848b7ff07cd848c0bc37aa5055", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "319d1e848b7ff07cd848c0bc37aa5055");
            return;
        }
        synchronized (this) {
            // The same check as isResponseChange is repeated here because loadLocalData calls this
            // method directly with the stored text.
            if (!TextUtils.equals(response, this.mConfigVersion)) {
                try {
                    // The keys are parsed into a new map. An empty response leaves no keys.
                    // Malformed JSON keeps the previous map and mConfigVersion.
                    HashMap<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject obj = new JSONObject(response);
                        Iterator<String> iterator = obj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // optString returns each value as text, so {"n":5,"f":true} becomes
                            // "5" and "true". A nested object or array is kept as its JSON text
                            // and not flattened.
                            map.put(key, obj.optString(key));
                        }
                    }
                    // The map and version are replaced only after every key has been copied.
                    this.mMapKeyValue = map;
                    this.mConfigVersion = response;
                } catch (JSONException e) {
                    // The failure is only printed, and the caller gets no signal that the response
                    // was rejected.
                    e.printStackTrace();
                }
            }
        }
    }
}
