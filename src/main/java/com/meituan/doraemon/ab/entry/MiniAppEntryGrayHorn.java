/*
 * Keeps a url-to-mini-app mapping built from Horn configuration pushes, so getEntryGrayUrl can say
 * which mini app id, and optionally which entry, a url is set up for. register() installs an
 * activity instrumentation hook and listens on one global key whose payload lists further keys to
 * follow. Each listed key gets its own listener, whose payload carries per-app settings and url
 * lists. Those listeners fill entryConfigMap (url to config) and keysMap (key to the urls it
 * added), so a key's urls can be replaced or dropped as a group. globalConfigs tracks which keys
 * are followed, and until register() has run and pushes arrive every lookup returns null.
 */
package com.meituan.doraemon.ab.entry;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import unnamed.ActivityHookInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *@Description 通过horn下发GrayList来动态控制访问的小程序id，及具体的入口等。
 * 以url为key映射到对应的小程序灰度配置。
 */
public class MiniAppEntryGrayHorn {
    /**
     * Consulted by PatchProxy.isSupport at the head of most methods here; when that check passes,
     * PatchProxy.accessDispatch handles the call and the method's own body is skipped, its
     * dispatched value returned where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile MiniAppEntryGrayHorn instance;

    //仅仅为了取消horn监听时候使用
    private HornCallback emptyCallback;

    //全局灰度列表中已注册监听的小程序灰度key
    private List<String> globalConfigs;

    //url -> 灰度配置
    private Map<String, MiniAppGrayEntryConfig> entryConfigMap;

    //灰度key -> 该key下的url集合，用于移除旧配置
    private Map<String, Set<String>> keysMap;

    /**
     * All three collections start empty, so every lookup misses until listener callbacks fill
     * them.
     */
    public MiniAppEntryGrayHorn() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "910f674200a7d109140194127cbe844e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "910f674200a7d109140194127cbe844e");
            return;
        }
        // Its onChanged ignores every push; putGlobalEntryUrl and removeAllEntryGrayUrls()
        // register dropped keys with it.
        emptyCallback = new HornCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(boolean isSuccess, String result) {

            }
        };
        globalConfigs = new ArrayList<>();
        entryConfigMap = new HashMap<>();
        keysMap = new HashMap<>();
    }

    public static MiniAppEntryGrayHorn getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "dfef8bdb3aaf39d849fc5c484c358b3e",
                4611686018427387904L)) {
            return (MiniAppEntryGrayHorn) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "dfef8bdb3aaf39d849fc5c484c358b3e");
        }
        // The outer check skips locking once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (MiniAppEntryGrayHorn.class) {
                if (instance == null) {
                    instance = new MiniAppEntryGrayHorn();
                }
            }
        }
        return instance;
    }

    /**
     * 注册horn监听
     */
    public void register() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "973d4d8dec1415d6b0be351f45c3e907",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "973d4d8dec1415d6b0be351f45c3e907");
            return;
        }

        //注册路由拦截。
        try {
            // A failure while installing the hook is only logged, and the global key is still
            // registered below.
            ArbiterHook.addMTInstrumentation(new ActivityHookInstrumentation(MCEnviroment.getAppContext(), null));
        } catch (Exception e) {
            MCLog.codeLog("MiniAppEntryGrayHorn:register", e);
        }

        // The global payload is a JSON object whose list field names the keys to follow, each then
        // given its own listener by registerMiniAppEntryGrayKey.
        Horn.register(getGloablEntryGrayConfigKey(), new HornCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(boolean isSuccess, String result) {
                Object[] args = {new Byte(isSuccess ? (byte) 1 : (byte) 0), result};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "55ff5ed89237087fd5a670d470f3396b",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "55ff5ed89237087fd5a670d470f3396b");
                    return;
                }
                // A failed fetch, an empty payload and a null or empty list all lead to the same
                // result: every followed key is dropped together with its urls.
                if (isSuccess) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            GlobalsEntryGrayListConfigs localConfig = new Gson().fromJson(result,
                                    GlobalsEntryGrayListConfigs.class);

                            if (localConfig == null || localConfig.list == null || localConfig.list.isEmpty()) {
                                unregisterMiniAppEntryGrayKeys();
                            } else {
                                //首先更新每个小程序单独灰度配置对应的key
                                for (String appId : localConfig.list) {
                                    if (!TextUtils.isEmpty(appId)) {
                                        // Blank ids are skipped here and when pruning, but
                                        // putGlobalEntryUrl still stores the whole list, blanks
                                        // included, as the followed set.
                                        registerMiniAppEntryGrayKey(appId);
                                    }
                                }
                                // Drops keys that were followed before but are missing from this
                                // list, then records this list as the followed set.
                                putGlobalEntryUrl(localConfig.list);
                            }
                        } catch (Exception e) {
                            // A malformed payload is only logged; keys and urls from the previous
                            // push stay in place.
                            MCLog.codeLog("MiniAppEntryGrayHorn", e);
                        }
                    } else {
                        unregisterMiniAppEntryGrayKeys();
                    }
                } else {
                    unregisterMiniAppEntryGrayKeys();
                }
            }
        });
    }

    /**
     * 移除所有已注册的小程序灰度配置及监听。
     */
    private void unregisterMiniAppEntryGrayKeys() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8406e607e1eec34d0fdc9441ff8eb035",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8406e607e1eec34d0fdc9441ff8eb035");
            return;
        }
        // Delegates to the synchronized overload, which walks globalConfigs.
        removeAllEntryGrayUrls();
    }

    private void registerMiniAppEntryGrayKey(@NonNull String groupkey) {
        Object[] args = {groupkey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c98f324e32c09c3905b9de768534c937",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c98f324e32c09c3905b9de768534c937");
            return;
        }
        // The payload is a JSON object of objects; each inner object carries appId, global,
        // enable, entry and urls for one mini app.
        Horn.register(groupkey, new HornCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(boolean isSuccess, String result) {
                Object[] callbackArgs = {new Byte(isSuccess ? (byte) 1 : (byte) 0), result};
                if (PatchProxy.isSupport(callbackArgs, this, changeQuickRedirect, false, "464edb82ff3a4287a1565070130c663a",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, changeQuickRedirect, false,
                            "464edb82ff3a4287a1565070130c663a");
                    return;
                }
                if (isSuccess) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // Parsed into raw maps rather than a class, so nested objects arrive
                            // as maps, arrays as lists and every number as Double.
                            Map<String, Map<String, Object>> configMap = new Gson().fromJson(result, HashMap.class);

                            if (configMap != null && configMap.size() > 0) {
                                for (String miniAppId : configMap.keySet()) {
                                    Map<String, Object> configs = configMap.get(miniAppId);

                                    MiniAppGrayEntryConfig config = new MiniAppGrayEntryConfig();
                                    //Gson会把数字解析为Double
                                    Object appId = configs.get("appId");
                                    if (appId instanceof Double) {
                                        // For example 10.0 from the JSON becomes 10, which can
                                        // then be compared with getAppCatId().
                                        config.appId = ((Double) configs.get("appId")).intValue();
                                    } else if (appId instanceof Integer) {
                                        config.appId = (Integer) configs.get("appId");
                                    }
                                    // Each field is expected with the right JSON type; a missing
                                    // boolean throws on unboxing, the catch below logs it, and
                                    // entries after it in this payload are not processed.
                                    config.global = (Boolean) configs.get("global");
                                    config.enable = (Boolean) configs.get("enable");
                                    config.entry = (String) configs.get("entry");
                                    config.urls = (List<String>) configs.get("urls");


                                    // Entries for other app ids are skipped; a disabled entry
                                    // drops the urls this key recorded before, while an enabled
                                    // one replaces them with its own.
                                    if (config.appId == MCEnviroment.getAppCatId()) {
                                        if (config.enable) {
                                            putEntryGrayUrl(groupkey, config.urls, config);
                                        } else {
                                            removeEntryGrayUrls(groupkey, config.urls);
                                        }
                                    }
                                }
                            } else {
                                // An empty object, an empty payload or a failed fetch clears every
                                // url this key contributed.
                                removeAllEntryGrayUrls(groupkey);
                            }
                        } catch (Exception e) {
                            MCLog.codeLog("MiniAppEntryGrayHorn", e);
                        }
                    } else {
                        removeAllEntryGrayUrls(groupkey);
                    }
                } else {
                    removeAllEntryGrayUrls(groupkey);
                }
            }
        });
    }


    /**
     * Matches the exact url string only; a result needs an enabled config with a non-empty
     * mini-app id, and when global is true the returned entry stays unset.
     */
    public GrayMiniAppUri getEntryGrayUrl(String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "60a4ed72a5d4631d9b3aa2b11486a535",
                4611686018427387904L)) {
            return (GrayMiniAppUri) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "60a4ed72a5d4631d9b3aa2b11486a535");
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        MiniAppGrayEntryConfig config = entryConfigMap.get(url);
        if (config != null && config.enable && !TextUtils.isEmpty(config.miniAppId)) {
            GrayMiniAppUri grayMiniAppUri = new GrayMiniAppUri();
            grayMiniAppUri.miniAppId = config.miniAppId;

            //全局配置不指定入口。
            if (!config.global && !TextUtils.isEmpty(config.entry)) {
                grayMiniAppUri.entry = config.entry;
            }
            return grayMiniAppUri;
        }
        return null;
    }

    /**
     * Both this and removeAllEntryGrayUrls() lock the instance, so their reads and rewrites of
     * globalConfigs do not interleave. After every id in the new list is removed, what is left are
     * keys no longer listed: old [a, b] and new [b, c] leave [a], so only a goes to emptyCallback
     * and loses its urls, and globalConfigs ends as [b, c].
     */
    private synchronized void putGlobalEntryUrl(List<String> miniAppId) {
        Object[] args = {miniAppId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "034d733a325c0e76f7c02aa9eb00009e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "034d733a325c0e76f7c02aa9eb00009e");
            return;
        }

        if (miniAppId != null && miniAppId.size() > 0) {
            for (String id : miniAppId) {
                if (!TextUtils.isEmpty(id)) {
                    globalConfigs.remove(id);
                }
            }

            //取消不在新列表中的旧key监听
            for (String groupkey : globalConfigs) {
                Horn.register(groupkey, emptyCallback);
                removeAllEntryGrayUrls(groupkey);
            }
        }

        // Replaces the followed set with the new list exactly as given.
        globalConfigs.clear();
        globalConfigs.addAll(miniAppId);
    }


    /**
     * Each url gets its own clone of config tagged with the mini-app id after the key prefix, e.g.
     * doraemon_gray_config_abc gives abc, so groupkey is expected to begin with
     * GRAY_MINI_APP_KEY_PRE.
     */
    private void putEntryGrayUrl(@NonNull String groupkey, List<String> entry, MiniAppGrayEntryConfig config) {
        Object[] args = {groupkey, entry, config};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2a9e4a8179c6c64be910bbba49253d7d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2a9e4a8179c6c64be910bbba49253d7d");
            return;
        }

        // A null or empty url list leaves this key's earlier urls untouched.
        if (entry == null || entry.isEmpty()) {
            return;
        }

        // oldKey holds the urls this key set last time; each url seen again is taken out of it, so
        // whatever remains is stale. With old {u1, u2} and new [u2, u3], u1 leaves entryConfigMap
        // and the set becomes {u2, u3}.
        Set<String> oldKey = keysMap.get(groupkey);

        for (String url : entry) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (config == null) {
                entryConfigMap.remove(url);
            } else {
                MiniAppGrayEntryConfig urlConfig = config.clone();
                urlConfig.miniAppId = groupkey.substring(GRAY_MINI_APP_KEY_PRE.length());
                entryConfigMap.put(url, urlConfig);
            }

            if (oldKey != null && oldKey.size() > 0) {
                oldKey.remove(url);
            }
        }

        //移除新列表中不再包含的旧url
        if (oldKey != null && oldKey.size() > 0) {
            for (String url : oldKey) {
                entryConfigMap.remove(url);
            }
            oldKey.clear();
        }

        // The existing set is reused when there is one; the put below also stores a newly made
        // set.
        if (oldKey == null) {
            oldKey = new HashSet<>();
        }
        oldKey.addAll(entry);

        keysMap.put(groupkey, oldKey);
    }


    /**
     * Removes every url recorded under the key from entryConfigMap, then forgets the key, so the
     * next push for it has no old urls to compare against.
     */
    private void removeAllEntryGrayUrls(@NonNull String groupkey) {
        Object[] args = {groupkey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "af3fb79ec4b78e583ebb9309e558b820",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "af3fb79ec4b78e583ebb9309e558b820");
            return;
        }
        Set<String> keys = keysMap.get(groupkey);
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    entryConfigMap.remove(key);
                }
            }
        }
        keysMap.remove(groupkey);
    }

    /**
     * The urls argument only decides whether anything happens; every url recorded under the key is
     * removed from entryConfigMap, not just the ones listed.
     */
    private void removeEntryGrayUrls(@NonNull String miniAppId, List<String> urls) {
        Object[] args = {miniAppId, urls};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "41544f024f53e3116a11e00eb1161b5d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "41544f024f53e3116a11e00eb1161b5d");
            return;
        }

        if (urls == null || urls.isEmpty()) {
            return;
        }

        Set<String> oldKey = keysMap.get(miniAppId);
        if(oldKey != null && oldKey.size() > 0) {
            List<String> backup = new ArrayList<>(oldKey);

            for(String entry : oldKey) {
                if (TextUtils.isEmpty(entry)) {
                    continue;
                }
                entryConfigMap.remove(entry);

                backup.remove(entry);
            }

            // backup loses each non-blank url, so the key is forgotten unless blank urls were
            // recorded, in which case the same set is stored back.
            if(backup.isEmpty()) {
                keysMap.remove(miniAppId);
            } else {
                keysMap.put(miniAppId, oldKey);
            }
        }
    }

    /**
     * Handles every followed key the same way as putGlobalEntryUrl handles a dropped one, then
     * empties the followed set.
     */
    private synchronized void removeAllEntryGrayUrls() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f44e93667da169000d3677e73861d3a4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f44e93667da169000d3677e73861d3a4");
            return;
        }
        if (globalConfigs.size() > 0) {
            for (String config : globalConfigs) {
                Horn.register(config, emptyCallback);
                removeAllEntryGrayUrls(config);
            }
            globalConfigs.clear();
        }
    }


    /**
     * Stripped by putEntryGrayUrl to recover the mini-app id; it is 21 characters long.
     */
    private static final String GRAY_MINI_APP_KEY_PRE = "doraemon_gray_config_";

    private String getMiniAppEntryGrayConfigKey(@NonNull String miniappId) {
        Object[] args = {miniappId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b600e10e90b27967a5b0b8d9b35fa925",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "b600e10e90b27967a5b0b8d9b35fa925");
        }
        // For example the id abc gives doraemon_gray_config_abc.
        return GRAY_MINI_APP_KEY_PRE + miniappId;
    }

    //总的开关的KEY
    private static final String GRAY_MINI_APP_KEY = "doraemon_graylist_";

    private String getGloablEntryGrayConfigKey() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "491a35dcfd60c98bb1d012bae28ddc84",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "491a35dcfd60c98bb1d012bae28ddc84");
        }
        // Appends the host app's category id, e.g. 10 gives doraemon_graylist_10.
        return GRAY_MINI_APP_KEY + MCEnviroment.getAppCatId();
    }

    /**
     * One mini app's gray settings as read from a key's payload; putEntryGrayUrl stores a separate
     * clone for each url with miniAppId filled in, and getEntryGrayUrl reads enable, miniAppId,
     * global and entry from it.
     */
    @Keep
    private class MiniAppGrayEntryConfig implements Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Keep
        public boolean global;//为true时不指定入口。
        @Keep
        public boolean enable;//若为false，则直接过滤掉。
        /**
         * Not read from the payload; putEntryGrayUrl sets it from the key name on each clone.
         */
        @Keep
        public String miniAppId;
        @Keep
        public int appId;//与MCEnviroment.getAppCatId()匹配。
        /**
         * Urls this config applies to; each one becomes a key of entryConfigMap.
         */
        @Keep
        public List<String> urls;

        @Keep
        public String entry;//唯一入口。

        private MiniAppGrayEntryConfig() {
            Object[] args = {MiniAppEntryGrayHorn.this};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0f53cb35004b5aa52f6f3e517f123188",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0f53cb35004b5aa52f6f3e517f123188");
            }
        }

        /**
         * super.clone() copies fields shallowly, so urls gets a fresh list to stop clones sharing
         * one; urls must be non-null here, and the catch does not run because the class implements
         * Cloneable.
         */
        @Override
        public MiniAppGrayEntryConfig clone() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f3830d326e57e1f9969ada8f48a5a843",
                    4611686018427387904L)) {
                return (MiniAppGrayEntryConfig) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "f3830d326e57e1f9969ada8f48a5a843");
            }
            try {
                MiniAppGrayEntryConfig config = (MiniAppGrayEntryConfig) super.clone();
                config.urls = new ArrayList<>(urls);
                return config;
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }

    }

    /**
     * Gson target for the global key's payload; each non-blank entry of list is passed to
     * registerMiniAppEntryGrayKey.
     */
    @Keep
    private class GlobalsEntryGrayListConfigs {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Keep
        public List<String> list;

        public GlobalsEntryGrayListConfigs() {}
    }
}
