/*
 * Serves offline copies of subresources requested by the page at mCurrentUrl, and registers or
 * unregisters the scopes that govern them. getOffResponse checks the platform, its inputs and a
 * config switch, then asks ServiceWorkerManager for the first scope config matching the request
 * and the current document. It tries the disk cache through getCacheResponse and falls back to
 * downloadOffResponse, whose wrapped stream writes the body to cache when it closes complete.
 * Cache reads hold a ResourceRWGuarder read mark named by the cache key, released on failure or
 * once by LocalOffStream.close. setCurrentUrl must be called first, or both getOffResponse and
 * register bail out.
 */
package com.dianping.titans.service;

import android.net.Uri;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.time.c;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 拦截请求并返回离线缓存资源；提供scope的注册与注销。
 */
public final class ServiceWorker {

    /**
     * Only scopes whose URI scheme is listed here may register, so with just "https" an http scope
     * gets ERR_SCHEME.
     */
    private static final String[] WORKER_SCHEMES = {"https"};
    /**
     * Volatile so a value set on one thread is seen by getOffResponse, which its doc says runs off
     * the main thread.
     */
    private volatile String mCurrentUrl;

    /**
     * Codes passed as errNo to onResult; each early exit in register reports one of them.
     */
    public interface IRegisterListener {
        int ERR_SUCCEED = 0;
        int ERR_INNER = -1;
        int ERR_SCOPE = 1;
        int ERR_CONFIG_URL = 2;
        int ERR_SCHEME = 3;
        int ERR_CONFIG_EMPTY = 4;

        void onResult(String scope, int errNo, String description);
    }

    public ServiceWorker() {
    }

    /**
     * 设置当前主文档地址
     *
     * @param currentUrl String
     */
    public void setCurrentUrl(String currentUrl) {
        this.mCurrentUrl = currentUrl;
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    /**
     * 非主线程调用
     *
     * @param requestUrl String
     * @return OffResponse，无离线资源时为null
     */
    public OffResponse getOffResponse(String requestUrl) {
        OffResponse response = null;

        try {
            // Devices below Lollipop never get offline responses; an empty request URL or no
            // current document also yields null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(mCurrentUrl)) {
                return null;
            }

            if (!KNBConfig.getBooleanConfig("switch_using_offline", true)) {
                return null;
            }

            // first is the matched scope string, second its config; matching uses both the request
            // and the current document URL.
            Pair<String, ServiceConfig> pair = ServiceWorkerManager.getInstance().getFirstMatchedConfig(requestUrl, mCurrentUrl);
            if (pair == null) {
                if (ServiceWorkerManager.DEBUG) {
                    Log.d("knb_sw", "gor url: " + requestUrl + " no matched config");
                }
                return null;
            }

            if (ServiceWorkerManager.DEBUG) {
                Log.d("knb_sw", "gor url: " + requestUrl + " scope: " + pair.first + " config: " + pair.second);
            }

            ServiceConfig config = pair.second;
            // An excluded match returns null, the same as having no match.
            if (config.isExclude()) {
                return null;
            }

            // The scope visit is recorded before the cache is consulted, whether or not a cached
            // copy exists.
            CacheManager.getInstance().visitScope(pair.first);

            response = new OffResponse();
            response.encoding = "UTF-8";
            response.errMsg = "Cache OK";
            String mime = config.getMime();
            // A MIME type set in the config wins; otherwise it is guessed from the request URL.
            response.mime = TextUtils.isEmpty(mime) ? Util.getDefaultMime(requestUrl) : mime;
            response.scope = pair.first;

            // The response is returned even when the download produced no stream, so its data may
            // be unset.
            boolean isGetCache = getCacheResponse(requestUrl, config, response);

            if (!isGetCache) {
                downloadOffResponse(requestUrl, config, response);
            }

            return response;

        } catch (Throwable e) {
            // Debug builds surface any failure as a RuntimeException; other builds return null, as
            // for a miss.
            if (KNBWebManager.isDebug()) {
                throw new RuntimeException(e);
            } else {
                return null;
            }
        }
    }

