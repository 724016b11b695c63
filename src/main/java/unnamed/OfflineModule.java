/*
 * Serves web page resources from a downloaded offline bundle. The constructor uses the module's
 * config and the host page info to decide whether the page may use a bundle, and fixes the bundle
 * id, name, load strategy and wait timeout. loadOfflineBundle then fetches the bundle
 * asynchronously through the shared OfflineBundleManager and merges its key-to-resource entries
 * into offlineResourceMap. A one-count latch links the two sides: every outcome of loading counts
 * it down, and the lookup methods may wait on it for a bounded time before reading the map,
 * returning null on timeout. Lookups answer either as a web resource response or as a raw input
 * stream.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 离线包模块
 * 
 * 封装所有离线包相关逻辑
 * 
 */
public class OfflineModule extends KnbConfigHolder<KnbOfflineConfig> {

    // ==================== 核心字段 ====================
    
    /** 是否启用离线包 */
    public boolean isOfflineEnabled = false;
    
    /** 离线包ID */
    public String bundleId;
    
    /** 离线包名称 */
    public String bundleName;
    
    /** 离线包版本号 */
    public String offlinePackageVersion;
    
    /** 离线包加载策略 */
    public DDLoadStrategy loadStrategy;
    
    /** 离线包URL映射表 */
    public ConcurrentHashMap<String, OfflineBundle> offlineResourceMap = new ConcurrentHashMap<>();
    
    /** 离线命中上报标记 */
    public AtomicBoolean hitReported = new AtomicBoolean(false);
    
    /** 离线包管理器 */
    public OfflineBundleManager bundleLoader;
    
    // ==================== 状态标记 ====================
    
    /** 是否可以加载离线包 */
    public boolean canLoadOfflineBundle = false;
    
    /** 离线包是否已加载 */
    public AtomicBoolean bundleLoaded = new AtomicBoolean(false);
    
    /** 离线包加载阻塞锁 */
    public CountDownLatch loadLatch = new CountDownLatch(1);
    
    /** 阻塞超时毫秒数 */
    public long blockTimeoutMillis = 150L;
    
    // ==================== 构造函数 ====================
    
    public OfflineModule(BridgeContext host) {
        // The super constructor runs first. After it, a missing config field is replaced with a
        // default, so later reads of its switches do not dereference null.
        super(host, "KnbOfflineModule");
        
        // 初始化配置
        if (config == null) {
            config = new KnbOfflineConfig();
        }
        
        // 检查Horn配置
        if (!isOfflineConfigEnabled()) {
            // Each early return below leaves canLoadOfflineBundle false. A later loadOfflineBundle
            // call then reports false at once and releases the latch instead of fetching, and
            // blockTimeoutMillis keeps its 150 ms default.
            KnbLog.h(host, "knb_offline", "KnbOfflineModule", "isOfflineConfigEnabled: false");
            return;
        }
        
        // 初始化离线包信息
        BundleInfo3 pageInfo = host.getPageInfo();
        // The id comes from the origin URL and the page info, and an empty result ends setup here,
        // leaving isOfflineEnabled false so every lookup misses.
        this.bundleId = OfflineUtils.getAvailableBundleId(host.getOriginUrl(), pageInfo);
        
        if (TextUtils.isEmpty(bundleId)) {
            KnbLog.h(host, "knb_offline", "KnbOfflineModule", "bundleId is null");
            return;
        }
        
        // 检查页面是否启用离线包
        this.isOfflineEnabled = OfflineUtils.isPageOfflineEnabled(pageInfo);
        KnbLog.h(host, "knb_offline", "KnbOfflineModule", "mIsOfflineEnabled: " + this.isOfflineEnabled);
        
        if (!this.isOfflineEnabled) {
            return;
        }
        
        // 初始化bundleName
        this.bundleName = "web_" + this.bundleId;
        // bundleName, set just above, prefixes the id with web_, so id abc gives web_abc. That
        // name keys the bundle fetch, the strategy resolution and the push-cache cleanup.
        KnbLog.h(host, "knb_offline", "KnbOfflineModule", "bundleName: " + this.bundleName);
        
        // 解析加载策略
        this.loadStrategy = OfflineUtils.parseLoadStrategy(pageInfo.getLoadStrategyConfig());
        KnbLog.h(host, "knb_offline", "KnbOfflineModule", "strategy: " + this.loadStrategy);
        
        // 初始化加载器
        this.bundleLoader = OfflineBundleManager.getInstance();
        
        // 检查是否可以加载离线包
        this.canLoadOfflineBundle = OfflineUtils.canLoadOffline(
                this.isOfflineEnabled, 
                this.bundleId, 
                this.loadStrategy
        );
        // The wait timeout computed next replaces the field default only when setup gets this far;
        // it is used by getOfflineResourceStream, not by getOfflineWebResourceResponse.
        KnbLog.h(host, "knb_offline", "KnbOfflineModule", "canLoadOfflineBundle: " + this.canLoadOfflineBundle);
        
        // 获取阻塞超时时间
        this.blockTimeoutMillis = OfflineUtils.getOfflineResourceTimeout(
                host, 
                config, 
                this.bundleId
        );
    }
    
