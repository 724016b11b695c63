/*
 * Stores custom tag maps that script code attaches to a page, keyed first by Activity and then by
 * page path, and looks them up again for reporting. addJsCustomTags merges new tags into the map
 * for one path. getJsCustomTags resolves a path by exact key, then for the "msc" source by the
 * loose comparison in equalsPagePathWithMSC, then by a stored pageNickname value. Both methods
 * lock the shared static map, and because it is a WeakHashMap an Activity's entry can vanish once
 * nothing else holds that Activity.
 */
package com.meituan.android.common.weaver.impl.rfc;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 增加RFC通过JS修改FFP_TAGS能力
 */
public class JsCustomTagsManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * WeakHashMap is not thread-safe, so each access below is wrapped in synchronized on this
     * object.
     */
    public static final WeakHashMap<Activity, ConcurrentHashMap<String, Map<String, Object>>> jsCustomTagsMap;

    static {
        a.c(2511201596229002956L);
        jsCustomTagsMap = new WeakHashMap<>();
    }

    /**
     * Tag key whose string value acts as an alternative page name during lookup.
     */
    public static final String PAGE_NICK_NAME = "pageNickname";

    /**
     * 判断页面路径是否和自定义标签上报的页面路径一致
     * @param msgPath 页面路径
     * @param jsPath 自定义标签上报的页面路径，模糊匹配
     */
    private static Boolean equalsPagePathWithMSC(String msgPath, String jsPath) {
        Object[] args = {msgPath, jsPath};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6796742)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6796742);
        }
        if (TextUtils.isEmpty(msgPath) || TextUtils.isEmpty(jsPath)) {
            return false;
        }
        if (TextUtils.equals(msgPath, jsPath)) {
            return true;
        }
        try {
            // One leading slash on the reported path is removed so it lines up with the text after
            // "path=/" or "//", which excludes that slash.
            if (jsPath.indexOf("/") == 0) {
                jsPath = jsPath.substring(1);
            }
            // Everything after the first "path=/" must equal jsPath exactly. For example,
            // "a?path=/pages/home" matches "/pages/home", but "a?path=/pages/home&x=1" does not.
            int pathIndex = msgPath.indexOf("path=/");
            if (pathIndex >= 0) {
                String path = msgPath.substring(pathIndex + "path=/".length());
                return path.equals(jsPath);
            } else {
                int diagonalLineIndex = msgPath.indexOf("//");
                if (diagonalLineIndex >= 0) {
                    String path = msgPath.substring(diagonalLineIndex + "//".length());
                    return path.equals(jsPath);
                }
            }
        } catch (Throwable throwable) {
            Logger.getLogger().d("equalsPagePathWithMSC error: ", throwable.getClass(), " ", throwable.getMessage());
        }
        return false;
    }

    public static void addJsCustomTags(Activity activity, String pagePath, Map<String, Object> customTags){
        Object[] args = {activity, pagePath, customTags};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3990715)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3990715);
            return;
        }
        if(activity != null && !TextUtils.isEmpty(pagePath) && customTags != null){
            synchronized (jsCustomTagsMap){
                ConcurrentHashMap<String, Map<String, Object>> stringMapConcurrentHashMap = jsCustomTagsMap.get(activity);
                // A missing per-Activity map or per-path map is created here and stored back
                // below, so repeated calls accumulate into one map per path.
                if (stringMapConcurrentHashMap == null) {
                    stringMapConcurrentHashMap = new ConcurrentHashMap<>();
                }
                Map<String, Object> map = stringMapConcurrentHashMap.get(pagePath);
                if (map == null) {
                    map = new HashMap<>();
                }
                // Merging overwrites equal keys: an existing {a=1} plus {a=2, b=3} gives {a=2,
                // b=3}.
                map.putAll(customTags);
                stringMapConcurrentHashMap.put(pagePath, map);
                jsCustomTagsMap.put(activity, stringMapConcurrentHashMap);
                Logger.getLogger().d("JsCustomTagsManager: addJsCustomTags: pagePath=",
                        pagePath, ", customTags=", customTags);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getJsCustomTags(Activity activity, String pagePath, String source){
        Object[] args = {activity, pagePath, source};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13263339)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13263339);
        }
        Logger.getLogger().d("JsCustomTagsManager: getJsCustomTags: activity=", activity, " pagePath=", pagePath);
        if(activity != null && !TextUtils.isEmpty(pagePath)){
            synchronized (jsCustomTagsMap){
                ConcurrentHashMap<String, Map<String, Object>> stringMapConcurrentHashMap = jsCustomTagsMap.get(activity);
                if (stringMapConcurrentHashMap == null) {
                    return null;
                }
                // An exact path key takes priority, and the returned value is the stored map
                // object itself.
                if (stringMapConcurrentHashMap.containsKey(pagePath)) {
                    return stringMapConcurrentHashMap.get(pagePath);
                } else {
                    // Loose path matching is tried only for the "msc" source, and the first key
                    // that matches in the map's iteration order is used.
                    if ("msc".equals(source)) {
                        for (String key : stringMapConcurrentHashMap.keySet()) {
                            if (equalsPagePathWithMSC(pagePath, key)) {
                                return stringMapConcurrentHashMap.get(key);
                            }
                        }
                    }
                }
                // As a last resort, for any source, the lookup returns a stored map whose
                // pageNickname string equals the requested path. If several maps match, iteration
                // order decides which one is returned.
                Iterator<Map<String, Object>> it = stringMapConcurrentHashMap.values().iterator();
                while(it.hasNext()) {
                    Map<String, Object> tmpMap = it.next();
                    if (tmpMap.containsKey(PAGE_NICK_NAME)) {
                        Object obj = tmpMap.get(PAGE_NICK_NAME);
                        if (obj instanceof String
                                && TextUtils.equals((String) obj, pagePath)) {
                            return tmpMap;
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }
}
