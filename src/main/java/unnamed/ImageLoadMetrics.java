/*
 * Collects per-load measurements of an image as public fields that the loading code fills in:
 * sizes, resolutions, stage timestamps and durations, error state and strategy flags. getTimings,
 * getDetails and getFailureInfo flatten these fields into new maps. A process-wide listener
 * registry, gated by the static listening flag, lets notifyFinished and notifyEvent pass results
 * to registered listeners. listening must be on before addListener, because registrations made
 * while it is off are dropped. A separate static enabled switch gates the
 * markReady/setReadyCallback handshake and whether colorTag is reported.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片加载各阶段的耗时与状态信息
 */
public class ImageLoadMetrics {

    /**
     * 图片加载结果监听器，通过 {@link #addListener} 注册。
     */
    public static abstract class LoadMetricsListener {
        /**
         * Both callbacks are empty by default, so a subclass overrides only the one it needs.
         */
        public void onFinished(ImageLoadMetrics metrics, boolean isSuccess) {
        }

        public void onEvent(ImageLoadMetrics metrics, int event, long value) {
        }
    }

    /**
     * Shared by all instances; every access locks on the list itself. addListener checks contains,
     * which uses equals, so a listener equal to one already present is not added twice.
     */
    public static final List<LoadMetricsListener> listeners = new ArrayList<>();

    /**
     * Volatile, so a change made by setListening is seen on other threads; it is read before the
     * list lock is taken.
     */
    public static volatile boolean listening = false;