    /**
     * 读取离线包Horn配置开关
     */
    private boolean isOfflineConfigEnabled() {
        // Falls back to a default config when none is held, so reading offlineSwitch never
        // dereferences null.
        if (config == null) {
            config = new KnbOfflineConfig();
        }
        boolean enabled = config.offlineSwitch;
        KnbLog.h(host, "knb_offline", "KnbOfflineModule", "readOfflineHornConfig: " + enabled);
        return enabled;
    }
    
    // ==================== 核心方法 ====================
    
    /**
     * 加载离线包
     * 
     * 异步拉取离线包资源
     * 
     * @param callback 加载结果回调
     */
    public void loadOfflineBundle(final OfflineBundleManager.ResultCallback2 callback) {
        // 快速返回检查
        if (!canLoadOfflineBundle) {
            // Without a usable bundle the caller still gets a definite false, and the latch is
            // released so waiting lookups return at once instead of running out their timeout.
            if (callback != null) {
                callback.onResult(false);
            }
            loadLatch.countDown();
            return;
        }
        
        // 如果已经加载过，直接回调
        if (bundleLoaded.get()) {
            // A repeat call after a successful load skips fetching. Counting down an already
            // released latch has no further effect.
            if (callback != null) {
                callback.onResult(true);
            }
            loadLatch.countDown();
            return;
        }
        
        // 上报加载开始阶段
        host.getLoader().reportLoadStage("knb.offline.package.pull.start");
        
        // 资源解析（Pike推送更新）
        if (config.pikePushUpdateEnabled) {
            // With push updates enabled, the strategy is re-resolved for this bundle name before
            // fetching, and the resolved value replaces loadStrategy for this and later calls.
            this.loadStrategy = OfflineBundleManager.getInstance().resolveStrategy(
                host.getContext(),
                loadStrategy,
                bundleName
            );
        }
        
        // 异步加载离线包
        bundleLoader.loadOfflineBundle(
                bundleName,
                loadStrategy,
                host,
                new OfflineBundleManager.BundleCallback() {
                    @Override
                    public void onLoaded(
                            String offlinePackageVersion, 
                            Map<String, OfflineBundle> bundleMap) {
                        // The result is handed to onOfflineBundleLoaded, which stores it, answers
                        // the caller's callback and releases the latch.
                        OfflineModule.this.onOfflineBundleLoaded(
                            callback, 
                            offlinePackageVersion, 
                            bundleMap
                        );
                    }
                }
        );
    }
    
    /**
     * 离线包加载完成回调处理
     */
    private void onOfflineBundleLoaded(
            final OfflineBundleManager.ResultCallback2 callback,
            String offlinePackageVersion,
            Map<String, OfflineBundle> bundleMap) {
        
        // The version is kept even when the bundle map is empty.
        this.offlinePackageVersion = offlinePackageVersion;
        
        // An empty map counts as a failed load: the callback gets false, nothing is merged, and
        // bundleLoaded stays false so a later call fetches again. In both branches the latch is
        // counted down at the end, so waiters stop blocking whatever the outcome.
        if (bundleMap.isEmpty()) {
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            // 上报成功
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("offlinePackageVersion", this.offlinePackageVersion);
            host.getLoader().reportEvent("knb.offline.package.pull.success", map);
            
            // Entries are merged with putAll rather than replacing the map, so keys from an
            // earlier load stay and a duplicate key takes the new bundle's value.
            KnbLog.h(host, "knb_offline", "KnbOfflineModule", 
                    "getOfflineBundle success, mOfflineResourceMap before is: " 
                    + offlineResourceMap);
            
            // 合并URL映射
            offlineResourceMap.putAll(bundleMap);
            
            if (callback != null) {
                callback.onResult(true);
            }
            
            // The flag is set only after the callback has run, so a lookup made from inside that
            // callback may still see bundleLoaded as false.
            bundleLoaded.set(true);
            
            // 清理Pike缓存
            if (config.pikePushUpdateEnabled) {
                // The push-sync data for this bundle name is cleared only after a non-empty load,
                // matching the strategy re-resolution done before fetching.
                PikeSyncManager.getInstance(host.getContext()).clearData(bundleName);
            }
        }
        
        // 释放阻塞锁
        loadLatch.countDown();
    }
    
