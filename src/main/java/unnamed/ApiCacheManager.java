/*
 * Keeps one process-wide cache manager, reached through getInstance, that holds the API service,
 * the base URL, a key source and a disk cache. A caller runs init first. init stores the service
 * and replaces the base URL only when the new one is non-empty. It then makes sure the cache
 * directory exists, builds the disk cache and refreshes ReportParams. Until init runs, diskCache
 * is null, so closeCache and clearCache do nothing. Every method with a PatchProxy guard first
 * lets an installed patch run in its place, and when that happens its own body is skipped.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

/**
 * 管理MApi缓存的类.
 *
 */
public class ApiCacheManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BusinessCardCallback dataSource;
    public MApiService2 config;
    public DataProvider provider;
    /**
     * Fallback that getKey returns whenever no provider is set; it starts empty, and setDefaultKey
     * can replace it with any value, null included.
     */
    public String defaultKey;
    public String baseUrl;
    public com.dianping.parrot.parrotlib.cache.a diskCache;
    public static final String TAG = ApiCacheManager.class.getSimpleName();

    static {
        com.meituan.android.paladin.a.c(-7836520473918837509L);
    }

    public ApiCacheManager() {
        Object[] args = new Object[0];
        // When a patch answers for this constructor, the defaults below are never assigned, so
        // defaultKey and baseUrl stay null.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4996280)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4996280);
            return;
        }
        defaultKey = "";
        baseUrl = "https://api.example";
    }

    /**
     * 关闭缓存，释放资源.
     */
    public void closeCache() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1568021)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1568021);
            return;
        }
        if (diskCache != null) {
            try {
                // Any IOException from the cache call is swallowed, so closing never throws to the
                // caller.
                diskCache.a();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 清理缓存.
     *
     * @param key key.
     * @return boolean.
     */
    public boolean clearCache(String key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12636486)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12636486);
        }
        // Returns false when init has not run or the cache call throws IOException; otherwise the
        // cache's own boolean answer is passed through.
        boolean result = false;
        if (diskCache != null) {
            try {
                result = diskCache.b(key);
            } catch (IOException e) {
                new StringBuilder().append("clear cache ").append(key).append(" error!!!");
                return result;
            }
        }
        return result;
    }


    /**
     * 单例持有者.
     */
    public static class ApiCacheManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call, and the JVM runs that initialization once even across threads.
         */
        public static ApiCacheManager instance = new ApiCacheManager();
    }

    /**
     * 得到缓存key.
     *
     * @return String.
     */
    public String getKey() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2595196)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2595196);
        }
        // A set provider always wins, even if its get() returns null or empty; defaultKey is used
        // only while provider is null.
        if (provider != null) {
            return provider.get();
        } else {
            return defaultKey;
        }
    }

    /**
     * 初始化.
     *
     * @param service  apiservice.
     * @param url      url.
     * @param cacheDir 缓存路径.
     * @param appName  appname
     */
    public void init(MApiService2 service, String url, File cacheDir, String appName, String
            channel, String userId, String deviceId) {
        Object[] args = {service, url, cacheDir, appName, channel, userId, deviceId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10451096)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10451096);
            return;
        }
        config = service;
        if (!TextUtils.isEmpty(url)) {
            this.baseUrl = url;
        }
        // cacheDir must be non-null, since exists() is called on it directly.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        // The size limit works out to 50 × 1024 × 1024 = 52,428,800, computed in long arithmetic
        // because of the 50L literal.
        diskCache = new com.dianping.parrot.parrotlib.cache.a(cacheDir, 1, 1, 50L * 1024 * 1024);
        ReportParams.updateReportParams(appName, channel, userId, deviceId);
    }

    /**
     * 设置baseUrl.
     *
     * @param url
     */
    public void setBaseUrl(String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1117202)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1117202);
            return;
        }
        // Null or empty URLs are ignored, so the previous base URL, whether the default or one
        // from init, stays in place.
        if (!TextUtils.isEmpty(url)) {
            this.baseUrl = url;
        }
    }

    public static ApiCacheManager getInstance() {
        return ApiCacheManagerHolder.instance;
    }

    /**
     * get baseUrl.
     *
     * @return String BaseUrl.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public MApiService2 getConfig() {
        return config;
    }

    public void setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
    }

    public void setProvider(DataProvider provider) {
        this.provider = provider;

    }

    public void setDataSource(BusinessCardCallback callback) {
        this.dataSource = callback;
    }

    public BusinessCardCallback getDataSource() {
        return this.dataSource;
    }
}
