/*
 * Supplies a cached DOM snapshot as an InputStream for the host's page, choosing between a
 * snapshot loaded by key and a default snapshot read from the offline module. The constructor
 * fixes the cache key from the page's fallback URL and decides once whether the module is enabled.
 * preload loads the stored snapshot for a matching URL into snapshotRef and releases loadLatch.
 * getSnapshot waits on that latch, then returns the stored snapshot if it passes validation
 * against the caller's map, else the default snapshot, else null. Each method first lets
 * PatchProxy take over the call when it reports support.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class DomCacheModule extends KnbConfigHolder<DomCacheConfig> {
    private static final String TAG = "KnbDomCacheModule";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor: true only when cacheStore does not contain cacheKey, the config
     * turns DOM caching on and the page info reports offline support.
     */
    public boolean enabled;
    public String cacheKey;
    public DomCacheBlackList cacheStore;
    /**
     * Written by loadFromMsi only with a non-null parsed snapshot; it stays empty when loading
     * fails, which sends awaitSnapshot to the default snapshot.
     */
    public AtomicReference<DomCacheInfo> snapshotRef;
    /**
     * Count of one, released in loadFromMsi's finally block; awaitSnapshot blocks on it, so a
     * snapshot is read only after loadFromMsi has finished.
     */
    public CountDownLatch loadLatch;

    static {
        com.meituan.android.paladin.a.c(3807097602063726601L);
    }

    public DomCacheModule(BridgeContext knbHost) {
        super(knbHost, TAG);
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7176962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7176962);
            return;
        }
        this.snapshotRef = new AtomicReference<>();
        this.loadLatch = new CountDownLatch(1);
        // The check shows config can be null after the superclass constructor; an empty
        // DomCacheConfig keeps the switch checks below from dereferencing null.
        if (this.config == null) {
            this.config = new DomCacheConfig();
        }
        this.cacheStore = knbHost.getService(DomCacheBlackList.class, new DomCacheBlackList());
        this.cacheKey = KnbRequestUtils.getFallbackUrl(knbHost.getPageInfo());
        // Worked case: key absent from cacheStore, caching on in config and offline supported
        // gives true; any one of these failing gives false.
        this.enabled = hasStoredCache() || !isPreloadEnabled() || !isOfflineSupported() ? false : true;
    }

    private boolean isDefaultSnapshotEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14273176)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14273176)).booleanValue();
        }
        // Config is created lazily here and in isPreloadEnabled, so these checks never dereference
        // a null config.
        if (this.config == null) {
            this.config = new DomCacheConfig();
        }
        return this.config.isDefaultDomcacheEnabled();
    }

    private boolean isPreloadEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7590680)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7590680)).booleanValue();
        }
        if (this.config == null) {
            this.config = new DomCacheConfig();
        }
        return this.config.isDomcacheEnabled();
    }

    private boolean isOfflineSupported() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9510890)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9510890)).booleanValue();
        }
        BundleInfo3 pageInfo = this.host.getPageInfo();
        // A missing page info counts as no offline support.
        return pageInfo != null && pageInfo.isOfflineEnabled();
    }

    private InputStream readDefaultSnapshot() {
        InputStream inputStream = null;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1907611)) {
            return (InputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1907611);
        }
        // With the default snapshot switched off, awaitSnapshot falls through to null when no
        // stored snapshot qualifies.
        if (!isDefaultSnapshotEnabled()) {
            KnbLog.h(this.host, "knb_domcache", TAG, "未开启默认容器快照");
            return null;
        }
        String requestBody = KnbRequestUtils.getRequestBody(this.host.getPageInfo());
        // Only keys beginning with domcache are kept: an empty body or one such as page1 falls
        // back to defaultDomCache, while domcacheHome is used as is.
        if (TextUtils.isEmpty(requestBody) || !requestBody.startsWith("domcache")) {
            KnbLog.l(this.host, "knb_domcache", TAG, "默认快照KEY非法，使用默认KEY");
            requestBody = "defaultDomCache";
        }
        // Without an OfflineModule registered under KNB_OFFLINE there is no source for the default
        // snapshot, and null is returned.
        KnbModule module = this.host.getModule(KnbModuleType.KNB_OFFLINE);
        if (module instanceof OfflineModule) {
            KnbRaptorReporter loader = this.host.getLoader();
            if (loader != null) {
                // The blocking offline read is marked with start and end load stages, but only
                // when the host has a loader.
                loader.reportLoadStage("knb.defaultDom.block.start");
            }
            inputStream = ((OfflineModule) module).getOfflineResourceStream(requestBody, true);
            if (loader != null) {
                loader.reportLoadStage("knb.defaultDom.block.end");
            }
            // Both branches return the stream; the null case is only logged.
            if (inputStream == null) {
                KnbLog.h(this.host, "knb_domcache", TAG, "离线包中不包含默认DOM快照");
                return inputStream;
            }
            return inputStream;
        }
        return null;
    }

    private void loadFromMsi(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1413044)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1413044);
            return;
        }
        try {
            // For key abc the prefixed key is knb_domcache_abc; it is passed twice to
            // DelegateUtils.joinPath and the result parsed as DomCacheInfo.
            String str2 = "knb_domcache_" + str;
            DomCacheInfo domCacheInfo = JsonUtils7.fromJson(DelegateUtils.joinPath(str2, str2), DomCacheInfo.class);
            if (domCacheInfo != null) {
                this.snapshotRef.set(domCacheInfo);
            }
        } catch (Exception e) {
            KnbLog.d(this.host, "knb_domcache", TAG, "从MSI共享存储中获取DOM缓存快照失败", e);
        } finally {
            // Release waiters and report when no snapshot could be loaded
            this.loadLatch.countDown();
            if (this.snapshotRef.get() == null) {
                KnbHost knbHost = this.host;
                if (knbHost != null && knbHost.getLoader() != null) {
                    this.host.getLoader().reportError("domCacheError", KnbError.DOM_CACHE_MAIN_LOAD_ERROR);
                }
            }
        }
    }

    private InputStream awaitSnapshot(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4140484)) {
            return (InputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4140484);
        }
        try {
            // There is no timeout, so this returns only after loadFromMsi's finally block has run.
            this.loadLatch.await();
            DomCacheInfo domCacheInfo = this.snapshotRef.get();
            // A stored snapshot is used only when matchesValidation accepts the caller's map;
            // otherwise the default snapshot is read, which may itself be null.
            return (domCacheInfo == null || !domCacheInfo.matchesValidation(map)) ? readDefaultSnapshot() : domCacheInfo.openDomCacheStream();
        } catch (Exception e) {
            KnbLog.d(this.host, "knb_domcache", TAG, "等待MSI获取DOM缓存快照失败", e);
            return null;
        }
    }

    public void preload() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4258801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4258801);
        } else if (isCurrentKey(this.host.getOriginUrl())) {
            loadFromMsi(this.cacheKey);
        }
    }

    private boolean hasStoredCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10767258)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10767258)).booleanValue();
        }
        // Read by the constructor; a key already contained here leaves the module disabled.
        return this.cacheStore.containsUrl(this.cacheKey);
    }

    public boolean isCurrentKey(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16444168)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16444168)).booleanValue();
        }
        // A disabled module rejects every URL without consulting PatternChecker.
        return this.enabled && PatternChecker.matches(str, this.cacheKey);
    }

    @Override
    public Class<DomCacheConfig> getConfigClass() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2500627) ? (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2500627) : DomCacheConfig.class;
    }

    public InputStream getSnapshot(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = DomCacheModule.changeQuickRedirect;
        // Delegates to awaitSnapshot, so the calling thread may block on loadLatch.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11434742) ? (InputStream) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11434742) : awaitSnapshot(map);
    }
}
