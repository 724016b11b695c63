/*
 * Turns a JSON object that maps page names to "styles", "view" and "logic" path arrays into a
 * nested map of page, then type, then paths, stripping a leading "/main_app" or listed prefix from
 * each path. The lookup methods read that map per page and type, and the combined getters merge
 * several types into a HashSet. Every public method returns a non-null collection, and missing or
 * empty input yields a new empty list, set or map.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageResourceDependencyUtil {
    /**
     * Redirect handle passed to the PatchProxy check at the top of every method here; when a
     * redirect is reported, the dispatched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8127506763403500374L);
    }

    /**
     * Returns a new empty list when the map is null, when either string is empty, or when the page
     * or type is absent. A list that is found is returned as stored, so a caller that changes it
     * also changes the map.
     */
    @NonNull
    public static List<String> getDependencyList(Map<String, Map<String, List<String>>> dependencies,
                                                   String pageName,
                                                   String dependencyTypeKey) {
        Object[] objArr = {dependencies, pageName, dependencyTypeKey};
        ChangeQuickRedirect changeQuickRedirect = PageResourceDependencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15988365)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15988365);
        }
        if (dependencies != null && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(dependencyTypeKey)) {
            // The map is looked up with the page name as PageKeys.getPathWithoutExtension returns
            // it, so map keys must already be in that form.
            String pageNameWithoutExt = PageKeys.getPathWithoutExtension(pageName);
            
            // Parsing stores page names exactly as they appear in the JSON, so a key that still
            // carries an extension is not found here.
            Map<String, List<String>> dependenceMap = dependencies.get(pageNameWithoutExt);
            if (dependenceMap == null) {
                return new ArrayList<>();
            }
            
            List<String> list = dependenceMap.get(dependencyTypeKey);
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * The HashSet drops duplicates and order. For example, view ["/a.js", "/b.css"] and styles
     * ["/b.css"] give {"/a.js", "/b.css"}.
     */
    @NonNull
    public static HashSet<String> getViewAndStyleDependencies(Map<String, Map<String, List<String>>> dependencies,
                                                                String pageName) {
        Object[] objArr = {dependencies, pageName};
        ChangeQuickRedirect changeQuickRedirect = PageResourceDependencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11379599)) {
            return (HashSet) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11379599);
        }
        HashSet<String> result = new HashSet<>();
        result.addAll(getViewDependencies(dependencies, pageName));
        result.addAll(getStyleDependencies(dependencies, pageName));
        return result;
    }

    /**
     * Merges view and logic paths into one HashSet; style paths are not included.
     */
    @NonNull
    public static HashSet<String> getViewAndLogicDependencies(Map<String, Map<String, List<String>>> dependencies,
                                                                String pageName) {
        Object[] objArr = {dependencies, pageName};
        ChangeQuickRedirect changeQuickRedirect = PageResourceDependencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9674168)) {
            return (HashSet) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9674168);
        }
        HashSet<String> result = new HashSet<>();
        result.addAll(getViewDependencies(dependencies, pageName));
        result.addAll(getLogicDependencies(dependencies, pageName));
        return result;
    }

    /**
     * Union of all three types; a page with none of them gives an empty set.
     */
    @NonNull
    public static HashSet<String> getAllDependencies(Map<String, Map<String, List<String>>> dependencies,
                                                       String pageName) {
        Object[] objArr = {dependencies, pageName};
        ChangeQuickRedirect changeQuickRedirect = PageResourceDependencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1190572)) {
            return (HashSet) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1190572);
        }
        HashSet<String> result = new HashSet<>();
        result.addAll(getViewDependencies(dependencies, pageName));
        result.addAll(getLogicDependencies(dependencies, pageName));
        result.addAll(getStyleDependencies(dependencies, pageName));
        return result;
    }

    /**
     * A null object is logged and yields an empty map. Page values that are not JSON objects are
     * skipped, and only the "styles", "view" and "logic" arrays are read, so other keys are
     * ignored.
     */
    @NonNull
    public static Map<String, Map<String, List<String>>> parseDependencies(JSONObject jsonObject, @NonNull List<String> prefixes) {
        Object[] objArr = {jsonObject, prefixes};
        ChangeQuickRedirect changeQuickRedirect = PageResourceDependencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 357749)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 357749);
        }
        if (jsonObject == null) {
            Logger11.error("PageResourceDependencyUtil", "parseFromJson: jsonObject is null");
            return new HashMap<>();
        }
        try {
            Map<String, Map<String, List<String>>> dependencies = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String pageName = keys.next();
                JSONObject pageObject = jsonObject.optJSONObject(pageName);
                if (pageObject != null) {
                    Map<String, List<String>> dependenceMap = new HashMap<>();
                    parseResourceList(pageObject, "styles", dependenceMap, prefixes);
                    parseResourceList(pageObject, "view", dependenceMap, prefixes);
                    parseResourceList(pageObject, "logic", dependenceMap, prefixes);
                    // A type missing from a page's JSON gets no entry, so getDependencyList
                    // returns an empty list for it.
                    dependencies.put(pageName, dependenceMap);
                }
            }
            return dependencies;
        } catch (Exception e) {
            Logger11.error("PageResourceDependencyUtil", "parseFromJson error: " + e.getMessage());
            return new HashMap<>();
        }
    }

    // Strips "/main_app" or the first matching "/<prefix>" from each resource path.
    private static void parseResourceList(JSONObject parent, String key, Map<String, List<String>> map, List<String> prefixes) {
        Object[] objArr = {parent, key, map, prefixes};
        ChangeQuickRedirect changeQuickRedirect = PageResourceDependencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7662340)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7662340);
            return;
        }
        // optJSONArray yields null for a missing or non-array value, in which case no entry is put
        // for this key.
        JSONArray array = parent.optJSONArray(key);
        if (array != null) {
            List<String> resourceList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optString turns elements into strings, and empty results are skipped.
                String path = array.optString(i);
                if (!TextUtils.isEmpty(path)) {
                    // Example: "/main_app/pages/a.js" becomes "/pages/a.js". The trailing slash in
                    // the check keeps a path such as "/main_appx/a.js" from matching.
                    if (path.startsWith("/main_app/")) {
                        // Only the leading "/main_app" is removed.
                        resourceList.add(path.substring("/main_app".length()));
                    } else {
                        if (!ListUtil.isEmpty(prefixes)) {
                            for (String prefix : prefixes) {
                                // The first matching prefix wins and its leading slash is kept.
                                // With prefix "pkg", "/pkg/x.js" is cut by 4 characters to
                                // "/x.js". A path that matches no prefix is kept unchanged.
                                if (path.startsWith("/" + prefix + '/')) {
                                    path = path.substring(prefix.length() + 1);
                                    break;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(path)) {
                            resourceList.add(path);
                        }
                    }
                }
            }
            // Put even when every element was skipped, so the type maps to an empty list rather
            // than being absent.
            map.put(key, resourceList);
        }
    }

    /**
     * Thin wrapper over getDependencyList with the "logic" type key.
     */
    @NonNull
    public static List<String> getLogicDependencies(Map<String, Map<String, List<String>>> dependencies,
                                                      String pageName) {
        Object[] objArr = {dependencies, pageName};
        ChangeQuickRedirect changeQuickRedirect = PageResourceDependencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11299305)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11299305);
        }
        return getDependencyList(dependencies, pageName, "logic");
    }

    /**
     * Thin wrapper over getDependencyList with the "styles" type key, spelled as the JSON uses it.
     */
    @NonNull
    public static List<String> getStyleDependencies(Map<String, Map<String, List<String>>> dependencies,
                                                      String pageName) {
        Object[] objArr = {dependencies, pageName};
        ChangeQuickRedirect changeQuickRedirect = PageResourceDependencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3115491)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3115491);
        }
        return getDependencyList(dependencies, pageName, "styles");
    }

    /**
     * Thin wrapper over getDependencyList with the "view" type key.
     */
    @NonNull
    public static List<String> getViewDependencies(Map<String, Map<String, List<String>>> dependencies,
                                                     String pageName) {
        Object[] objArr = {dependencies, pageName};
        ChangeQuickRedirect changeQuickRedirect = PageResourceDependencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16672856)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16672856);
        }
        return getDependencyList(dependencies, pageName, "view");
    }
}
