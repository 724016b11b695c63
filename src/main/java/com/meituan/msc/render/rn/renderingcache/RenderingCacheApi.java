/*
 * Exposes two msc-scoped MSI APIs that manage a native page's rendering cache. The cache is stored
 * as files keyed by app, page path and an optional page pattern. generateRenderingCache checks the
 * per-app switch, finds the page's NativeRenderer and posts a start task to the blink thread.
 * generateCacheInternal parses the inner args and builds a RenderingCacheContext through
 * normalizeArgs and fillCacheContext. The renderer then queries nodes with that context, the
 * duration is reported, and a run task is posted to the UI thread. clearRenderingCache deletes
 * every cache file for the page or only the one for a given pattern, then posts a cancel task; the
 * nested beans carry request arguments, cache config and per-node cache data.
 */
package com.meituan.msc.render.rn.renderingcache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.ConversionUtil;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.modules.api.msi.MSCApi;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msi.annotations.MsiApiEnv;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.page.IPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CacheFileUtils;
import unnamed.ContainerRenderCacheHelper;
import unnamed.Logger10;
import unnamed.MSCPageRenderHost;
import unnamed.MsiContext;
import unnamed.MscPageHost;
import unnamed.NativeRenderer;
import unnamed.PageKeys;
import unnamed.PageNavigator2;
import unnamed.PageRenderHost;
import unnamed.RenderingCacheRegistry;
import unnamed.RenderHostPage;