    // ==================== 公共接口 ====================
    
    /**
     * 获取离线响应
     * 
     * @param uri 请求URI
     * @return WebResourceResponse 或 null
     */
    public MTWebResourceResponse getOfflineWebResourceResponse(Uri uri) {
        // 检查页面是否启用离线包
        if (!isOfflineEnabled) {
            // Lookups apply only when the constructor found the page enabled for offline use.
            KnbLog.l(host, "knb_offline", "KnbOfflineModule", "getWebResourceResponse: isPageOfflineEnabled is false");
            return null;
        }
        
        // 检查URI是否为空
        if (uri == null) {
            KnbLog.l(host, "knb_offline", "KnbOfflineModule", "getOfflineResponse: request is null");
            return null;
        }
        
        // 检查QueryParam：knb_resource_offline=false 不命中离线包
        if (UriUtils.hasQueryParamValue(uri, "knb_resource_offline", "false")) {
            KnbLog.l(host, "knb_offline", "KnbOfflineModule", 
                    "getWebResourceResponse knb_resource_offline=false: " + uri);
            return null;
        }
        
        // 按配置等待离线包拉取完成，超时则不命中离线包
        try {
            // Waiting here follows the config returned by the host's getService, which is given a
            // fresh KnbOfflineConfig as its second argument, not the module's own config field.
            // Only when offlineNoBlockEnabled is true does the call wait on the latch, for up to
            // offlineBundlePullTimeout ms, and a timeout gives null. When the flag is false, the
            // map is read as it stands.
            KnbHost knbHost = OfflineModule.this.host;
            if (knbHost != null) {
                KnbOfflineConfig cfg = knbHost.getService(KnbOfflineConfig.class, new KnbOfflineConfig());
                if (cfg.offlineNoBlockEnabled
                        && !loadLatch.await(cfg.offlineBundlePullTimeout, TimeUnit.MILLISECONDS)) {
                    KnbLog.l(host, "knb_offline", "KnbOfflineModule", "getWebResourceResponse: 离线包拉取超时");
                    return null;
                }
            }
        } catch (Exception e) {
            // Any exception, including an interrupted wait, turns into a miss rather than
            // propagating to the caller.
            KnbLog.d(host, "knb_offline", "KnbOfflineModule", "getWebResourceResponse: 离线包非阻塞功能异常", e);
            return null;
        }
        
        // 构建离线响应
        WebResourceEntry offlineResponse = buildOfflineResponse(uri);

        // buildOfflineResponse never returns null. A miss shows up as a null response inside the
        // entry, and the entry's url field is logged with it.
        if (offlineResponse.response == null) {
            KnbLog.l(host, "knb_offline", "KnbOfflineModule", 
                    "getWebResourceResponse: offlineResponse is null " + offlineResponse.url);
            return null;
        }
        
        // 命中离线包，上报离线包命中日志
        KnbLog.l(host, "knb_offline", "KnbOfflineModule", "getWebResourceResponse success, bundleName is: "
                + bundleName + " url is: " + uri);
        
        // 上报API请求
        KnbRaptorReporter loader = host.getLoader();
        // Every hit sends a performance request tagged offline. compareAndSet lets only the first
        // hit, on any thread, flip hitReported, so the hit stage below is reported once per
        // module.
        loader.sendApiRequest(loader.getPerformanceParams("offline"));
        
        // 首次命中上报
        if (hitReported.compareAndSet(false, true)) {
            host.getLoader().reportLoadStage("knb.offline.hit.success");
        }
        return offlineResponse.response;
    }
    
