/*
 * Keeps three in-memory caches (configuration, skeleton and JS) that mirror files under
 * eh/eh_config/, eh/eh_skeleton/ and eh/eh_js/, loads them from disk in initCache, and refreshes
 * them from the network. updateConfig and updateSkeletons first store the parsed index in
 * configData or skeletonConfig, pass the tags or scopes that index lists to
 * FileStorage.deleteFiles for that directory, then request each item not yet on disk; prefetchJs
 * does the same for three script paths read from configData. Each request uses a CacheCallback
 * whose base onResponse sets success, after which the subclass stores the body in memory and posts
 * a CacheUpdateEvent with the target path. getConfig and the skeleton methods read configData and
 * skeletonConfig, so the matching update call has to run first.
 */
package unnamed;

import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import com.dianping.codelog.NovaCodeLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.tools.EHLifecycleManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("WeakerAccess")
public class EhCacheManager {

    /**
     * Checked by PatchProxy.isSupport at the top of each method; when support is reported, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped, the
     * constructor's map creation included.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /* 业务配置缓存、业务骨架缓存、业务js缓存*/

    public ConcurrentHashMap<String, JsonElement> configCache;

    /**
     * Skeleton JSON keyed by entry[0] of a cache entry when downloaded, and by
     * FileStorage.fileNameOf of each file name when loaded from disk in initCache.
     */
    public ConcurrentHashMap<String, JsonElement> skeletonCache;

    /**
     * Script text keyed by normalized path when downloaded; initCache uses the file names listed
     * in eh/eh_js/ as keys unchanged.
     */
    public ConcurrentHashMap<String, String> jsCache;

    /**
     * Parsed configuration index, null until updateConfig runs; getConfig, configTags and
     * prefetchJs read it through getElement, which turns a null map into a null result.
     */
    public Map<String, JsonElement> configData;

    /**
     * Parsed skeleton index, null until updateSkeletons runs: top-level keys are scopes mapped to
     * their config, and the key "children" holds an array of objects each carrying its own scope.
     * downloadSkeletons returns early while it is null, but skeletonScopes reads it without a
     * check.
     */
    public Map<String, JsonElement> skeletonConfig;

    /**
     * Created once in the static initializer; the constructor is public, so further instances with
     * their own separate maps can still be made.
     */
    public static EhCacheManager instance;

    //单例模式
    static {
        com.meituan.android.paladin.a.c(-2097405913036492169L);
        instance = new EhCacheManager();
    }