    /**
     * 返回当前监听列表的快照。未开启监听时返回空列表。
     */
    private static List<LoadMetricsListener> snapshotListeners() {
        if (!listening) {
            return Collections.emptyList();
        }
        // Copying under the lock lets callers run callbacks without holding it, so a listener
        // added during notification does not disturb the loop.
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * 通知加载结束。未开启监听时直接返回。
     */
    public static void notifyFinished(ImageLoadMetrics metrics, boolean isSuccess) {
        if (!listening) {
            return;
        }
        // listening is checked here and again inside snapshotListeners; if it turns false in
        // between, the snapshot is empty and no listener is called.
        for (LoadMetricsListener listener : snapshotListeners()) {
            listener.onFinished(metrics, isSuccess);
        }
    }

    /**
     * 通知加载过程中的事件。未开启监听时直接返回。
     */
    public static void notifyEvent(ImageLoadMetrics metrics, int event, long value) {
        if (!listening) {
            return;
        }
        for (LoadMetricsListener listener : snapshotListeners()) {
            listener.onEvent(metrics, event, value);
        }
    }

    /**
     * 总开关，关闭时不处理就绪回调，也不上报 colorTag
     */
    public static boolean enabled = true;

    /**
     * 是否开启监听
     */
    public static void setListening(boolean yes) {
        listening = yes;
    }

    /**
     * 添加图片加载结果监听器
     */
    public static void addListener(LoadMetricsListener listener) {
        // A registration made while listening is false is discarded, not queued, so call
        // setListening(true) first.
        if (!listening || listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    // 下载大小
    public long downloadSize;
    public String originalSize; // 原始图大小
    public String transformedSize; // transform后结果图的大小
    public String bitmapSize; // 内存中bitmap占用大小

    // view 分辨率
    public int viewWidth;
    public int viewHeight;

    // 原始图片分辨率
    public int originalWidth;
    public int originalHeight;

    // 解码后分辨率
    public int bitmapWidth;
    public int bitmapHeight;
    public long bitmapPixel;
    // 分辨率等级
    public int bitmapPixelLevel;
    public boolean shrinked;

    public String cacheStrategy;
    public boolean adaptiveCropStrategy;

    /**
     * The start timestamps go unchanged into getDetails as t1 to t7; startReqImgTime also feeds
     * pageAndImageLoadInterval.
     */
    public long startReqImgTime;
    public long endReqImgTime;
    public long startReqCacheTime; // 读取缓存开始时间
    public long startQueueingTime; // 排队
    public long startDownloadTime; // 开始下载
    public long startDecodeTime; // 解码开始
    public long startTransformTime; // transform 开始

    /**
     * totalDuration is always put by getTimings, while the other durations are put only when
     * nonzero.
     */
    public long totalDuration;
    public long urlTransformDuration;
    public long queuingDuration;
    public long queuingDurationCache;
    public long pendingDuration;
    public long readCacheDuration; // 读取缓存耗时
    public long downloadDuration; // 下载耗时
    public long decodeDuration;
    public long transformDuration;
    public long autoColortagDuration;

    public String subErrMsg;
    /**
     * getDetails overwrites this field on every call with the result of errCode < 0.
     */
    public boolean isSystemError;
    public boolean degraded; // 是否降级
    public String degradedUrl; // 降级 url

    public String bitmapType;

    // 是否已就绪
    public volatile boolean ready;

    /**
     * Stored by setReadyCallback when the metrics are not yet ready, and run by markReady. It is
     * not cleared after it runs, so each later markReady runs it again.
     */
    public Runnable readyCallback;

    // 网络错误码
    public int netErrCode;

    // 是否 Venus 图片域名
    public boolean isVenusDomain;

    // 服务器类型
    public int serverType;

    public boolean isAnimation;

    public int frameCount;

    // 图片 mime 类型，例如 image/webp
    public String mimeType;

    public int retryCount;

    // 原始 url
    public String originalUrl;
    // 经过 transform 转换后的 url
    public String transformedUrl;

    // 命中请求缓存情况
    public int hitRequestCache;

    public boolean prefetch;

    /**
     * getTimings puts this under M-TraceId even when it is null; getDetails does not include it.
     */
    public String traceId;

    // 最大并发加载图片数量
    public int maxConcurrentCount;

    // 调用方所属业务模块
    public String module;

    // 错误信息
    public String errorMsg;

    // 错误码
    public int errCode;

    // view 尺寸
    public String viewSize;

    // 当前正在下载的图片数量
    public int currentDownloadCount;

    // 当前 colortag
    public String colorTag;

    /**
     * Reported only when non-null, and regardless of the enabled switch that gates colorTag.
     */
    public String colorTagAbStrategyKey;

    // 页面名称
    public String page_name;

    // 扩展信息
    public String extraInfo;

    public int cacheType = -1;

    public long optimizeStrategy = 0;

    // 加载图片时的页面名称
    public String loadedPageName;

    public int webpQuality = -1;

    public String webpQualityReason;

    // 是否解码成功
    public boolean decodeSuccess;

    // 是否下载成功
    public boolean downloadSuccess;

    /**
     * The three task counts start at -1 and getTimings always puts them, so the map shows -1 for
     * any count that was never filled in; webpQuality and cacheType behave the same way.
     */
    public int cacheTaskCount = -1;

    public int sourceTaskCount = -1;

    public int coreTaskCount = -1;

    /**
     * Builds a new map on each call. Zero-valued durations, bitmapPixel and downloadSize are left
     * out. totalDuration, server-ip, M-TraceId, webpQuality and the task counts are always put,
     * even as null, which HashMap accepts. For example, with downloadDuration 0 and decodeDuration
     * 40, only decodeDuration appears.
     */
    public Map<String, Object> getTimings() {
        Map<String, Object> timings = new HashMap<String, Object>();
        if (readCacheDuration != 0) timings.put("readCacheDuration", readCacheDuration);
        if (queuingDuration != 0) timings.put("queuingDuration", queuingDuration);
        if (queuingDurationCache != 0) timings.put("queuingDurationCache", queuingDurationCache);
        if (urlTransformDuration != 0) timings.put("urlTransformDuration", urlTransformDuration);

        // 总时长
        timings.put("totalDuration", totalDuration);

        if (downloadDuration != 0) timings.put("downloadDuration", downloadDuration);
        if (decodeDuration != 0) timings.put("decodeDuration", decodeDuration);
        if (bitmapPixel != 0) timings.put("bitmapPixel", bitmapPixel);
        if (transformDuration != 0) timings.put("transformDuration", transformDuration);
        if (downloadSize != 0) timings.put("downloadSize", downloadSize);
        putIfNotNull(timings, "isDegraded", degraded);
        timings.put("server-ip", serverIp);
        timings.put("M-TraceId", traceId);
        timings.put("webpQuality", webpQuality);
        timings.put("cacheTaskCount", cacheTaskCount);
        timings.put("sourceTaskCount", sourceTaskCount);
        timings.put("coreTaskCount", coreTaskCount);
        return timings;
    }

    /**
     * Starts from getDetails, so it also recomputes isSystemError.
     */
    public Map<String, Object> getFailureInfo() {
        final Map<String, Object> info = getDetails();
        info.put("isTotalOverTime", totalDuration > 5 * 1000);
        info.put("isDecodeOverTime", decodeDuration > 200);
        info.put("errorMsg", errorMsg);
        // Overwrites the isSuccess value that getDetails took from success, so a failure map
        // always says false.
        putIfNotNull(info, "isSuccess", false);
        return info;
    }

    public Map<String, Object> getDetails() {
        // Recomputed on every call. setError leaves errCode at -1001 or -1003, which makes
        // isSystemError true, while 0 or any positive code makes it false.
        isSystemError = errCode < 0;
        final Map<String, Object> details = new HashMap<String, Object>();

        // putIfNotNull skips only null references. Every primitive passed to it is autoboxed and
        // so always present; only String fields such as originalSize or mimeType can be absent.
        putIfNotNull(details, "shrinked", shrinked);
        putIfNotNull(details, "originalSize", originalSize);

        // t1 图片请求开始时间
        putIfNotNull(details, "t1_startReqImgT", startReqImgTime);
        // t2 读取cache开始时间
        putIfNotNull(details, "t2_startReqCacheT", startReqCacheTime);
        // t3 排队开始时间
        putIfNotNull(details, "t3_startQueueingT", startQueueingTime);
        // t4 下载开始时间
        putIfNotNull(details, "t4_startDownloadT", this.startDownloadTime);
        // t5 解码开始时间
        putIfNotNull(details, "t5_startDecodeT", startDecodeTime);
        // t6 transform 开始时间
        putIfNotNull(details, "t6_startTransformT", startTransformTime);
        // t7 图片加载完成时间
        putIfNotNull(details, "t7_endReqImgT", endReqImgTime);

        // 是否加载成功
        putIfNotNull(details, "isSuccess", success);

        // 是否是预加载
        putIfNotNull(details, "isPrefetch", prefetch);

        // 原始 url
        putIfNotNull(details, "originalUrl", originalUrl);

        // 经过 transform 转换后的 url
        putIfNotNull(details, "transformedUrl", transformedUrl);

        // bitmap 大小
        putIfNotNull(details, "bitmapSize", bitmapSize);

        // 是否解码成功
        putIfNotNull(details, "isDecodeSuccess", decodeSuccess);

        // 是否下载成功
        putIfNotNull(details, "isDownloadSuccess", downloadSuccess);

        // transform后结果图的大小
        putIfNotNull(details, "transformedSize", transformedSize);

        // 是否命中内存
        putIfNotNull(details, "hitRequestCache", hitRequestCache);

        // 最大并发加载图片数量
        putIfNotNull(details, "maxConcurrentCount", maxConcurrentCount);

        // bitmap 类型
        putIfNotNull(details, "bitmapType", bitmapType);

        // 调用方所属业务模块
        putIfNotNull(details, "module", module);

        // 调用方所属业务模块
        putIfNotNull(details, "businessSceneId", module);
        // 是否为transform流程
        putIfNotNull(details, "isTransformed", isTransformed);

        // view 尺寸
        putIfNotNull(details, "viewSize", viewSize);

        // 当前正在下载的图片数量
        putIfNonZero(details, "currentDownloadCount", currentDownloadCount);

        // 自动提取 colortag 耗时
        putIfNotNull(details, "autoColortagDuration", autoColortagDuration);

        // mime 类型
        putIfNotNull(details, "mimeType", mimeType);

        putIfNotNull(details, "subErrMsg", subErrMsg);

        // 是否降级
        putIfNotNull(details, "isDegraded", degraded);

        // 降级 url
        putIfNotNull(details, "degradedUrl", degradedUrl);

        // 页面名称
        putIfNotNull(details, "page_name", page_name);
        putIfNotNull(details, "loadedPageName", loadedPageName);

        // 扩展信息
        putIfNotNull(details, "extraInfo", extraInfo);

        // 存储 colorTag
        if (enabled) {
            // While enabled is false, the colorTag key is absent rather than mapped to null.
            putIfNotNull(details, "colorTag", colorTag);
        }

        // From here on, values go in through put, so each key is always present, with null for an
        // unset cacheStrategy, webpQualityReason or coreQueueAB.
        details.put("netErrCode", netErrCode);
        details.put("isVenusDomain", isVenusDomain);
        details.put("isAnimation", isAnimation);
        details.put("frameCount", frameCount);
        details.put("serverType", serverType);
        details.put("isSystemError", isSystemError);
        details.put("bitmapPixelLevel", bitmapPixelLevel);
        details.put("view_width", viewWidth);
        details.put("view_height", viewHeight);

        details.put("bitmap_width", bitmapWidth);
        details.put("bitmap_height", bitmapHeight);

        details.put("original_width", originalWidth);
        details.put("original_height", originalHeight);
        details.put("cacheType", cacheType);

        // 错误码
        details.put("errCode", errCode);

        details.put("cacheStrategy", cacheStrategy);

        details.put("adaptiveCropStrategy", adaptiveCropStrategy);

        //总时长超过5s
        details.put("isTotalOverTime", totalDuration > 5 * 1000);
        // 解码时长超过200ms
        details.put("isDecodeOverTime", decodeDuration > 200);

        details.put("hitWebpHash", hitWebpHash);

        details.put("optimizeStrategy", optimizeStrategy);

        details.put("webpQualityReason", webpQualityReason);

        details.put("isAppContext", isAppContext);

        putIfNotNull(details, "colorTagAbStrategyKey", colorTagAbStrategyKey);

        // 页面开始到图片请求开始的间隔
        if (pageStartTime > 0) {
            // Added only when pageStartTime is positive. For example, pageStartTime 1000 and
            // startReqImgTime 1350 give 350.
            details.put("pageAndImageLoadInterval", startReqImgTime - pageStartTime);
        }

        details.put("coreQueueStrategy", coreQueueStrategy);

        details.put("useCoreQueue", useCoreQueue);

        details.put("coreQueueAB", coreQueueAB);

        details.put("backgroundThread", backgroundThread);

        return details;
    }

    /**
     * Changes the given map in place; a null property leaves any existing entry for that name
     * untouched.
     */
    private void putIfNotNull(Map<String, Object> details, String name, Object property) {
        if (property != null) {
            details.put(name, property);
        }
    }

    /**
     * Takes a long, so an int argument such as currentDownloadCount is widened and stored as a
     * Long.
     */
    private void putIfNonZero(Map<String, Object> details, String name, long property) {
        if (property != 0) {
            details.put(name, property);
        }
    }

    // 是否加载成功
    public boolean success;

    // 服务器 ip
    public String serverIp;

    // 当前 webp 的 hash 值是否命中
    public boolean hitWebpHash;

    // 页面开始时间
    public long pageStartTime;

    public ImageLoadMetrics() {
        optimizeStrategy = 0;
    }

    /**
     * Synchronized with setReadyCallback. Either the callback is stored before ready is set and
     * runs here, or it sees ready and runs at once, so a callback cannot be missed. It runs while
     * this object's lock is held. While enabled is false, nothing happens and ready stays false.
     */
    public synchronized void markReady() {
        if (!enabled) {
            return;
        }
        ready = true;
        if (readyCallback != null) {
            readyCallback.run();
        }
    }

    /**
     * A null exception records a cache-only load that found nothing, with code -1001. Any other
     * exception keeps its message, which may be null, with code -1003. Both codes are negative, so
     * getDetails then reports isSystemError as true.
     */
    public void setError(Exception e) {
        if (e == null) {
            this.errorMsg = "only cache, but resource not found";
            this.errCode = -1001;
        } else {
            this.errorMsg = e.getMessage();
            this.errCode = -1003;
        }
    }

    /**
     * Ignored while enabled is false or when callback is null; otherwise a new callback replaces
     * any stored one.
     */
    public synchronized void setReadyCallback(Runnable callback) {
        if (!enabled || callback == null) {
            return;
        }
        if (ready) {
            callback.run();
        } else {
            this.readyCallback = callback;
        }
    }

    public boolean isTransformed;
    /**
     * Starts true and is always put by getDetails.
     */
    public boolean isAppContext = true;

    public boolean coreQueueStrategy;

    public boolean useCoreQueue;
    // 核心队列实验分组
    public String coreQueueAB;

    //当前线程属于后台线程
    public boolean backgroundThread;
}