    /**
     * 如果缓存存在且有效，则填充response并返回true；
     * 否则，返回false，走下载流程
     */
    private boolean getCacheResponse(String requestUrl, ServiceConfig config, OffResponse response) {

        // The same key names both the metadata entry and the file inside the scope directory.
        String cacheKey = FileUtil.getCacheKey(requestUrl, config.isNoQuery());

        String scope = config.scope;

        CacheManager cacheManager = CacheManager.getInstance();
        CacheInfo cacheInfo = cacheManager.getCacheInfo(scope, cacheKey);
        // Missing metadata, or metadata the config rejects, sends the request to download.
        if (cacheInfo == null || !config.isValid(cacheInfo)) {
            return false;
        }

        boolean markedRead = false;
        try {
            File cacheFile = new File(FileUtil.getScopeDir(scope), cacheKey);
            // If the file is gone or the read mark cannot be taken, the metadata is dropped so
            // later requests download afresh.
            if (!cacheFile.exists() || !ResourceRWGuarder.checkAndSetRead(cacheKey, true)) {
                cacheManager.removeCacheInfo(scope, cacheKey);
                return false;
            }
            // Set only after the mark is taken, so the catch below releases a mark this call owns.
            markedRead = true;

            // The hit count is saved before the stream is opened, so a failure below still counts
            // the hit.
            cacheInfo.hitCount++;
            cacheManager.saveCacheInfo(cacheInfo);

            // Cached headers come first, config headers override them, and defaults apply only
            // when both are empty.
            Map<String, String> headers = new HashMap<>();
            headers.putAll(cacheInfo.headers);

            Map<String, String> configHeaders = config.getHeaders();
            if (configHeaders != null) {
                headers.putAll(configHeaders);
            }

            if (headers.isEmpty()) {
                headers.putAll(Util.getDefaultHeaders(requestUrl));
            }

            // Added after the empty check, so it never stops the defaults from being applied.
            headers.put("x-titansx-link", "offline");

            response.headers = headers;
            // The read mark now belongs to this stream and is released when it closes.
            response.data = new LocalOffStream(cacheFile);
            response.err = 200;
            response.size = cacheFile.length();

            return true;
        } catch (Throwable e) {
            if (ServiceWorkerManager.DEBUG) {
                Log.e("knb_sw", null, e);
            }
            // Clears a stream that may already be set before falling back to download.
            response.data = null;
            if (markedRead) {
                ResourceRWGuarder.checkAndSetRead(cacheKey, false); //read is false
            }
            return false;
        }
    }

    /**
     * 缓存不可用时从网络下载，读取完成后写入缓存
     */
    private void downloadOffResponse(final String requestUrl, ServiceConfig config, final OffResponse response) {

        InputStream stream = null;
        final Map<String, String> headers = new HashMap<>();
        // Stays -1 when no body arrives, but then nothing is cached anyway.
        long stamp = -1;

        ServiceWorkerManager manager = ServiceWorkerManager.getInstance();
        try {
            Api api = manager.getRetrofit().create(Api.class);
            Response<ResponseBody> retrofitResponse = api.load(requestUrl).execute();

            response.err = retrofitResponse.code();
            String message = retrofitResponse.message();
            response.errMsg = message == null ? "unknown" : message;

            ResponseBody body = retrofitResponse.body();
            if (body != null) {
                // Stored in the cache entry as its timestamp.
                stamp = c.a();
                List<Header> list = retrofitResponse.headers();
                if (list != null) {
                    for (Header header : list) {
                        // For repeated header names, the last value wins.
                        headers.put(header.getName(), header.getValue());
                    }
                }

                Map<String, String> configHeaders = config.getHeaders();
                if (configHeaders != null) {
                    headers.putAll(configHeaders);
                }

                if (headers.isEmpty()) {
                    headers.putAll(Util.getDefaultHeaders(requestUrl));
                }

                response.headers = headers;
                stream = body.source();
                response.size = body.contentLength();
            }
        } catch (Throwable e) {
            if (ServiceWorkerManager.DEBUG) {
                Log.e("knb_sw", "retrofitDownload", e);
            }
        }

        // No body, or an exception, leaves data unset; status fields are kept if the call
        // returned.
        if (stream == null) {
            return;
        }

        // Non-2xx bodies are passed through unwrapped and never cached.
        if (response.err < 200 || response.err >= 300) {
            response.data = stream;
            return;
        }

        final String scope = config.scope;
        final boolean noQuery = config.noQuery;
        final long cacheStamp = stamp;
        // Cache metadata is built now from the captured headers and stamp, and used only when the
        // consumer's close reports completion.
        response.data = new SWInputStream(stream, null, new SWInputStream.OnCloseListener() {
            public CacheInfo cacheInfo = new CacheInfo.Builder().scope(scope).url(requestUrl, noQuery)
                    .headers(headers).stamp(cacheStamp).build();

            @Override
            public void onClose(boolean complete, ByteArrayOutputStream stream) {
                if (complete) {
                    // Counts this first serving before the buffered bytes are written to cache.
                    cacheInfo.hitCount++;
                    OffResManager.write2cacheWithCloseStream(new ByteArrayInputStream(stream.toByteArray()), cacheInfo);
                }
            }
        });
    }

