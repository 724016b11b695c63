/*
 * Mirrors the remote configuration document stored under the "merConfig" key of LubanService and
 * passes its values on to callers. The constructor initialises LubanService, registers the inner
 * LubanConfigObserver and keeps a snapshot in config, which getConfigProperty reads. Callers
 * attach one StringConsumer holder per key or any number of ConfigPropertyListener objects per
 * key. On each "merConfig" change the observer pushes the new value of every attached key present
 * in the payload, as JSON text. After an unRegisterConfigProperty call leaves both maps empty, the
 * observer is detached, and ensureObserverRegistered re-attaches it and refreshes the snapshot
 * before the next attachment.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.luban.LubanService;
import com.google.gson.JsonObject;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigManager4 implements TitleBarCustomizable {
    /**
     * Robust hot-patch hook: when PatchProxy.isSupport reports a patch for a method's id,
     * accessDispatch runs the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One holder per config key; setPropertyHolderInterface will not replace an existing holder
     * with a different one.
     */
    public HashMap<String, StringConsumer> propertyHolders;
    /**
     * The same observer instance is reused each time it is detached and registered again with
     * LubanService.
     */
    public LubanConfigObserver changeListener;
    /**
     * Last snapshot of the "merConfig" document; when it is null or lacks a key, lookups fall into
     * the catch blocks and give null or no push.
     */
    public JsonObject config;
    /**
     * Per key, listeners in registration order; duplicates are kept, so a listener added twice is
     * called twice per change.
     */
    public HashMap<String, ArrayList<ConfigPropertyListener>> listeners;
    /**
     * True while changeListener is registered with LubanService, so ensureObserverRegistered never
     * registers it a second time.
     */
    private boolean observerRegistered;

    /**
     * Receives LubanService change callbacks and forwards values from the changed document to the
     * outer holders and listeners.
     */
    private class LubanConfigObserver implements LubanListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LubanConfigObserver() {
            Object[] objArr = {ConfigManager4.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9101245)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9101245);
            }
        }

        /**
         * The snapshot is refreshed from LubanService first, whatever configKey is, so
         * getConfigProperty sees the latest document; the values pushed below come from the config
         * argument instead.
         */
        @Override
        public void onChange(String configKey, JsonObject config) {
            Object[] objArr = {configKey, config};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3271599)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3271599);
                return;
            }
            ConfigManager4.setConfig(ConfigManager4.this, LubanService.instance().get("merConfig"));
            if (TextUtils.equals("merConfig", configKey) && config != null) {
                for (Map.Entry<String, StringConsumer> item : ((HashMap<String, StringConsumer>) ConfigManager4.getPropertyHolders(ConfigManager4.this)).entrySet()) {
                    if (config.get(item.getKey()) != null) {
                        // JsonElement.toString gives JSON text, so a string value arrives quoted:
                        // payload {"title":"Shop"} hands the holder of "title" the text "Shop"
                        // including its quotation marks.
                        item.getValue().accept(config.get(item.getKey()).toString());
                    }
                }
                for (Map.Entry<String, ArrayList<ConfigPropertyListener>> item2 : ((HashMap<String, ArrayList<ConfigPropertyListener>>) ConfigManager4.getListeners(ConfigManager4.this)).entrySet()) {
                    Iterator<ConfigPropertyListener> it = item2.getValue().iterator();
                    while (it.hasNext()) {
                        ConfigPropertyListener configPropertyListener = it.next();
                        // The key lookup sits inside the loop, so when the payload lacks a key
                        // none of that key's listeners are called.
                        if (config.get(item2.getKey()) != null) {
                            configPropertyListener.onPropertyChanged(config.get(item2.getKey()).toString());
                        }
                    }
                }
            }
        }
    }

    static {
        com.meituan.android.paladin.a.c(-8015248246530271069L);
    }

    /**
     * LubanService.init comes first because every later call goes through LubanService.instance().
     * The unionid callback captures the context passed here, not the application context given to
     * init, and returns DeviceInfo3.getUuid for it.
     */
    public ConfigManager4(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7617134)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7617134);
            return;
        }
        this.propertyHolders = new HashMap<>();
        this.listeners = new HashMap<>();
        this.changeListener = new LubanConfigObserver();
        LubanService.init(context.getApplicationContext(), AppShellGlobal.getAppId(), new LubanService.UnionidCallback() {
            @Override
            public String unionid() {
                return DeviceInfo3.getUuid(context);
            }
        });
        LubanService.instance().registerChangeListener("merConfig", this.changeListener);
        this.observerRegistered = true;
        this.config = LubanService.instance().get("merConfig");
    }

    /**
     * Re-attaches the observer first if the last unregister detached it, so the new listener hears
     * later changes; unlike setPropertyHolderInterface, it does not call the listener with the
     * current value.
     */
    @Override // unnamed.TitleBarCustomizable
    public void registerConfigProperty(String str, ConfigPropertyListener configPropertyListener) {
        Object[] objArr = {str, configPropertyListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9889589)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9889589);
            return;
        }
        ensureObserverRegistered();
        if (this.listeners.get(str) == null) {
            ArrayList<ConfigPropertyListener> listeners = new ArrayList<>();
            listeners.add(configPropertyListener);
            this.listeners.put(str, listeners);
        } else {
            ArrayList<ConfigPropertyListener> listeners2 = this.listeners.get(str);
            listeners2.add(configPropertyListener);
            this.listeners.put(str, listeners2);
        }
    }

    /**
     * Returns true when the key was free or is already held by an equal holder, and false when a
     * different holder owns it. Only the free case stores the holder and pushes the current value
     * at once. If config is null or lacks the key, that push throws inside the try and is dropped,
     * so the holder first hears of the key on the next change.
     */
    @Override // unnamed.TitleBarCustomizable
    public boolean setPropertyHolderInterface(String str, StringConsumer consumerString) {
        Object[] objArr = {str, consumerString};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13707559)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13707559)).booleanValue();
        } else if (!this.propertyHolders.containsKey(str)) {
            ensureObserverRegistered();
            this.propertyHolders.put(str, consumerString);
            try {
                consumerString.accept(this.config.get(str).toString());
            } catch (Exception e) {
            }
            return true;
        } else if (this.propertyHolders.get(str).equals(consumerString)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expects str to have a list from registerConfigProperty. When this removes the last listener
     * of the last key and no holders exist, the observer is detached, and config stops updating
     * until ensureObserverRegistered runs.
     */
    @Override // unnamed.TitleBarCustomizable
    public void unRegisterConfigProperty(String str, ConfigPropertyListener configPropertyListener) {
        Object[] objArr = {str, configPropertyListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6928678)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6928678);
            return;
        }
        ArrayList<ConfigPropertyListener> listeners = this.listeners.get(str);
        listeners.remove(configPropertyListener);
        if (listeners.size() == 0) {
            this.listeners.remove(str);
        }
        if (this.listeners.size() == 0 && this.propertyHolders.size() == 0) {
            LubanService.instance().unregisterChangeLinsener("merConfig", this.changeListener);
            this.observerRegistered = false;
        }
    }

    /**
     * The snapshot is re-read after re-registering because changes made while detached never
     * reached onChange.
     */
    private void ensureObserverRegistered() {
        if (!this.observerRegistered) {
            LubanService.instance().registerChangeListener("merConfig", this.changeListener);
            this.observerRegistered = true;
            this.config = LubanService.instance().get("merConfig");
        }
    }

    /**
     * Static accessors through which LubanConfigObserver reaches outer fields; the raw HashMap
     * return types are why onChange casts them.
     */
    public static JsonObject setConfig(ConfigManager4 x0, JsonObject x1) {
        x0.config = x1;
        return x1;
    }

    public static HashMap getPropertyHolders(ConfigManager4 x0) {
        return x0.propertyHolders;
    }

    public static HashMap getListeners(ConfigManager4 x0) {
        return x0.listeners;
    }

    /**
     * Returns the value's JSON text, so strings come back quoted. Gives null when the snapshot is
     * null or has no such key, since the resulting exception is caught.
     */
    @Override // unnamed.TitleBarCustomizable
    public String getConfigProperty(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5848406)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5848406);
        }
        try {
            return this.config.get(str).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the holder stored by setPropertyHolderInterface, or null when none is set for str.
     */
    @Override // unnamed.TitleBarCustomizable
    public StringConsumer getConfigPropertyHolder(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6203588)) {
            return (StringConsumer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6203588);
        }
        return this.propertyHolders.get(str);
    }
}
