/*
 * Keeps a JSON configuration string in a lazily created singleton, answers lookups of single keys
 * from it, and sends new values of two keys to listeners registered per key. updateConfig stores a
 * changed JSON string and passes the non-empty "ksvodplayer" and "ksliveplayer" values to
 * notifyListeners. notifyListeners hands each value to the listeners registered for that key and
 * then forgets them. The listener map is guarded by locking on the map itself; configJson and
 * hwDecodeModel are read and written without a lock. Each method except the decode-model accessors
 * first offers the call to a PatchProxy redirect.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.video.persona.PersonaConfigHWDecodeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 远程配置管理
 */
public class RemoteConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    public static volatile RemoteConfigManager instance;

    static {
        com.meituan.android.paladin.a.c(5680508595619232735L);
    }

    public RemoteConfigManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5800394)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5800394);
        } else {
            // Keyed by config name. Each value list is changed only while the map's monitor is
            // held.
            listeners = new ConcurrentHashMap();
        }
    }

    public static RemoteConfigManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5494967)) {
            return (RemoteConfigManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5494967);
        }
        // The check outside the lock avoids locking once the instance exists. The second check
        // inside the lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public Map<String, List<ConfigChangeListener>> listeners;
    public String configJson;
    public PersonaConfigHWDecodeModel hwDecodeModel;

    public void addListener(String key, ConfigChangeListener listener){
        Object[] objArr = {key, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12657291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12657291);
            return;
        }
        // Null listeners are ignored. Duplicates are kept, so the same listener added twice is
        // called twice.
        if(listener == null) {
            return;
        }
        synchronized (listeners) {
            // A null key throws here, because ConcurrentHashMap rejects null keys.
            List<ConfigChangeListener> listenerList = listeners.get(key);
            if (null == listenerList){
                listenerList = new ArrayList<>(1);
                listeners.put(key, listenerList);
            }
            listenerList.add(listener);
        }
    }

    public String getConfig(String key){
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11860277)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11860277);
        }
        // Parses the whole string on every call. A missing key gives "" through optString, and a
        // parse failure also gives "".
        if(!TextUtils.isEmpty(configJson)){
            try {
                JSONObject json = new JSONObject(configJson);
                return json.optString(key);
            } catch (Exception e) {
                new StringBuilder().append("parse config failed ").append(e.toString());
                return "";
            }
        }
        return "";
    }

    public void updateConfig(String json){
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2711361)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2711361);
            return;
        }
        // A JSON string equal to the stored one changes nothing, so listeners are not told twice
        // about an unchanged config.
        if(TextUtils.isEmpty(json)  ||  json.equals(this.configJson)){
            return;
        }
        try {
            // The string is stored before parsing, so invalid JSON still replaces configJson; the
            // parse error is swallowed, and getConfig then returns "" for every key.
            configJson = json;
            JSONObject jsonObject = new JSONObject(json);
            String ksvodplayer = jsonObject.optString("ksvodplayer");
            if (!TextUtils.isEmpty(ksvodplayer)) {
                // Only these two keys are pushed to listeners; any other key can only be read
                // through getConfig.
                notifyListeners("ksvodplayer", ksvodplayer);
            }
            String ksliveplayer = jsonObject.optString("ksliveplayer");
            if (!TextUtils.isEmpty(ksliveplayer)) {
                notifyListeners("ksliveplayer", ksliveplayer);
            }
        } catch (Exception e) {}
    }

    public void notifyListeners(String key, String value){
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14388183)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14388183);
            return;
        }
        // If the key or value is empty, nothing is delivered and the registrations stay in place.
        if(TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) return;
        synchronized (listeners) {
            // Registrations are one-shot. The whole list is dropped before delivery, so a
            // listener must register again to hear a later change.
            List<ConfigChangeListener> listenerList = listeners.remove(key);
            if(null != listenerList) {
                for (ConfigChangeListener listener : listenerList) {
                    if (null != listener) {
                        try {
                            // Listeners run while the map lock is held. A listener that calls
                            // addListener on the same thread re-enters the lock and goes into a
                            // new list, because the old list was already removed. Listener
                            // exceptions are swallowed, so the remaining listeners still run.
                            listener.onConfigChanged(value);
                        } catch (Exception e) {}
                    }
                }
            }
        }
    }

    public PersonaConfigHWDecodeModel getHwDecodeModel() {
        return hwDecodeModel;
    }

    /**
     * A null hwDecodeModel means none has been set through setHwDecodeModel.
     */
    public boolean hasHwDecodeModel() {
        return hwDecodeModel != null;
    }

    public void setHwDecodeModel(PersonaConfigHWDecodeModel hwDecodeModel) {
        this.hwDecodeModel = hwDecodeModel;
    }
}