    public EhCacheManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 674309)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 674309);
            return;
        }
        // The caches are concurrent maps; they are written from network callbacks as well as from
        // initCache, and read through the getters.
        configCache = new ConcurrentHashMap<>();
        skeletonCache = new ConcurrentHashMap<>();
        jsCache = new ConcurrentHashMap<>();
    }

    //当前网络请求缓存时间
    public String cacheWrite;

    //数据缓存时间
    public String cacheTime;

    /**
     * 获取骨架列表
     *
     * @param isCache 是否同时包含children中的scope，⚠️skeletonConfig不能为空
     * @return scope列表
     */
    private Set<String> skeletonScopes(boolean isCache) {
        if (PatchProxy.isSupport(new Object[]{(byte) (isCache ? 1 : 0)}, this, changeQuickRedirect, 8264701)) {
            return (Set<String>) PatchProxy.accessDispatch(new Object[]{(byte) (isCache ? 1 : 0)}, this, changeQuickRedirect, 8264701);
        }
        // Top-level keys are added as they are, and only child scopes pass through
        // PageKeys.normalizePath. Example: keys {home, children} with children [{scope: A}] give
        // {home, normalized A} for true and {home} for false; a child without a scope adds the
        // normalized form of "".
        Set<String> scopes = new ArraySet<>();
        //获取children以外的key
        scopes.addAll(skeletonConfig.keySet());
        scopes.remove("children");
        //加入children中的scope
        if (isCache) {
            // Duplicate scopes among the children and the top-level keys collapse into one set
            // entry.
            JsonArray children = JsonUtils2.toJsonArray(skeletonConfig.get("children"));
            for (int i = 0; i < children.size(); i++) {
                JsonElement child = children.get(i);
                String scope = PageKeys.normalizePath(JsonUtils2.getString(JsonUtils2.getField(child, "scope"), ""));
                scopes.add(scope);
            }
        }
        return scopes;
    }

    /**
     * 获取配置列表
     *
     * @return tag列表
     */
    private Set<String> configTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16663037)) {
            return (Set<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16663037);
        }
        // A list entry without a tag contributes the fixed fallback string, while updateConfig's
        // download loop falls back to "" for the same entry, so the two lists can differ there;
        // duplicate tags collapse.
        Set<String> tags = new ArraySet<>();
        JsonArray list = JsonUtils2.toJsonArray(getElement("list", configData));
        for (JsonElement o : list) {
            String tag = JsonUtils2.getString(JsonUtils2.getField(o, "tag"), "eh666888");
            tags.add(tag);
        }
        return tags;
    }

    /**
     * 创建骨架配置缓存1项：scope,tag,force
     *
     * @param scope  骨架scope
     * @param config 配置元素
     * @return [scope, tag, force]
     */
    private String[] buildCacheEntry(final String scope, final JsonElement config) {
        if (PatchProxy.isSupport(new Object[]{scope, config}, this, changeQuickRedirect, 7513751)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{scope, config}, this, changeQuickRedirect, 7513751);
        }
        // Every slot starts as "", so an empty scope or a null config yields ["", "", ""], which
        // callers drop through their empty-tag check. Example: scope home with config {tag: t1}
        // gives [home, t1, false]; a present force field replaces the third slot with its string
        // form.
        final String[] entry = new String[3];
        Arrays.fill(entry, "");
        if (!TextUtils.isEmpty(scope) && config != null) {
            entry[0] = scope;
            entry[1] = JsonUtils2.getString(JsonUtils2.getField(config, "tag"), "");
            entry[2] = JsonUtils2.getString(JsonUtils2.getField(config, "force"), "false");
        }
        return entry;
    }

    /**
     * 下载js
     *
     * @param path js路径
     */
    private void downloadJs(final String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 4403417)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 4403417);
            return;
        }
        if (TextUtils.isEmpty(path)) return;
        // The normalized name is both the disk file name and the jsCache key, while the raw path
        // is what callEHFiles receives.
        final String name = PageKeys.normalizePath(path);

        //先判断是否已存在该文件
        if (!FileStorage.isNewFile(name, "eh/eh_js/")) {
            com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", name + "已存在");
            return;
        }

        // The method returns before the download finishes; the callback later stores the text
        // under name and posts an update event for eh/eh_js/ plus that name.
        EhApiClient.getService(false).callEHFiles(path, EhApiClient.getCommonParams())
                .enqueue(new CacheCallback() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        // success was set by the base onResponse just above, so only an HTTP 200
                        // with a non-null body gets here.
                        if (success) {
                            String js = response.body().string();
                            //写内存缓存
                            jsCache.put(name, js);
                            postCacheUpdate("eh/eh_js/" + name, js);
                        }
                    }
                });
    }

    /**
     * 初始化缓存
     */

    public void initCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3382045)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3382045);
            return;
        }
        // Files are read in the order FileStorage.listFiles returns them; a null listing counts as
        // empty through each loop condition.
        String json;
        // One try covers all three directories and the timestamps: if, say, a skeleton file fails
        // to parse, the JS cache stays unloaded and cacheWrite keeps its previous value, and the
        // catch only reports the error.
        try {
            //配置缓存
            String[] configFiles = FileStorage.listFiles("eh/eh_config/");
            for (int i = 0; configFiles != null && i < configFiles.length; i++) {
                json = FileStorage.readFile("eh/eh_config/" + configFiles[i]);
                // Config entries are keyed by the file name as listed, whereas skeleton entries
                // below go through FileStorage.fileNameOf first.
                configCache.put(configFiles[i], JsonUtils2.parseJson(json));
            }

            //骨架缓存
            String[] skeletonFiles = FileStorage.listFiles("eh/eh_skeleton/");
            for (int i = 0; skeletonFiles != null && i < skeletonFiles.length; i++) {
                json = FileStorage.readFile("eh/eh_skeleton/" + skeletonFiles[i]);
                skeletonCache.put(FileStorage.fileNameOf(skeletonFiles[i]), JsonUtils2.parseJson(json));
            }

            //js缓存
            String[] jsFiles = FileStorage.listFiles("eh/eh_js/");
            for (int i = 0; jsFiles != null && i < jsFiles.length; i++) {
                json = FileStorage.readFile("eh/eh_js/" + jsFiles[i]);
                jsCache.put(jsFiles[i], json);
            }

            // The logged count is the skeleton cache size alone.
            com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", "初始化缓存，文件个数为 " + skeletonCache.size());

            //加载cacheWrite cacheTime数据
            cacheWrite = FileStorage.preferences().getString("cacheWrite", null);//未写入过时为null
            // cacheTime gets a fresh id at each load, while cacheWrite is read from the same
            // preference key that ConfigCallback.saveCacheWriteTime writes.
            cacheTime = UniqueIdGenerator.generateId();
        } catch (Exception e) {
            com.sankuai.eh.component.service.tools.a.c(e);
            NovaCodeLog.b(EhCacheManager.class, "android cache exception", e.getMessage());
        }
    }

    /**
     * 按路径下载骨架
     *
     * @param path 路径
     */
    public void downloadSkeletons(final String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 1322076)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 1322076);
            return;
        }
        // Needs a non-empty page path and a loaded skeletonConfig; otherwise nothing is requested.
        if (TextUtils.isEmpty(path)) return;
        if (skeletonConfig == null) return;
        // Only children entries are considered here, not the top-level scopes that updateSkeletons
        // handles.
        JsonArray children = JsonUtils2.toJsonArray(skeletonConfig.get("children"));
        for (JsonElement child : children) {
            String scope = JsonUtils2.getString(JsonUtils2.getField(child, "scope"), "");
            // String.contains uses the raw scope; a child without "scope" gets "" and is skipped.
            if (TextUtils.isEmpty(scope) || !path.contains(scope)) continue;
            // Example: path /pages/home/detail with child scope home matches through contains; the
            // entry then holds the normalized scope, the child's tag and its force value.
            final String[] entry = buildCacheEntry(PageKeys.normalizePath(scope), child);
            // A child without a tag yields an empty entry[1] and is skipped.
            if (TextUtils.isEmpty(entry[1])) continue;
            // A download starts only when FileStorage.allMissing(entry) is true; any other result
            // is logged as already present and the child is skipped.
            if (!FileStorage.allMissing(entry)) {
                com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", entry[0] + "_" + entry[1] + ".json" + " 已存在");
                continue;
            }
            // Each matching child gets its own request; entry is final so the callback can use
            // entry[0] as the memory key and build the event path from all three slots.
            EhApiClient.getService(false)
                    .callSkeletons(entry[1] + ".json", EhApiClient.getCommonParams())
                    .enqueue(new CacheCallback() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            super.onResponse(call, response);
                            if (success) {
                                String json = response.body().string();
                                //写入缓存
                                skeletonCache.put(entry[0], JsonUtils2.parseJson(json));//写入内存缓存
                                postCacheUpdate(FileStorage.buildPath(entry), json);//写入外部缓存
                            }
                        }
                    });
        }
    }

    /**
     * 更新配置
     *
     * @param json 配置列表json
     */
    public void updateConfig(final String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, 7248039)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, 7248039);
            return;
        }
        try {
            // configData is replaced before cleanup so configTags lists the new tags: the files of
            // other tags are deleted, and only listed tags not on disk yet are requested. An
            // exception stops the remaining requests, the lifecycle step and prefetchJs, but
            // configData keeps the new value.
            configData = JsonUtils2.toMap(JsonUtils2.parseJson(json));
            //清理
            com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", "缓存清理与更新中....");
            FileStorage.deleteFiles(configTags().toArray(new String[0]), "eh/eh_config/");
            //写入
            JsonArray list = JsonUtils2.toJsonArray(getElement("list", configData));
            for (JsonElement o : list) {
                final String tag = JsonUtils2.getString(JsonUtils2.getField(o, "tag"), "");
                //先判断是否已存在该文件
                if (!FileStorage.isNewFile(tag, "eh/eh_config/")) {
                    com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", tag + "已存在");
                    continue;
                }
                // Each new tag gets its own ConfigCallback bound to this manager, which fills
                // configCache and the timestamps when the body arrives.
                EhApiClient.getService(false)
                        .callEHConfig(tag + ".json", EhApiClient.getCommonParams())
                        .enqueue(new ConfigCallback(this, tag));
            }

            //按配置开启生命周期管理
            JsonElement global = getConfig("global");
            // lifecycleEnabled defaults to true when the field is absent, so lifecycle management
            // starts unless the config turns it off.
            boolean lifecycleEnabled = JsonUtils2.getBoolean(JsonUtils2.getField(global, "lifecycleEnabled"), true);
            if (lifecycleEnabled) {
                EHLifecycleManager.b().e();
            }
            //下载js
            prefetchJs();
        } catch (Exception e) {
            com.sankuai.eh.component.service.tools.a.c(e);
            NovaCodeLog.b(EhCacheManager.class, "android cache exception", e.getMessage());
        }
    }

    /**
     * 下载js
     */
    public void prefetchJs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16670775)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16670775);
            return;
        }
        // Each path comes from the path field of its config section and defaults to ""; an empty
        // path is later ignored by downloadJs.
        String prefetch = JsonUtils2.getString(JsonUtils2.getField(getConfig("prefetch"), "path"), "");
        String rum = JsonUtils2.getString(JsonUtils2.getField(getConfig("rum"), "path"), "");
        String autoshow = JsonUtils2.getString(JsonUtils2.getField(getConfig("autoshowV2_1"), "path"), "");
        //清理旧的js磁盘文件
        FileStorage.deleteFiles(new String[]{
                PageKeys.normalizePath(prefetch),
                PageKeys.normalizePath(rum),
                PageKeys.normalizePath(autoshow)
        }, "eh/eh_js/");
        //下载新的js
        downloadJs(prefetch);
        // The three downloads are independent; each goes through downloadJs's own empty-path and
        // existing-file checks, so one missing section does not stop the others.
        downloadJs(rum);
        downloadJs(autoshow);
    }

    /**
     * 更新骨架缓存
     *
     * @param json 配置json
     */
    public void updateSkeletons(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, 793006)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, 793006);
            return;
        }
        try {
            // skeletonConfig is replaced before anything else so skeletonScopes sees the new
            // index; an exception later leaves it replaced while the remaining downloads are not
            // started.
            skeletonConfig = JsonUtils2.toMap(JsonUtils2.parseJson(json));
            //清理
            com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", "缓存清理与更新中....");
            // Passes both top-level and children scopes, so children downloaded by
            // downloadSkeletons are in the list given for eh/eh_skeleton/.
            FileStorage.deleteFiles(skeletonScopes(true).toArray(new String[0]), "eh/eh_skeleton/");
            //写入
            for (String scope : skeletonScopes(false)) {
                // Scopes are used exactly as they appear as keys, without normalizePath, unlike
                // the children in downloadSkeletons.
                final String[] entry = buildCacheEntry(scope, skeletonConfig.get(scope));
                if (TextUtils.isEmpty(entry[1])) {
                    continue;
                }
                //先判断是否已存在该文件
                if (!FileStorage.allMissing(entry)) {
                    com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", entry[0] + "_" + entry[1] + ".json" + " 已存在");
                    continue;
                }
                // Same request and callback as in downloadSkeletons, keyed by the un-normalized
                // top-level scope.
                EhApiClient.getService(false)
                        .callSkeletons(entry[1] + ".json", EhApiClient.getCommonParams())
                        .enqueue(new CacheCallback() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                super.onResponse(call, response);
                                if (success) {
                                    String json = response.body().string();
                                    //写入缓存
                                    skeletonCache.put(entry[0], JsonUtils2.parseJson(json));//写入内存缓存
                                    postCacheUpdate(FileStorage.buildPath(entry), json);//写入外部缓存
                                }
                            }
                        });
            }
        } catch (Exception e) {
            com.sankuai.eh.component.service.tools.a.c(e);
            NovaCodeLog.b(EhCacheManager.class, "android cache exception", e.getMessage());
        }
    }

    /**
     * 获取骨架内存缓存
     */
    public Map<String, JsonElement> getSkeletonCache() {
        // Returns the live map itself, so callers see entries added by later downloads.
        return skeletonCache;
    }

    /**
     * 获取配置项
     *
     * @param path 配置key
     */
    public JsonElement getConfig(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 14215013)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 14215013);
        }
        // Null until updateConfig has stored configData or when the key is absent.
        return getElement(path, configData);
    }

    /**
     * 获取js缓存
     */
    public Map<String, String> getJsCache() {
        return jsCache;
    }

    /**
     * 获取配置缓存
     */
    public Map<String, JsonElement> getConfigCache() {
        return configCache;
    }

    /**
     * 获取数据缓存时间
     */
    public String getCacheTime() {
        // Set to a fresh id by initCache and to cacheWrite after each successful ConfigCallback.
        return cacheTime;
    }

    /**
     * 获取当前网络请求缓存时间
     */
    public String getCacheWrite() {
        // Null until initCache finds a stored value or a config download succeeds.
        return cacheWrite;
    }

    public Map<String, JsonElement> getConfigData() {
        return configData;
    }

    /**
     * 获取map中path对应的元素
     */
    private JsonElement getElement(String path, Map<String, JsonElement> result) {
        if (PatchProxy.isSupport(new Object[]{path, result}, this, changeQuickRedirect, 3450152)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{path, result}, this, changeQuickRedirect, 3450152);
        }
        // A null map yields null rather than an exception, which lets getConfig be called before
        // any config is loaded.
        if (result == null) return null;
        return result.get(path);
    }

    /**
     * 写入文件
     *
     * @param path 文件路径
     * @param json 写入内容
     */
    public static void saveFile(String path, String json) {
        if (PatchProxy.isSupport(new Object[]{path, json}, null, changeQuickRedirect, 11280584)) {
            PatchProxy.accessDispatch(new Object[]{path, json}, null, changeQuickRedirect, 11280584);
            return;
        }
        // Plain delegate to FileStorage.write; none of the in-memory caches is touched.
        FileStorage.write(path, json);
    }

    /**
     * 发送缓存更新事件
     *
     * @param path 地址
     * @param json 内容
     */
    @SuppressWarnings("unchecked")
    private void postCacheUpdate(String path, String json) {
        if (PatchProxy.isSupport(new Object[]{path, json}, this, changeQuickRedirect, 11364404)) {
            PatchProxy.accessDispatch(new Object[]{path, json}, this, changeQuickRedirect, 11364404);
            return;
        }
        // Only posts the event; no file is written in this method, so persisting the content
        // depends on whatever handles CacheUpdateEvent.
        EventBus3.getInstance().post(CacheUpdateEvent.create(path, json));
    }

    /**
     * 供外部回调发送缓存更新事件
     */
    public static void dispatchCacheUpdate(EhCacheManager manager, String path, String json) {
        // Static bridge so ConfigCallback, a separate class, can reach the private
        // postCacheUpdate.
        manager.postCacheUpdate(path, json);
    }

    /**
     * Base for every download callback: onResponse or onFailure records the outcome in success,
     * and subclasses call super.onResponse first and act only when success is true.
     */
    static class CacheCallback implements NetworkCallback4<ResponseBody> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 当前请求是否成功
         */
        public boolean success;

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable cause) {
            if (PatchProxy.isSupport(new Object[]{call, cause}, this, changeQuickRedirect, 1561138)) {
                PatchProxy.accessDispatch(new Object[]{call, cause}, this, changeQuickRedirect, 1561138);
                return;
            }
            // Covers transport errors, where no response exists; the request URL is logged in both
            // places.
            success = false;
            com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", call.request().url() + "下载失败！！！");
            NovaCodeLog.b(CacheCallback.class, "android request fail", call.request().url());
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, 6620118)) {
                PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, 6620118);
                return;
            }
            // Only status 200 with a non-null body counts as success; any other code, other 2xx
            // values included, is treated as a failure.
            if (response == null || response.code() != 200 || response.body() == null) {
                success = false;
                com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", call.request().url() + "下载失败！！！");
            } else {
                success = true;
                com.sankuai.eh.component.service.tools.a.e("CACHE_SERVICE", call.request().url() + "下载完成");
            }
        }

        public CacheCallback() {}
    }

}