    /**
     * 构建离线响应
     * 
     * @param request 请求URI
     * @return 离线响应结果
     */
    @NonNull
    private WebResourceEntry buildOfflineResponse(Uri request) {
        // startTime is taken before the lookup and attached to every result except the empty-key
        // one.
        long startTime = System.currentTimeMillis();
        
        // 提取URL key
        String urlKey = OfflineUtils.extractUrlKey(request);
        // The key comes from OfflineUtils.extractUrlKey and must equal a key in the merged bundle
        // map for a hit.
        if (TextUtils.isEmpty(urlKey)) {
            return new WebResourceEntry("url is empty");
        }
        
        KnbLog.h(host, "knb_offline", "KnbOfflineModule", "getOfflineResponse for url: " + urlKey);
        KnbLog.h(host, "knb_offline", "KnbOfflineModule", "getOfflineResponse mOfflineResourceMap is: " 
                + offlineResourceMap);
        
        // 查找离线规则
        OfflineBundle offlineRuleItem = offlineResourceMap.get(urlKey);
        // A missing rule is only logged, while a rule without a stream below is also reported to
        // the loader as a resource-load error.
        if (offlineRuleItem == null) {
            KnbLog.l(host, "knb_offline", "KnbOfflineModule", "getOfflineResponse: offlineRuleItem is null");
            return new WebResourceEntry("offlineRuleItem is null, url:" + urlKey)
                    .setTimestamp(startTime);
        }
        
        KnbLog.h(host, "knb_offline", "KnbOfflineModule", "getOfflineResponse offlineRuleItem is: " + offlineRuleItem);
        
        // 获取离线资源流
        InputStream offlineStream = offlineRuleItem.getResourceStream();
        if (offlineStream == null) {
            KnbLog.c(host, "knb_offline", "KnbOfflineModule", "getOfflineResponse: offlineStream is null");
            host.getLoader().reportError("offlineError", KnbError.OFFLINE_RESOURCE_LOAD_ERROR);
            return new WebResourceEntry("offlineRuleItem.getResourceStream() is null")
                    .setTimestamp(startTime);
        }
        
        // Building the actual response from the rule and its open stream is delegated to
        // OfflineUtils, which also receives the start time.
        return OfflineUtils.createWebResourceResponse(
                offlineRuleItem,
                offlineStream,
                startTime
        );
    }
    
    /**
     * 获取离线资源流
     * 
     * @param urlKey URL key
     * @param needBlock 是否等待离线包加载完成
     * @return InputStream 或 null
     */
    public InputStream getOfflineResourceStream(String urlKey, boolean needBlock) {

        // This stream path does its own checks and ignores both isOfflineEnabled and the
        // knb_resource_offline parameter.
        if (TextUtils.isEmpty(urlKey)) {
            KnbLog.l(host, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: urlKey is empty");
            return null;
        }

        // 去掉query部分作为查找用的key
        Uri uri = UriUtils.parseUri(urlKey);
        if (uri == null) {
            KnbLog.l(host, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: uri is null");
            return null;
        }

        String lookupKey = uri.buildUpon().clearQuery().build().toString();

        // Blocking waits at most blockTimeoutMillis, which is 150 ms unless the constructor
        // replaced it. A timeout or exception returns null even if the bundle arrives later.
        // Without blocking, the map is read immediately and may still be empty.
        if (needBlock) {
            // 阻塞等待离线包加载完成
            try {
                KnbLog.h(host, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: 资源 " + urlKey + " 最多阻塞 " + blockTimeoutMillis + " 毫秒");
                boolean blockResult = loadLatch.await(blockTimeoutMillis, TimeUnit.MILLISECONDS);
                if (!blockResult) {
                    KnbLog.l(host, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: 等待拉包超时, 资源key = " + urlKey);
                    return null;
                }
            } catch (Exception e) {
                KnbLog.d(host, "knb_offline", "KnbOfflineModule", "getOfflineResourceStream: 主包阻塞流程异常", e);
                return null;
            }
        }
        
        // 查找离线资源
        OfflineBundle offlineRuleItem = offlineResourceMap.get(lookupKey);
        if (offlineRuleItem == null) {
            KnbLog.l(host, "knb_offline", "KnbOfflineModule", 
                    "getOfflineResourceStream: offlineRuleItem is null for urlKey: " + urlKey);
            return null;
        }

        // 获取资源流
        InputStream stream = offlineRuleItem.getResourceStream();
        // A rule without a stream is logged as a more serious case, but the caller gets null just
        // as for a miss.
        if (stream == null) {
            KnbLog.c(host, "knb_offline", "KnbOfflineModule", 
                    "getOfflineResourceStream: getResourceStream is null for urlKey: " + urlKey);
        }
        
        return stream;
    }
    
    /**
     * 检查页面是否启用离线包
     */
    public boolean isPageOfflineEnabled() {
        return isOfflineEnabled;
    }
    
    @Override
    public Class<KnbOfflineConfig> getConfigClass() {
        return KnbOfflineConfig.class;
    }
    
    /**
     * 非阻塞方式获取离线资源流
     * 
     * 立即返回结果，不等待离线包加载
     * 
     * @param urlKey URL key
     * @return InputStream 或 null
     */
    public InputStream getOfflineResourceStreamNoWait(String urlKey) {
        // Uses the same lookup as getOfflineResourceStream with needBlock false, so it reads
        // whatever the map holds at this moment.
        return getOfflineResourceStream(urlKey, false);
    }
}