    /**
     * 注册scope及其配置文件地址
     *
     * @param scope  业务范围
     * @param config 配置文件地址
     */
    public void register(String scope, String config, IRegisterListener listener) {

        // Checks run in a fixed order, so each failure yields one specific code and stops.
        if (TextUtils.isEmpty(mCurrentUrl)) {
            if (listener != null) {
                listener.onResult(scope, IRegisterListener.ERR_INNER, "main doc null");
            }
            return;
        }

        // A plain string prefix test against the current URL, not a path-aware comparison.
        if (TextUtils.isEmpty(scope) || !mCurrentUrl.startsWith(scope)) {
            if (listener != null) {
                listener.onResult(scope, IRegisterListener.ERR_SCOPE, "scope illegal");
            }
            return;
        }

        if (TextUtils.isEmpty(config)) {
            if (listener != null) {
                listener.onResult(scope, IRegisterListener.ERR_CONFIG_URL, "configure url empty");
            }
            return;
        }

        try {

            // Because scope prefixes mCurrentUrl, this scheme is in effect the current page's
            // scheme.
            String scheme = Uri.parse(scope).getScheme();
            boolean forbidden = true;
            for (String worker : WORKER_SCHEMES) {
                if (worker.equals(scheme)) {
                    forbidden = false;
                    break;
                }
            }
            if (forbidden) {
                if (listener != null) {
                    listener.onResult(scope, IRegisterListener.ERR_SCHEME, "scheme forbidden");
                }
                return;
            }

            ServiceWorkerManager manager = ServiceWorkerManager.getInstance();
            // From here the manager reports the outcome to the listener.
            manager.register(scope, config, listener);

        } catch (Exception e) {
            if (ServiceWorkerManager.DEBUG) {
                Log.e("knb_sw", "register, err", e);
            }
            if (listener != null) {
                listener.onResult(scope, IRegisterListener.ERR_INNER, e.getMessage());
            }
        }
    }

    /**
     * 注销对应scope
     *
     * @param scope 业务范围
     */
    public void unregister(String scope) {
        // Unlike register, no current-document or scheme check is made, and nothing is reported
        // back.
        if (TextUtils.isEmpty(scope)) {
            return;
        }

        ServiceWorkerManager manager = ServiceWorkerManager.getInstance();
        manager.unregister(scope);
    }

    /**
     * File stream that releases the cache key's read mark on close; the file name equals the cache
     * key.
     */
    private static class LocalOffStream extends FileInputStream {
        public AtomicBoolean read;
        public File file;

        public LocalOffStream(File file) throws FileNotFoundException {
            super(file);
            this.read = new AtomicBoolean(false);
            this.file = file;
        }

        @Override
        public void close() throws IOException {
            super.close();
            // close may be called more than once; the compare-and-set releases the mark only the
            // first time.
            if (read.compareAndSet(false, true)) { //只释放一次读标记
                ResourceRWGuarder.checkAndSetRead(file.getName(), false); //read is false
            }
        }
    }
}
