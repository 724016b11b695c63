/*
 * Keeps a process-wide table, fed by Horn remote configs, that maps mini-app entry base urls to
 * gray configs naming the mini app that should serve them. register subscribes to a global key
 * whose payload lists sub keys. Each sub key's callback parses per-app entries and, for the
 * current app id, adds or removes configs in entryConfigMap (base url to configs) and keysMap (sub
 * key to base urls). globalConfigs holds the accepted sub keys; keys that drop out are rebound to
 * a no-op callback and their configs removed. After each addition the key's base urls go to
 * GrayRouterFilter on the UI thread, and getEntryGrayUrl later picks the config whose query params
 * best match a request, with the map-touching methods synchronized on the instance.
 */
package com.meituan.doraemon.sdk.ab;

import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.mrn.update.MRNBundleConfigManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.entry.GrayMiniAppConfig;
import com.meituan.doraemon.sdk.ab.entry.GrayRouterFilter;
import com.meituan.doraemon.sdk.ab.entry.IMiniAppEntryGray;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiniAppEntryGrayHorn implements IMiniAppEntryGray {

    /**
     * Each method below first calls PatchProxy.isSupport with this field and a per-method number;
     * when that returns true the call goes to PatchProxy.accessDispatch, its value is returned,
     * and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed object
     * once another thread has assigned it inside the lock.
     */
    public static volatile MiniAppEntryGrayHorn instance;

    /**
     * Ignores every update; a sub key that leaves globalConfigs is registered again with this
     * callback so its later updates no longer reach the maps.
     */
    public          HornCallback                           emptyCallback;
    /**
     * Sub horn keys from the latest global payload. putEntryGrayUrl stores a key's urls only while
     * the key is listed here, and both clearing paths walk this list to drop keys.
     */
    public          List<String>                           globalConfigs;
    /**
     * Base url (an entry url cut before its first '?') to its configs; configs in one set differ
     * only by query params, because equality looks at nothing else.
     */
    public          Map<String, Set<MiniAppGrayEntryConfig>> entryConfigMap;
    // horn key -> baseUrls
    public          Map<String, Set<String>>               keysMap;
    /**
     * Receives, on the UI thread, the full set of base urls of a sub key each time putEntryGrayUrl
     * adds to it.
     */
    public          GrayRouterFilter                       grayRouterFilter;

    static {
        Paladin.c(-124981658598471068L);
    }

    /**
     * Gson target for the global key payload, which must be a JSON object with a "list" array of
     * sub horn key strings.
     */
    @Keep
    private class GlobalsEntryGrayListConfigs {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Keep
        public List<String> list;
        public GlobalsEntryGrayListConfigs() {
        }
    }

    public MiniAppEntryGrayHorn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7748163)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7748163);
                    return;
 }
        // A single shared no-op callback, so every dropped key is bound to the same object.
        emptyCallback = new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                // do nothing
            }
        };

        globalConfigs = new ArrayList<>();
        entryConfigMap = new HashMap<>();
        keysMap = new HashMap<>();
        grayRouterFilter = new GrayRouterFilter(this);
    }

    public static MiniAppEntryGrayHorn getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12657715)) {
                    return (MiniAppEntryGrayHorn) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12657715);
 }
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two racing threads from both constructing one.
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
     * Entry point; subscribes only to the global key, and the sub keys are subscribed later from
     * that key's callback.
     */
    @UiThread
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10355085)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10355085);
                    return;
 }
        internalRegister();
    }

    private void internalRegister() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4564611)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4564611);
                    return;
 }
        // Any failure, empty payload, parse error, or missing or empty list drops every known sub
        // key through unregisterMiniAppEntryGrayKeys; only a non-empty list reaches the return.
        HornCallback globalHornCallback = new HornCallback() {
            @Override
            public void onChanged(boolean isSuccess, String result) {
                MCLog.logan("MiniAppEntryGrayHorn", "Globals HornCallback result:" + result);
                if (isSuccess) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            GlobalsEntryGrayListConfigs configs = new Gson().fromJson(result, GlobalsEntryGrayListConfigs.class);
                            if (configs != null && configs.list != null && !configs.list.isEmpty()) {
                                // Each non-empty key is registered on every global update,
                                // including keys already registered by an earlier one; empty
                                // strings are skipped here but still passed on below.
                                for (String horn : configs.list) {
                                    if (!TextUtils.isEmpty(horn)) {
                                        registerMiniAppEntryGrayKey(horn);
                                    }
                                }
                                // Runs after the sub keys are registered, so globalConfigs still
                                // holds the previous list at registration time; stale keys are
                                // dropped and the list replaced here.
                                putGlobalEntryUrl(configs.list);
                                return;
                            }
                            unregisterMiniAppEntryGrayKeys();
                        } catch (Exception e) {
                            unregisterMiniAppEntryGrayKeys();
                            MCLog.codeLog("MiniAppEntryGrayHorn", e);
                        }
                    } else {
                        unregisterMiniAppEntryGrayKeys();
                    }
                } else {
                    unregisterMiniAppEntryGrayKeys();
                }
            }
        };

        MCLog.logan("MiniAppEntryGrayHorn", "Globals register init");
        MCHorn.register(getGloablEntryGrayConfigKey(), globalHornCallback);
    }

    /**
     * Builds the bundle name from both ids and reports it usable when either the MRN local storage
     * or the MRN bundle config manager returns a bundle for it; a miss is also written to the code
     * log.
     */
    private boolean checkBundleValideByName(String giantAppId, String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{giantAppId, miniAppId}, this, changeQuickRedirect, 972436)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{giantAppId, miniAppId}, this, changeQuickRedirect, 972436);
 }
        String bundleName = CommonUtils.convertToBundleName(giantAppId, miniAppId);
        // 如果手机中有这个bundle就认为可用
        boolean bundleValide = MRNStorageManager.sharedInstance().getBundle(bundleName) != null
                || MRNBundleConfigManager.getBundle(bundleName) != null;
        MCLog.logan("MiniAppEntryGrayHorn", "checkBundleValideByName: " + bundleValide);
        if (!bundleValide) {
            MCLog.codeLog("MiniAppEntryGrayHorn", "bundle不可用：" + miniAppId);
        }
        return bundleValide;
    }

    /**
     * Synchronized because toString on the shared maps iterates them, and the other synchronized
     * methods change them; a null urls set logs an empty size.
     */
    private synchronized void printToLogan(Set<String> urls) {
        if (PatchProxy.isSupport(new Object[]{urls}, this, changeQuickRedirect, 338969)) {
                    PatchProxy.accessDispatch(new Object[]{urls}, this, changeQuickRedirect, 338969);
                    return;
 }
        MCLog.logan("GrayRouterFilter", "registerRouteHandler,  urls.size: " + (urls != null ? urls.size() : ""));
        MCLog.logan("GrayRouterFilter", "registerRouteHandler,  globalConfigs: " + globalConfigs.toString());
        MCLog.logan("GrayRouterFilter", "registerRouteHandler,  keysMap: " + keysMap.toString());
        MCLog.logan("GrayRouterFilter", "registerRouteHandler,  entryConfigMap: " + entryConfigMap.toString());
    }

    /**
     * Stores one config clone per url under the url's base part, records the base urls against
     * hornKey in keysMap, then pushes that key's whole base url set to the router. With null or
     * empty urls, or a key not in globalConfigs, it instead drops everything the key had.
     */
    private synchronized void putEntryGrayUrl(@NonNull String hornKey, List<String> urls, @NonNull MiniAppGrayEntryConfig config) {
        if (PatchProxy.isSupport(new Object[]{hornKey, urls, config}, this, changeQuickRedirect, 6920500)) {
                    PatchProxy.accessDispatch(new Object[]{hornKey, urls, config}, this, changeQuickRedirect, 6920500);
                    return;
 }
        if (urls != null && !urls.isEmpty() && globalConfigs.contains(hornKey)) {
            Set<String> baseUrls = new HashSet<>();
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                // For "/a?x=1" the base is "/a"; a url made only of '?' characters splits to an
                // empty array and is skipped, and "?x=1" gives the empty base "".
                String[] tempArray = url.split("\\?");
                if (tempArray.length == 0)
                    continue;
                String baseUrl = tempArray[0];
                Set<MiniAppGrayEntryConfig> entryConfigs = entryConfigMap.get(baseUrl);
                if (entryConfigs == null) {
                    entryConfigs = new HashSet<>();
                }
                // Each url gets its own clone, so configs from one sub-config entry differ in
                // baseUrl and params while sharing enable, global and entry.
                MiniAppGrayEntryConfig grayEntryConfig = config.clone();
                // miniAppId is the horn key without its first 21 characters, so every sub key must
                // be at least 21 characters long or substring throws.
                grayEntryConfig.miniAppId = hornKey.substring(21); //horn key去除前缀得到miniAppId
                grayEntryConfig.baseUrl = baseUrl;
                // The clone shares the source's map, so a fresh map is set before filling it;
                // repeated query keys keep only the value getQueryParameter returns.
                grayEntryConfig.paramKeysValues = new HashMap<>();
                if (tempArray.length > 1) {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        Set<String> paramKeys = uri.getQueryParameterNames();
                        if (paramKeys != null && !paramKeys.isEmpty()) {
                            for (String paramKey : paramKeys) {
                                grayEntryConfig.paramKeysValues.put(paramKey, uri.getQueryParameter(paramKey));
                            }
                        }
                    }
                }
                // Equality uses only baseUrl and params. An equal config already in the set is
                // replaced, so the latest enable, entry and miniAppId apply.
                entryConfigs.remove(grayEntryConfig);
                entryConfigs.add(grayEntryConfig);
                entryConfigMap.put(baseUrl, entryConfigs);
                baseUrls.add(baseUrl);
            }
            // New base urls are added to the key's existing set rather than replacing it; for
            // example a key holding {/a} that now sends "/b?x=1" ends with {/a, /b}.
            Set<String> curKeys = keysMap.get(hornKey);
            if (curKeys != null) {
                curKeys.addAll(baseUrls);
                baseUrls = curKeys;
            }
            keysMap.put(hornKey, baseUrls);
            // A copy is passed because the stored set may be merged into by a later call while the
            // posted task waits for the UI thread.
            updateRouteHandler(new HashSet<>(baseUrls));
        } else {
            // Removing everything here also covers a key that has since left globalConfigs.
            removeAllEntryGrayUrls(hornKey);
        }
    }

    /**
     * Callers pass a non-empty list. Keys of the old list missing from the new one are detached
     * and emptied; for example old [A, B] and new [B, C] leave [A] after the removal loop, A is
     * rebound to emptyCallback and cleared, and globalConfigs becomes [B, C].
     */
    private synchronized void putGlobalEntryUrl(List<String> urls) {
        if (PatchProxy.isSupport(new Object[]{urls}, this, changeQuickRedirect, 11956973)) {
                    PatchProxy.accessDispatch(new Object[]{urls}, this, changeQuickRedirect, 11956973);
                    return;
 }
        if (urls != null && urls.size() > 0) {
            for (String oldHornKey : urls) {
                if (!TextUtils.isEmpty(oldHornKey)) {
                    globalConfigs.remove(oldHornKey);
                }
            }

            // At this point globalConfigs holds only the keys absent from the new list.
            for (String config : globalConfigs) {
                Horn.register(config, emptyCallback);
                removeAllEntryGrayUrls(config);
            }
        }
        globalConfigs.clear();
        globalConfigs.addAll(urls);
    }

    /**
     * Subscribes one sub key. Its payload is a JSON object whose values are config objects with
     * appId, global, enable, entry and urls; the outer names are not used. Enabled configs for
     * this app are added and disabled ones removed by url.
     */
    private void registerMiniAppEntryGrayKey(@NonNull final String hornKey) {
        if (PatchProxy.isSupport(new Object[]{hornKey}, this, changeQuickRedirect, 3144118)) {
                    PatchProxy.accessDispatch(new Object[]{hornKey}, this, changeQuickRedirect, 3144118);
                    return;
 }
        HornCallback subHornCallback = new HornCallback() {
            @Override
            public void onChanged(boolean isSuccess, String result) {
                MCLog.logan("MiniAppEntryGrayHorn", "Sub HornCallback 回调来了：" + result);
                if (isSuccess) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // Parsed into untyped maps, so Gson turns every JSON number into a
                            // Double, which is why appId is checked for both Double and Integer
                            // below.
                            Map entryGraylistConfigs = new Gson().fromJson(result, HashMap.class);
                            if (entryGraylistConfigs != null && entryGraylistConfigs.size() > 0) {
                                for (Object key : entryGraylistConfigs.keySet()) {
                                    Map individualGrayConfig = (Map) entryGraylistConfigs.get(key);
                                    MiniAppGrayEntryConfig grayEntryConfig = new MiniAppGrayEntryConfig();
                                    int giantAppId = 0;
                                    // A missing or non-numeric appId leaves 0, which then matches
                                    // only if the app category id is 0.
                                    Object o = individualGrayConfig.get("appId");
                                    if (o instanceof Double) {
                                        giantAppId = ((Double) individualGrayConfig.get("appId")).intValue();
                                    } else if (o instanceof Integer) {
                                        giantAppId =  (int) individualGrayConfig.get("appId");
                                    }
                                    // A missing "global" or "enable" fails the unboxing cast; the
                                    // exception is caught below, skipping this and all later
                                    // entries of the payload.
                                    grayEntryConfig.global = (boolean) individualGrayConfig.get("global");
                                    grayEntryConfig.enable = (boolean) individualGrayConfig.get("enable");
                                    grayEntryConfig.entry = (String) individualGrayConfig.get("entry");
                                    grayEntryConfig.urls = (List<String>) individualGrayConfig.get("urls");


                                    // Configs for other app ids are ignored entirely; nothing is
                                    // removed for them.
                                    if (giantAppId == MCEnviroment.getAppCatId()) {
                                        if (grayEntryConfig.enable) {
                                            putEntryGrayUrl(hornKey, grayEntryConfig.urls, grayEntryConfig);
                                        } else {
                                            removeEntryGrayUrls(hornKey, grayEntryConfig.urls);
                                        }
                                    }
                                }
                            } else {
                                // An empty object clears the key, unlike a parse error, which only
                                // logs.
                                removeAllEntryGrayUrls(hornKey);
                            }
                        } catch (Exception e) {
                            // Configs applied from earlier entries of the same payload stay in
                            // place.
                            MCLog.codeLog("MiniAppEntryGrayHorn", e);
                        }
                    } else {
                        removeAllEntryGrayUrls(hornKey);
                    }
                } else {
                    removeAllEntryGrayUrls(hornKey);
                }
            }
        };
        MCLog.logan("MiniAppEntryGrayHorn", "Sub HornCallback 注册：" + hornKey);
        MCHorn.register(hornKey, subHornCallback);
    }

    /**
     * Called for a failed, empty or absent sub key payload and for keys leaving globalConfigs; a
     * key with no recorded base urls changes nothing.
     */
    private synchronized void removeAllEntryGrayUrls(@NonNull String hornKey) {
        if (PatchProxy.isSupport(new Object[]{hornKey}, this, changeQuickRedirect, 6693658)) {
                    PatchProxy.accessDispatch(new Object[]{hornKey}, this, changeQuickRedirect, 6693658);
                    return;
 }
        // Only this key's configs are dropped under each baseUrl. A baseUrl is dropped once no
        // configs remain for it.
        Set<String> baseUrls = keysMap.remove(hornKey);
        if (baseUrls != null && baseUrls.size() > 0) {
            // The same 21-character cut as in putEntryGrayUrl, so the miniAppId compared matches
            // the one stored on the key's configs.
            String miniAppId = hornKey.substring(21);
            for (String baseUrl : baseUrls) {
                if (baseUrl != null) {
                    Set<MiniAppGrayEntryConfig> entryConfigs = entryConfigMap.get(baseUrl);
                    if (entryConfigs != null) {
                        Iterator<MiniAppGrayEntryConfig> iterator = entryConfigs.iterator();
                        while (iterator.hasNext()) {
                            if (TextUtils.equals(iterator.next().miniAppId, miniAppId)) {
                                iterator.remove();
                            }
                        }
                        if (entryConfigs.isEmpty()) {
                            entryConfigMap.remove(baseUrl);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes, for each given url, one stored config under its base part whose params all appear
     * in the url's query, and then forgets base urls left without configs. Null or empty urls fall
     * back to clearing the whole key; urls whose base part the key never recorded are skipped.
     */
    private synchronized void removeEntryGrayUrls(@NonNull String hornKey, List<String> urls) {
        if (PatchProxy.isSupport(new Object[]{hornKey, urls}, this, changeQuickRedirect, 2189987)) {
                    PatchProxy.accessDispatch(new Object[]{hornKey, urls}, this, changeQuickRedirect, 2189987);
                    return;
 }
        if (urls == null || urls.isEmpty()) {
            removeAllEntryGrayUrls(hornKey);
            return;
        }
        Set<String> baseUrls = keysMap.get(hornKey);
        if (baseUrls != null && baseUrls.size() > 0) {
            // Changes go to a copy of the stored set.
            Set<String> cloneBaseUrls = new HashSet<>(baseUrls);
            for (String baseUrl : urls) {
                if (baseUrl == null) {
                    continue;
                }
                String[] splitUrls = baseUrl.split("\\?");
                if (splitUrls.length == 0 || !baseUrls.contains(splitUrls[0])) {
                    continue;
                }
                String url = splitUrls[0];
                Set<MiniAppGrayEntryConfig> entryGrayUrls = entryConfigMap.get(url);
                Uri uri = Uri.parse(baseUrl);
                if (uri != null && entryGrayUrls != null) {
                    // Stays null when the url has no query, and then only configs with no params
                    // match.
                    Map<String, String> paramKeysValues = null;
                    Set<String> paramKeys = uri.getQueryParameterNames();
                    if (paramKeys != null && !paramKeys.isEmpty()) {
                        paramKeysValues = new HashMap<>();
                        //遍历拿到key,value值
                        for (String paramKey : paramKeys) {
                            paramKeysValues.put(paramKey, uri.getQueryParameter(paramKey));
                        }
                    }
                    // Only the first match in the set's iteration order is removed; for example
                    // disabling "/a?x=1" while {x:1} and {x:2} are stored removes {x:1} and keeps
                    // /a for the key. The break also ends the for-each, which would otherwise fail
                    // on the next step after the set was changed.
                    for (MiniAppGrayEntryConfig entryConfig : entryGrayUrls) {
                        //判断是否含有这组key,value值
                        if (urlParamKeysValuesContains(entryConfig.paramKeysValues, paramKeysValues)) {
                            entryGrayUrls.remove(entryConfig);
                            break;
                        }
                    }
                }

                // The base url is dropped from the key only when its config set is gone or now
                // empty.
                if (entryGrayUrls == null || entryGrayUrls.isEmpty()) {
                    cloneBaseUrls.remove(url);
                }
            }

            // An empty result removes the key from keysMap instead of storing an empty set.
            if (cloneBaseUrls.isEmpty()) {
                keysMap.remove(hornKey);
            } else {
                keysMap.put(hornKey, cloneBaseUrls);
            }
        }
    }

    /**
     * Returns true when every entry of the first map appears with an equal value in the second. A
     * null or empty first map matches anything, even a null second map; for example {a:1} against
     * {a:1, b:2} is true, while {a:1, b:2} against {a:1} fails the size check.
     */
    public boolean urlParamKeysValuesContains(Map<String, String> paramKeysValues1, Map<String, String> paramKeysValues2) {
        if (PatchProxy.isSupport(new Object[]{paramKeysValues1, paramKeysValues2}, this, changeQuickRedirect, 15688118)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{paramKeysValues1, paramKeysValues2}, this, changeQuickRedirect, 15688118);
 }
        if (paramKeysValues1 == null || paramKeysValues1.isEmpty() ) {
            return true;
        }
        if (paramKeysValues2 == null) {
            return false;
        }
        if (paramKeysValues1 == paramKeysValues2) {
            return true;
        }
        if (paramKeysValues1.size() > paramKeysValues2.size()) {
            return false;
        }
        for (String key : paramKeysValues1.keySet()) {
            // TextUtils.equals counts two nulls as equal, so a null value in the first map matches
            // a key absent from the second.
            if (!TextUtils.equals(paramKeysValues1.get(key), paramKeysValues2.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops every sub key, rebinding each to emptyCallback and clearing its configs; used by the
     * global callback on any failure or empty payload.
     */
    private void unregisterMiniAppEntryGrayKeys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2253400)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2253400);
                    return;
 }
        removeAllEntryGrayUrls();
        MCLog.logan("MiniAppEntryGrayHorn", "Clear all Globals");
    }

    /**
     * 检查纯url是否已经被灰度配置，该接口可快速检查一个url是否已经被灰度配置，不管什么参数
     */
    @Override
    public synchronized boolean checkExistGrayEntryByUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 5559459)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 5559459);
 }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Keys are base urls, so a url that still carries its query is not found.
        return entryConfigMap.containsKey(url);
    }

    /**
     * 通过全url精确匹配到灰度配置返回
     */
    @Override
    public synchronized GrayMiniAppConfig getEntryGrayUrl(String giantAppId, String url, Map<String, String> paramKeysValues, boolean checkBundleValideByName) {
        if (PatchProxy.isSupport(new Object[]{giantAppId, url, paramKeysValues, new Byte(checkBundleValideByName ? (byte) 1:(byte) 0)}, this, changeQuickRedirect, 785349)) {
                    return (GrayMiniAppConfig) PatchProxy.accessDispatch(new Object[]{giantAppId, url, paramKeysValues, new Byte(checkBundleValideByName ? (byte) 1:(byte) 0)}, this, changeQuickRedirect, 785349);
 }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The url must be the base part without query; its query params arrive separately in
        // paramKeysValues.
        Set<MiniAppGrayEntryConfig> entryGrayUrls = entryConfigMap.get(url);
        MiniAppGrayEntryConfig targetEntryConfig = null;
        if (entryGrayUrls != null && entryGrayUrls.size() > 0) {
            // Among the configs whose params all appear in the request, the one with the most
            // params wins; a config with no params matches any request.
            for (MiniAppGrayEntryConfig grayEntryConfig : entryGrayUrls) {
                // For example with stored params {} and {from:home}, a request {from:home, id:3}
                // matches both and {from:home} wins with 1 param over 0, while {id:3} matches only
                // {}. Ties keep whichever came first in the set's iteration order.
                if (urlParamKeysValuesContains(grayEntryConfig.paramKeysValues, paramKeysValues)
                        && (targetEntryConfig == null
                        || grayEntryConfig.paramKeysValues.size() > targetEntryConfig.paramKeysValues.size())) {
                    targetEntryConfig = grayEntryConfig;
                }
            }
        }
        // When checkBundleValideByName is false the bundle lookup is skipped; otherwise a missing
        // local bundle yields null even though a config matched.
        if (targetEntryConfig != null
                && targetEntryConfig.enable
                && !TextUtils.isEmpty(targetEntryConfig.miniAppId)
                && (!checkBundleValideByName || checkBundleValideByName(giantAppId, targetEntryConfig.miniAppId))) {
            GrayMiniAppConfig grayMiniAppConfig = new GrayMiniAppConfig();
            grayMiniAppConfig.miniAppId = targetEntryConfig.miniAppId;
            // entry is returned only for a non-global config with a non-empty entry; for a global
            // one the result carries just miniAppId.
            if (!targetEntryConfig.global && !TextUtils.isEmpty(targetEntryConfig.entry)) {
                //单个灰度小程序配置
                grayMiniAppConfig.entry = targetEntryConfig.entry;
            }
            return grayMiniAppConfig;
        }
        return null;
    }

    /**
     * Removing a key's configs does not touch globalConfigs, so iterating it while calling the
     * per-key removal is fine; the list is cleared afterwards.
     */
    private synchronized void removeAllEntryGrayUrls() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13581882)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13581882);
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
     * One stored gray rule: the mini app to open for a base url plus a set of required query
     * params. Instances kept in the maps are clones made by putEntryGrayUrl, which always sets
     * baseUrl and paramKeysValues, as equals and hashCode depend on both being non-null.
     */
    private class MiniAppGrayEntryConfig implements Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String baseUrl;
        public boolean enable;
        public boolean global;
        public String  entry;
        public String  miniAppId;
        public List<String> urls;
        @NonNull public Map<String, String> paramKeysValues;

        /**
         * Equal when baseUrl and the params map match entry by entry; enable, global, entry,
         * miniAppId and urls are ignored, so a new config replaces an old one with the same url
         * and params.
         */
        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 127512)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 127512);
 }
            if (!(o instanceof MiniAppGrayEntryConfig))
                return false;
            MiniAppGrayEntryConfig config = (MiniAppGrayEntryConfig) o;
            if (!TextUtils.equals(this.baseUrl, config.baseUrl)) {
                return false;
            }
            // The same map instance is equal by definition; otherwise differing sizes settle it
            // before the entries are compared.
            if (this.paramKeysValues == config.paramKeysValues) {
                return true;
            } else if (this.paramKeysValues.size() != config.paramKeysValues.size()) {
                return false;
            }
            if (this.paramKeysValues.isEmpty()) {
                return true;
            }
            for (String key : this.paramKeysValues.keySet()) {
                if (!TextUtils.equals(this.paramKeysValues.get(key), config.paramKeysValues.get(key))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10190113)) {
                        return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10190113);
 }
            // Adds each entry's key hash XOR value hash, so the result does not depend on map
            // iteration order and two equal configs always hash the same, keeping HashSet removal
            // and replacement working.
            int result = 17;
            result = 31 * result + baseUrl.hashCode();
            if (paramKeysValues.size() > 0) {
                for (String key : paramKeysValues.keySet()) {
                    String value = paramKeysValues.get(key);
                    result = result + ((key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode()));
                }
            }
            return result;
        }

        private MiniAppGrayEntryConfig() {
            if (PatchProxy.isSupport(new Object[]{MiniAppEntryGrayHorn.this}, this, changeQuickRedirect, 10772983)) {
                        PatchProxy.accessDispatch(new Object[]{MiniAppEntryGrayHorn.this}, this, changeQuickRedirect, 10772983);
 }
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11750209)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11750209);
 }
            // Builds a debug string with each original url on its own line and the params map at
            // the end; printToLogan reaches it through entryConfigMap.toString.
            StringBuilder stringBuilder = new StringBuilder("GrayEntryConfig[ ");
            stringBuilder.append("baseUrl:").append(baseUrl).append(" , ");
            stringBuilder.append("enable:").append(enable).append(" , ");
            stringBuilder.append("global:").append(global).append(" , ");
            stringBuilder.append("entry:").append(entry).append(" , ");
            stringBuilder.append("miniAppId:").append(miniAppId).append(" , ");
            stringBuilder.append("miniAppId:").append(miniAppId).append("\n");
            if (urls != null && urls.size() > 0) {
                for (int index = 0; index < urls.size(); index++) {
                    stringBuilder.append("url" + index).append(": " + urls.get(index)).append("\n");
                }
            }
            if (paramKeysValues != null)
                stringBuilder.append(paramKeysValues.toString());
            stringBuilder.append(" ]");
            return stringBuilder.toString();
        }

        /**
         * 此处为浅拷贝，但是由于Url属于不可变对象，所以不用担心有问题
         */
        @Override
        public MiniAppGrayEntryConfig clone() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 170748)) {
                        return (MiniAppGrayEntryConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 170748);
 }
            try {
                // Object.clone copies fields one by one, so paramKeysValues is still shared with
                // the source and urls is copied into a new list; urls must be non-null here or the
                // copy throws.
                MiniAppGrayEntryConfig config = (MiniAppGrayEntryConfig) super.clone();
                config.urls = new ArrayList<>(this.urls);
                return config;
            } catch (CloneNotSupportedException e) {

            }
            return null;
        }
    }

    /**
     * Runs on the UI thread because the router filter is updated there; the logging failure is
     * caught so it cannot disturb the registration that has already run.
     */
    private void updateRouteHandler(final Set<String> urls) {
        if (PatchProxy.isSupport(new Object[]{urls}, this, changeQuickRedirect, 16567120)) {
                    PatchProxy.accessDispatch(new Object[]{urls}, this, changeQuickRedirect, 16567120);
                    return;
 }
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                grayRouterFilter.registerRouteHandler(urls);

                try {
                    printToLogan(urls);
                } catch (Exception e) {
                    MCLog.codeLog("GrayRouterFilter", e);
                }
            }
        });
    }


    /**
     * The global key is "doraemon_graylist_" followed by the app category id, so each app reads
     * its own list of sub keys.
     */
    private String getGloablEntryGrayConfigKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 637118)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 637118);
 }
        return "doraemon_graylist_" + MCEnviroment.getAppCatId();
    }
}
