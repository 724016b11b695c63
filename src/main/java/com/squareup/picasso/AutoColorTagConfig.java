/*
 * Resolves the auto color tag settings for one image URL by laying page overrides over global
 * defaults. Each getter (g, d, b, c, e) calls the private a(Uri) matcher. The matcher looks up
 * pageOptions by the URL's scheme, host and path. It then picks the first PageOptionItem whose
 * query-parameter rules all match, or else a key-less item, and caches a successful match under
 * the full URL string. A page field left null (or, for the tag, empty) defers to the global field,
 * and the static f checks a URL against an exclude list without touching instance state.
 */
package com.squareup.picasso;

import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自动染色配置
 */
public class AutoColorTagConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否启用
     */
    @Keep
    public volatile boolean enable;
    /**
     * 最多染色的数量
     */
    @Keep
    public volatile int maxColorTagCount;
    /**
     * 染色请求时间窗口
     */
    @Keep
    public volatile int timeWindowMs;
    /**
     * 默认染色标签
     */
    @Keep
    public volatile String autoColorTag;
    /**
     * 默认不染色
     */
    @Keep
    public volatile List<String> exclude;

    /**
     * 按页面覆盖全局的 enable autoColorTag maxColorTagCount exclude timeWindowMs （ key为 scheme://host/path ）
     */
    @Keep
    public Map<String, List<PageOptionItem>> pageOptions;

    /**
     * 图片url到匹配结果的缓存
     */
    public Map<String, a> a;

    public AutoColorTagConfig() {
        //PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1106860)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1106860);
            return;
        }
        //PICASSO_PATCH_END
        enable = false;
        maxColorTagCount = 40;
        timeWindowMs = 3000;
        autoColorTag = "auto";
        // Arrays.asList returns a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException, so assign a whole new list to change it.
        exclude = Arrays.asList(".gif");
        pageOptions = new HashMap<>();
        // ConcurrentHashMap lets a(Uri) read and insert match results without external locking; it
        // rejects null keys and values, and a(Uri) only stores non-null results under
        // uri.toString().
        a = new ConcurrentHashMap<>();
    }

    /**
     * One candidate override for a page: key holds "paramName:prefix" rules that must all match
     * the image URL's query. A null or empty key makes the item the page's fallback, and an item
     * with a null value is skipped by a(Uri).
     */
    @Keep
    public static class PageOptionItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> key;
        public PageOption value;
    }

    @Keep
    public static class PageOption {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Boolean enable;
        public Integer maxColorTagCount;
        public String autoColorTag;
        /**
         * 图片url中不允许染色的查询字符串，toLowerCase()之后be contains匹配
         */
        public List<String> exclude;
        public Integer timeWindowMs;
    }

    /**
     * 按页面及查询参数规则（"参数名:前缀"）匹配页面配置，结果按图片url缓存；
     * 没有规则的配置项作为该页面的默认配置。
     */
    private a a(Uri uri) {
        //PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 6640618)) {
            return (a) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 6640618);
        }
        //PICASSO_PATCH_END
        if (uri == null) {
            return null;
        }
        // The cache key is the whole URL including its query, so URLs that differ only in an
        // unrelated parameter get separate entries; a failed match returns null, is not cached,
        // and is recomputed on every call.
        String imageUrl = uri.toString();
        a existValue = a.get(imageUrl);
        if (existValue != null) {
            return existValue;
        }
        // Query and fragment are left out, so every URL with the same scheme, host and path shares
        // one list of candidate items.
        String pageKey = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        List<PageOptionItem> options = pageOptions.get(pageKey);
        if (options != null && !options.isEmpty()) {
            PageOption defaultPageOption = null;
            for (PageOptionItem option : options) {
                if (option.value == null) {
                    continue;
                }
                // If several items lack a key, the last one seen becomes the fallback, because
                // each overwrites defaultPageOption; it is used only after no keyed item matched.
                if (option.key == null || option.key.isEmpty()) {
                    defaultPageOption = option.value;
                    continue;
                }
                StringBuilder pageKey2StringBuiler = new StringBuilder();
                boolean isPageKey2 = true;
                boolean first = true;
                for (String rule : option.key) {
                    if (rule == null) {
                        continue;
                    }
                    // Limit 2 splits on the first colon only, so "from:a:b" gives parameter "from"
                    // with prefix "a:b", and "from:" gives an empty prefix that any non-empty
                    // value satisfies. Rules without a colon are skipped, so an item whose every
                    // rule is skipped matches with an empty key string.
                    String[] ruleSplit = rule.split(":", 2);
                    if (ruleSplit.length != 2) {
                        continue;
                    }
                    String queryKey = ruleSplit[0], keyStartWith = ruleSplit[1];
                    String value = uri.getQueryParameter(queryKey);
                    // A missing or empty parameter fails the rule. For example, rule "type:shop"
                    // matches type=shop_list and adds "type=shop_list" to the key, but fails for
                    // type=food.
                    if (TextUtils.isEmpty(value) || !value.startsWith(keyStartWith)) {
                        isPageKey2 = false;
                        break;
                    }
                    if (!first) {
                        pageKey2StringBuiler.append("&");
                    } else {
                        first = false;
                    }
                    pageKey2StringBuiler.append(queryKey)
                            .append("=")
                            .append(value);
                }
                // Items are tried in list order and the first fully matching one wins, stored with
                // its joined "name=value&name=value" string.
                if (isPageKey2) {
                    a result = new a(option.value, pageKey2StringBuiler.toString());
                    a.put(imageUrl, result);
                    return result;
                }
            }
            if (defaultPageOption != null) {
                a result = new a(defaultPageOption, "");
                a.put(imageUrl, result);
                return result;
            }
        }
        return null;
    }

    /**
     * Match result kept in the cache: field a is the chosen PageOption and b is the joined query
     * key, which is empty for the fallback item.
     */
    public static class a {
        public static ChangeQuickRedirect changeQuickRedirect;
        public PageOption a;
        public String b;

        public a(PageOption option, String key) {
            // PICASSO_PATCH_START
            if (PatchProxy.isSupport(new Object[]{option, key}, this, changeQuickRedirect, 6475419)) {
                PatchProxy.accessDispatch(new Object[]{option, key}, this, changeQuickRedirect, 6475419);
                return;
            }
            // PICASSO_PATCH_END
            this.a = option;
            this.b = key;
        }
    }

    /**
     * 是否启用染色，页面配置优先于全局配置
     */
    public boolean g(Uri uri) {
        //PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 5994753)) {
            return (java.lang.Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 5994753);
        }
        //PICASSO_PATCH_END
        if (uri == null) {
            return false;
        }
        a option = a(uri);
        // A page value of false overrides a global true and vice versa; only a null page value
        // falls through to the global enable.
        if (option != null && option.a != null && option.a.enable != null) {
            return option.a.enable;
        }
        return enable;
    }

    /**
     * 最多染色的数量，页面配置优先于全局配置
     */
    public int d(Uri uri) {
        //PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 11307075)) {
            return ((java.lang.Integer) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 11307075)).intValue();
        }
        //PICASSO_PATCH_END
        if (uri == null) {
            // Unlike the other getters, a null uri yields 0 here rather than the global
            // maxColorTagCount.
            return 0;
        }
        a option = a(uri);
        if (option != null && option.a != null && option.a.maxColorTagCount != null) {
            return option.a.maxColorTagCount;
        }
        return maxColorTagCount;
    }


    /**
     * 染色标签，页面配置优先于全局配置
     */
    public String b(Uri uri) {
        //PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 5731209)) {
            return (java.lang.String) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 5731209);
        }
        //PICASSO_PATCH_END
        if (uri == null) {
            return autoColorTag;
        }
        a option = a(uri);
        // An empty page tag is treated like a missing one, so a page cannot set the tag to an
        // empty string.
        if (option != null && option.a != null && !TextUtils.isEmpty(option.a.autoColorTag)) {
            return option.a.autoColorTag;
        }
        return autoColorTag;
    }

    /**
     * 不染色列表，页面配置优先于传入的列表
     */
    public List<String> c(Uri uri, List<String> imageServer) {
        //PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{uri, imageServer}, this, changeQuickRedirect, 2911740)) {
            return (java.util.List) PatchProxy.accessDispatch(new Object[]{uri, imageServer}, this, changeQuickRedirect, 2911740);
        }
        //PICASSO_PATCH_END
        if (uri == null) {
            return imageServer;
        }
        a option = a(uri);
        // A non-null page list replaces the caller's list entirely, even when it is empty, in
        // which case f allows every URL on that page.
        if (option != null && option.a != null && option.a.exclude != null) {
            return option.a.exclude;
        }
        return imageServer;
    }

    /**
     * 染色请求时间窗口，页面配置优先于全局配置
     */
    public int e(Uri uri) {
        //PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 8333658)) {
            return (java.lang.Integer) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 8333658);
        }
        //PICASSO_PATCH_END
        if (uri == null) {
            return timeWindowMs;
        }
        a option = a(uri);
        if (option != null && option.a != null && option.a.timeWindowMs != null) {
            return option.a.timeWindowMs;
        }
        return timeWindowMs;
    }

    /**
     * url不包含不染色列表中的任一项（忽略大小写）时允许染色
     */
    public static boolean f(Uri uri, List<String> exclude) {
        //PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{uri, exclude}, null, changeQuickRedirect, 12141676)) {
            return ((java.lang.Boolean) PatchProxy.accessDispatch(new Object[]{uri, exclude}, null, changeQuickRedirect, 12141676)).booleanValue();
        }
        //PICASSO_PATCH_END
        if (uri == null) {
            return false;
        }
        // A null uri is never allowed, but a null or empty exclude list allows any non-null uri.
        if (exclude == null || exclude.isEmpty()) {
            return true;
        }
        String url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String disallow : exclude) {
            if (TextUtils.isEmpty(disallow)) {
                continue;
            }
            // Both sides are lowercased, so case differences in the URL or the entry still match;
            // empty entries are skipped because an empty string is contained in every URL. For
            // example, with exclude [".gif"], a URL ending in "/Banner.GIF" returns false.
            if (url.toLowerCase().contains(disallow.toLowerCase())) {
                return false;
            }
        }
        return true;
    }
}