@MsiApiEnv(name = "msc")
public class RenderingCacheApi extends MSCApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.record(1360355635626355385L);
    }

    public static String TAG = "RenderingCacheApi";

    /**
     * Keeps at most the current pattern's file for a page: if the cache file found for the page
     * was written under a different pattern, it is deleted. Example: stored pattern "list" and
     * current pattern null (treated as "") differ, so the old file is removed.
     */
    private static void deleteStaleCacheFile(Context context, String appId, String pageKey, String currentPath, String currentPattern) {
        if (PatchProxy.isSupport(new Object[]{context, appId, pageKey, currentPath, currentPattern}, null,
                changeQuickRedirect,
                14626703)) {
            PatchProxy.accessDispatch(new Object[]{context, appId, pageKey, currentPath, currentPattern}, null,
                    changeQuickRedirect,
                    14626703);
            return;
        }

        Pair<String, File> cacheFileInfo = CacheFileUtils.findCacheFileForPage(
                context,
                appId,
                pageKey,
                currentPath
        );
        // A null pattern is compared as "", so a stored file with an empty pattern is kept when no
        // pattern is requested.
        if (currentPattern == null) {
            currentPattern = "";
        }
        if (cacheFileInfo != null && !TextUtils.equals(cacheFileInfo.first, currentPattern)
                && cacheFileInfo.second != null) {
            cacheFileInfo.second.delete();
            Logger10.info(TAG, "删除上次的pagePattern缓存文件:" + cacheFileInfo.second.getAbsolutePath());
        }
    }

    /**
     * Fills the context's keys, version, elapsed time and cache file, and clears a stale file for
     * another pattern. If the renderer has no engine, or the passed appEngine has no runtime, it
     * returns early and all those fields keep their defaults (elapsedMillis stays -1, the rest
     * null).
     */
    private static void fillCacheContext(AppEngine appEngine,
                                         NativeRenderer renderer,
                                         RenderingCacheContext cacheContext) {
        if (PatchProxy.isSupport(new Object[]{appEngine, renderer, cacheContext}, null, changeQuickRedirect,
                2553045)) {
            PatchProxy.accessDispatch(new Object[]{appEngine, renderer, cacheContext}, null, changeQuickRedirect,
                    2553045);
            return;
        }

        String pagePath = renderer.getPagePath();
        final AppEngine engine = renderer.getAppEngine();
        if (engine == null) {
            return;
        }

        if (appEngine.getRuntime() == null) {
            return;
        }
        // The extension-less path is the lookup key for versions, the hash and the file, while
        // cacheContext.pageKey stores the package hash instead of this path.
        final String pageKey = PageKeys.getPathWithoutExtension(pagePath);
        cacheContext.appCacheKey = CacheFileUtils.getPackageVersions(engine, engine.getAppId(), pageKey);
        cacheContext.appVersion = CacheFileUtils.getPackageVersion(engine);
        cacheContext.pageKey = CacheFileUtils.getPackageHash(engine, pageKey);

        final long pageRendererCreatedTime = renderer.getCreateTime();
        if (pageRendererCreatedTime > 0) {
            final int elapsedMills = (int) (System.currentTimeMillis() - pageRendererCreatedTime);
            // Elapsed time is recorded only when the creation time is positive, and then only for
            // a single-page engine or when at least the configured threshold has passed. Example:
            // with a threshold of 1000, 3 pages and 800 ms elapsed, it stays -1; at 1200 ms it
            // becomes 1200.
            if (engine.getPageCount() <= 1 || elapsedMills >= MSCRenderConfig.getRenderingCacheElapsedThreshold()) {
                cacheContext.elapsedMillis = elapsedMills;
            }
        }
        final String appId = engine.getAppId();
        String cachePattern = null;
        // requestArgs must be set before this call, because the pattern chosen here decides the
        // cache file name.
        RenderingCacheArgs requestArgs = cacheContext.requestArgs;
        if (requestArgs != null) {
            cachePattern = requestArgs.pagePattern;
        }
        ReactApplicationContext context = renderer.getReactContext();
        // The target file is resolved before the stale-file check. The check is given the full
        // pagePath as the current path, while the file itself is keyed by the extension-less
        // pageKey.
        cacheContext.cacheFile = CacheFileUtils.getRenderTreeCacheFile(context, appId, pageKey, cachePattern);
        deleteStaleCacheFile(
                context,
                appId,
                pageKey,
                pagePath,
                cachePattern
        );
    }

    /**
     * 主逻辑生成缓存
     *
     * @return 0:success 非0:错误码
     */
    public static int generateCache(
            AppEngine appEngine,
            NativeRenderer renderer,
            RenderingCacheArgs args,
            RenderingCacheInnerArgs innerArgs) {
        if (PatchProxy.isSupport(new Object[]{appEngine, renderer, args, innerArgs}, null, changeQuickRedirect,
                15595355)) {
            return (int) PatchProxy.accessDispatch(new Object[]{appEngine, renderer, args, innerArgs}, null,
                    changeQuickRedirect, 15595355);
        }
        // The order matters: requestArgs is read by fillCacheContext, and normalizeArgs guarantees
        // a non-null innerArgs with defaults. The result code comes straight from
        // queryBlinkNodeId.
        RenderingCacheContext cacheContext = new RenderingCacheContext();
        cacheContext.requestArgs = args;
        cacheContext.normalizeArgs(innerArgs);
        fillCacheContext(appEngine, renderer, cacheContext);
        return renderer.queryBlinkNodeId(cacheContext);
    }

    /**
     * Null when the renderer is null or its page host is not a ContainerController.
     */
    private ContainerController getContainerController(NativeRenderer renderer) {
        if (PatchProxy.isSupport(new Object[]{renderer}, this, changeQuickRedirect, 7170599)) {
            return (ContainerController) PatchProxy.accessDispatch(new Object[]{renderer}, this, changeQuickRedirect,
                    7170599);
        }
        if (renderer == null) {
            return null;
        }
        MscPageHost host = renderer.getPageHost();
        if (host instanceof ContainerController) {
            return (ContainerController) host;
        }
        return null;
    }

    /**
     * Walks context, then navigator, then the page by id, then the render host and its renderer;
     * any missing link or a non-native renderer gives null.
     */
    private NativeRenderer getPageRenderer(MsiContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,
                14900263)) {
            return (NativeRenderer) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,
                    14900263);
        }
        if (context == null) {
            return null;
        }
        PageNavigator2 navigator = context.getPageNavigator();
        if (navigator == null) {
            return null;
        }
        IPage page = navigator.getPageById(context.getPageId());
        if (page instanceof RenderHostPage) {
            PageRenderHost renderHost = ((RenderHostPage) page).getRenderHost();
            if (renderHost != null) {
                BaseRenderer renderer = renderHost.getRenderer();
                if (renderer instanceof NativeRenderer) {
                    return (NativeRenderer) renderer;
                }
            }
        }
        return null;
    }

    /**
     * Any exception from clearing, including a host that is not a ContainerController, is logged
     * and swallowed.
     */
    public static void removeViewTreeSafely(RenderingCacheApi cachApi, NativeRenderer renderer) {
        if (PatchProxy.isSupport(new Object[]{cachApi, renderer}, null, changeQuickRedirect, 9461431)) {
            PatchProxy.accessDispatch(new Object[]{cachApi, renderer}, null, changeQuickRedirect, 9461431);
            return;
        }
        try {
            cachApi.clearViewTree(renderer);
        } catch (Exception e) {
            Logger10.error(TAG, e);
        }
    }

    /**
     * Reports to the caller: an empty map on success, or error 500 with the exception message on
     * failure.
     */
    public static void removeViewTreeWithCallback(RenderingCacheApi cachApi, NativeRenderer renderer, MsiContext msiContext) {
        if (PatchProxy.isSupport(new Object[]{cachApi, renderer, msiContext}, null, changeQuickRedirect,
                5114674)) {
            PatchProxy.accessDispatch(new Object[]{cachApi, renderer, msiContext}, null, changeQuickRedirect,
                    5114674);
            return;
        }
        try {
            cachApi.clearViewTree(renderer);
            msiContext.onSuccess(new HashMap<>());
        } catch (Exception e) {
            msiContext.onError(500, "removeRendingCacheViewTree failed: " + e.getMessage(), null);
        }
    }

    /**
     * Runs only while the activity is alive; otherwise it returns success with "activity finished"
     * and no cache work is done.
     */
    public static void generateCacheInternal(RenderingCacheApi cacheApi, MsiContext msiContext, final RenderingCacheArgs args, NativeRenderer renderer) {
        if (PatchProxy.isSupport(new Object[]{cacheApi, msiContext, args, renderer}, null,
                changeQuickRedirect, 15485487)) {
            PatchProxy.accessDispatch(new Object[]{cacheApi, msiContext, args, renderer}, null,
                    changeQuickRedirect, 15485487);
            return;
        }
        Activity activity = msiContext.getActivity();
        if (activity != null && !activity.isFinishing()) {
            long generateStartTime = System.currentTimeMillis();
            // The code starts at -1 and becomes generateCache's result, or -1006 if parsing or
            // generation throws. The finally block reports the duration with whichever code was
            // reached.
            int code = -1;
            try {
                Logger10.debug(TAG, "generateRenderingCache", args);
                String argsJsonString = msiContext.getArgsJson();
                // The inner, business-independent args are parsed with the shared Gson from the
                // raw request JSON, separately from the typed args; a null parse result is handled
                // by normalizeArgs.
                RenderingCacheInnerArgs cacheParams = ConversionUtil.getGson().fromJson(argsJsonString,
                        RenderingCacheInnerArgs.class);
                code = generateCache(cacheApi.getAppEngine(), renderer, args, cacheParams);
            } catch (Exception e) {
                code = -1006;
                msiContext.onError(500, "generateRenderingCache failed: " + e.getMessage(), null);
            } finally {
                cacheApi.reportGenerateDuration(msiContext, System.currentTimeMillis() - generateStartTime, code);
            }
            // The run task is posted after reporting, whatever code was produced.
            UiThreadUtil.runOnUiThreadSafe(RenderingCacheRunTask.create(cacheApi, renderer, msiContext));
        } else {
            msiContext.onSuccess("activity finished");
        }
    }

    private void clearViewTree(final NativeRenderer renderer) {
        if (PatchProxy.isSupport(new Object[]{renderer}, this, changeQuickRedirect, 13780394)) {
            PatchProxy.accessDispatch(new Object[]{renderer}, this, changeQuickRedirect, 13780394);
            return;
        }
        // The page host is cast without a type check, so a host of another type or a null renderer
        // throws; both removeViewTree helpers catch that.
        final ContainerController controller = (ContainerController) renderer.getPageHost();
        RenderingCacheRenderer cacheRenderer = RenderingCacheRegistry.find(controller);
        if (cacheRenderer != null) {
            cacheRenderer.removeViewTree();
        }
    }

    private void reportGenerateDuration(MsiContext context, long duration, int errCode) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(duration), new Integer(errCode)}, this,
                changeQuickRedirect, 11054881)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(duration), new Integer(errCode)}, this,
                    changeQuickRedirect, 11054881);
            return;
        }
        Logger10.info(TAG, "reportGenerateDuration:", duration, " ", errCode);
        PageRenderHost pageRenderHost = getPageRenderHost(context);
        // The metric is sent only when the render host is an MSCPageRenderHost with a render
        // component. isSuccess is true exactly when errCode is 0, for example 0 gives true and
        // -1006 gives false.
        if (pageRenderHost instanceof MSCPageRenderHost) {
            MSCPageRenderHost page = (MSCPageRenderHost) pageRenderHost;
            if (page.getRenderComponent() != null) {
                page.getRenderComponent()
                        .record("msc.page.renderingcache.generate.duration")
                        .tag("isSuccess", errCode == 0)
                        .tag("errorCode", errCode)
                        .value(duration).send();
            }
        }
    }

    /**
     * Returns the mutable static TAG, which is also how nested beans log under this API's tag.
     */
    public static String getTag() {
        return TAG;
    }

    @MsiApiMethod(name = "clearRenderingCache", onUiThread = true, scope = "msc", request = RenderingCacheArgs.class)
    public void clearRenderingCache(RenderingCacheArgs args, MsiContext msiContext) {
        if (PatchProxy.isSupport(new Object[]{args, msiContext}, this, changeQuickRedirect,
                8256094)) {
            PatchProxy.accessDispatch(new Object[]{args, msiContext}, this, changeQuickRedirect, 8256094);
            return;
        }
        // This API is declared to run on the UI thread.
        NativeRenderer renderer = getPageRenderer(msiContext);

        ContainerController controller = getContainerController(renderer);
        // Without a container controller no file is deleted, but the cancel task is still posted
        // and success is still returned.
        if (controller != null) {
            String pagePattern = null;
            if (args != null) {
                pagePattern = args.pagePattern;
            }
            String pagePath = PageKeys.getPathWithoutExtension(controller.getPagePath());

            //全部缓存
            if (TextUtils.isEmpty(pagePattern)) {
                // renderer is non-null here because a controller is only found through it. An
                // empty or null pattern removes every cache file for the page path.
                CacheFileUtils.deleteCacheFile(msiContext.getActivity(), renderer.getAppId(), pagePath);
                Logger10.info(TAG, "clearRenderingCache 删除pagePath:" + pagePath + "全部缓存");
            } else {
                //部分缓存
                File cacheFileToDelete = CacheFileUtils.getRenderTreeCacheFile(
                        renderer.getReactContext(),
                        renderer.getAppId(),
                        pagePath,
                        pagePattern
                );
                // Only the file for this exact pattern is removed; a missing file is logged and
                // not treated as an error.
                if (cacheFileToDelete != null && cacheFileToDelete.exists()) {
                    cacheFileToDelete.delete();
                    Logger10.info(TAG, "clearRenderingCache 删除对应的pagePattern:" + pagePattern + "  file：" + cacheFileToDelete);
                } else {
                    Logger10.info(TAG, "clearRenderingCache 文件不存在：" + cacheFileToDelete);
                }
            }
        }
        // The cancel task may receive a null renderer when no native renderer was found.
        UiThreadUtil.runOnUiThreadSafe(RenderingCacheCancelTask.create(this, renderer));
        msiContext.onSuccess(new HashMap<>());
    }

    @MsiApiMethod(name = "generateRenderingCache", scope = "msc", request = RenderingCacheArgs.class)
    public void generateRenderingCache(RenderingCacheArgs args, MsiContext msiContext) {
        if (PatchProxy.isSupport(new Object[]{args, msiContext}, this, changeQuickRedirect,
                14908060)) {
            PatchProxy.accessDispatch(new Object[]{args, msiContext}, this, changeQuickRedirect, 14908060);
            return;
        }
        // Checks run in order: the per-app switch, then the renderer lookup, then posting. A
        // disabled switch reports success with a reason, while a missing renderer reports error
        // 500.
        if (!ContainerRenderCacheHelper.isRenderCacheEnabled(getAppId())) {
            msiContext.onSuccess("native rendering cache is disable");
            return;
        }
        NativeRenderer renderer = getPageRenderer(msiContext);
        if (renderer == null) {
            msiContext.onError(500, "Native Render is null", null);
            return;
        }
        // When the blink thread does not accept the start task, the call still succeeds, with
        // reason "blink is disable" in the result map.
        if (!renderer.postToBlinkThread(RenderingCacheStartTask.create(this,
                msiContext,
                args,
                renderer))) {
            final Map<String, Object> result = new HashMap<>();
            result.put("reason", "blink is disable");
            msiContext.onSuccess(result);
        }
    }

    @MsiSupport
    public static class LxBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bid;
        public String cid;
        public String channel;
        public String pageInfoKey;
        public Map<String, Object> data;

        /**
         * A null map gives null. Each string field is read through RenderingCachePropUtils, and
         * data is set only when the "data" key exists and maps to a non-null map; otherwise it
         * stays null.
         */
        public static LxBean from(ReadableMap inputMap) {
            if (PatchProxy.isSupport(new Object[]{inputMap}, null,
                    changeQuickRedirect, 1623798)) {
                return (LxBean) PatchProxy.accessDispatch(new Object[]{inputMap}, null,
                        changeQuickRedirect, 1623798);
            }
            if (inputMap == null) {
                return null;
            }
            LxBean lxBean = new LxBean();
            lxBean.bid = RenderingCachePropUtils.getStringProp(inputMap, "bid");
            lxBean.cid = RenderingCachePropUtils.getStringProp(inputMap, "cid");
            lxBean.channel = RenderingCachePropUtils.getStringProp(inputMap, "channel");
            lxBean.pageInfoKey = RenderingCachePropUtils.getStringProp(inputMap, "pageInfoKey");
            if (inputMap.hasKey("data")) {
                ReadableMap rdDataMap = inputMap.getMap("data");
                if (rdDataMap != null) {
                    lxBean.data = ConversionUtil.toMap(rdDataMap);
                }
            }
            return lxBean;
        }

        /**
         * A null data field becomes an empty JSON object. Other null fields are left out, because
         * JSONObject.put with a null value removes the key. Any exception is logged and null is
         * returned.
         */
        public JSONObject toJSONObject() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10855367)) {
                return (JSONObject) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10855367);
            }
            try {
                JSONObject mcObject = new JSONObject();
                mcObject.put("channel", this.channel);
                mcObject.put("pageInfoKey", this.pageInfoKey);
                mcObject.put("bid", this.bid);
                mcObject.put("cid", this.cid);
                mcObject.put("data", this.data != null ? new JSONObject(this.data) : new JSONObject());
                return mcObject;
            } catch (Exception e) {
                Logger10.error(RenderingCacheApi.getTag(), e);
            }
            return null;
        }
    }

    @MsiSupport
    public static class RenderingCacheConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String mode;

        /**
         * 缓存失效的模式，默认 packageChange
         */
        public String expiredMode;
        /**
         * 缓存的有效期，单位天
         */
        public float expiredDays;

        public RenderingCacheConfig() {
            if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8904119)) {
                com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8904119);
            } else {
                // -1 marks the expiry as unset; normalizeArgs replaces any value at or below 0
                // with 7 days.
                expiredDays = -1;
            }
        }

    }

    @MsiSupport
    public static class RenderingCacheArgs {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 缓存的pattern
         */
        public String pagePattern;

    }

    @MsiSupport
    public static class CacheData {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final static int VIEW_TAG = 1;

        //点击回调
        public transient View.OnClickListener onClickListener;

        //点击跳转url
        public String clickUrl;

        //是否禁用
        public boolean disable;

        /**
         * mv and mc hold tracking beans built with LxBean.from and serialized through
         * toJSONObject.
         */
        public LxBean mv;

        public LxBean mc;

        //tag数据
        public Map<String, Object> tag;

    }

    public static class RenderingCacheContext {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RenderingCacheContext() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10367913)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10367913);
            } else {
                // -1 means "not recorded", unless fillCacheContext stores a measured value.
                elapsedMillis = -1;
            }
        }

        /**
         * 和业务相关的参数
         */
        public RenderingCacheArgs requestArgs;

        /**
         * 业务不敏感的内部参数
         */
        public RenderingCacheInnerArgs innerArgs;

        /**
         * 存储缓存的file
         */
        public File cacheFile;

        /**
         * 主包辨别缓存的key
         */
        public String appCacheKey;


        /**
         * 存储缓存的pageKey
         */
        public String pageKey;

        /**
         * 存储缓存的appVersion
         */
        public String appVersion;

        /**
         * page渲染耗时
         */
        public int elapsedMillis;

        /**
         * 清理参数
         */
        public void normalizeArgs(RenderingCacheInnerArgs innerArgs) {
            if (PatchProxy.isSupport(new Object[]{innerArgs}, this, changeQuickRedirect, 1755455)) {
                PatchProxy.accessDispatch(new Object[]{innerArgs}, this, changeQuickRedirect, 1755455);
                return;
            }
            // This mutates the passed innerArgs in place and always leaves this.innerArgs
            // non-null, with defaults applied. Example: expiredMode "" becomes "packageChange",
            // and expiredDays 0 becomes 7.
            if (innerArgs == null) {
                innerArgs = new RenderingCacheInnerArgs();
            }

            if (innerArgs.mscRenderingCache == null) {
                innerArgs.mscRenderingCache = new RenderingCacheConfig();
            }

            if (TextUtils.isEmpty(innerArgs.mscRenderingCache.expiredMode)) {
                innerArgs.mscRenderingCache.expiredMode = "packageChange";
            }
            if (innerArgs.mscRenderingCache.expiredDays <= 0) {
                innerArgs.mscRenderingCache.expiredDays = 7;
            }
            Map<Integer, String> cacheDataJsonMap = new HashMap<>();
            Map<Integer, JsonElement> cacheDataMap = innerArgs.cacheDataMap;
            if (cacheDataMap != null) {

                // Each JsonElement is turned into its JSON text, e.g. key 3 with {"a":1} becomes 3
                // → "{\"a\":1}". When cacheDataMap is null, cacheDataMapCpp is left untouched.
                for (Map.Entry<Integer, JsonElement> entry : cacheDataMap.entrySet()) {
                    cacheDataJsonMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                innerArgs.cacheDataMapCpp = cacheDataJsonMap;
            }

            this.innerArgs = innerArgs;
        }

    }

    /**
     * cacheDataMapCpp is transient, so Gson leaves it null when parsing; only normalizeArgs fills
     * it from cacheDataMap.
     */
    @MsiSupport
    public static class RenderingCacheInnerArgs {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 缓存配置
         */
        public RenderingCacheConfig mscRenderingCache;

        /**
         * 缓存数据，值为 JSON
         */
        public Map<Integer, JsonElement> cacheDataMap;

        /**
         * cacheDataMap 中的值转成的 JSON 字符串
         */
        public transient Map<Integer, String> cacheDataMapCpp;

    }


}
