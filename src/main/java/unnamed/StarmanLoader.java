/*
 * Loads images over HTTP through one client configured from stored settings, either synchronously
 * or asynchronously. fetch tries a cache file or local path first, then downloads when the request
 * disables caching, optionally writes the bytes to the disk cache, decodes and post-processes
 * them, and maps failures to error codes. In StarmanFetcher, setUrl builds the call and
 * execNetworkFetch enqueues it with the fetcher as listener. onStart records a negative start time
 * that later becomes a duration. onComplete hands the bytes to a decode task or calls handleError,
 * which reports and dispatches an error to the waiting holders. One shared instance is created
 * lazily by a holder class.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.imagemanager.image.loader.SessionState;
import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.dianping.imagemanager.utils.ThreadHelper;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StarmanLoader extends ImageLoaderBase {
    static {
        com.meituan.android.paladin.a.c(1660597206907126400L);
    }

    /**
     * Thread count read from storage; 999 keeps the client's default executor, and the value is
     * also appended to some metric names.
     */
    public int corePoolSize;
    public CacheConfig3 httpClient;
    /**
     * When true, download metrics are keyed with the thread count appended.
     */
    public boolean monitorThreadNum;

    /**
     * Reads timeouts, thread count and flags from storage, using the environment's timeouts as
     * fallback, logs them, and builds the HTTP client with caching disabled.
     */
    public StarmanLoader() {
        CIPStorageCenter storage = DPImageEnvironment.getInstance().getStorage();
        corePoolSize = storage.getInteger("altmanExecutorCorePoolSize", 999);
        monitorThreadNum = storage.getBoolean("monitorAltmanThreadNum", false);
        int connectTimeOut = storage.getInteger("altmanNetworkConnectTimeout", DPImageEnvironment.getInstance().connectTimeout);
        int readTimeOut = storage.getInteger("altmanNetworkReadTimeout", DPImageEnvironment.getInstance().readTimeout);
        boolean ipv4First = storage.getBoolean("dnsIPv4First", false);
        LogHelper3.logInfoMessage(StarmanLoader.class, "starman config: threadNum="+ corePoolSize + ", connectTimeout = "+connectTimeOut +", readTimeout = "+readTimeOut +", ipv4First = "+ipv4First);
        CacheConfig3.CacheConfigBuilder builder = new CacheConfig3.CacheConfigBuilder(new OkHttpClientWrapper())
                .setReadTimeout(readTimeOut)
                .setConnectTimeout(connectTimeOut)
                .setRetryOnFailure(ipv4First)
                .disableCache();
        // 999 means: keep the client's default executor
        if(corePoolSize != 999) {
            // Fixed-size pool: core and maximum are both corePoolSize and the queue is unbounded,
            // so extra requests wait instead of adding threads.
            builder.setExecutorService(new ThreadPoolExecutor(corePoolSize, corePoolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadHelper.ThreadFactoryImpl("starman2-require")));
        }
        httpClient = builder.build();
    }

    public static StarmanLoader getInstance() {
        // The instance is created on first call, guarded by class initialization.
        return SingletonHolder.INSTANCE;
    }

    @Override
    public ImageSource3 createFetcher(ImageLoadRequest request) {
        return new StarmanFetcher(request);
    }

    /**
     * Synchronous load. Returns 10003 when the disk step gives no successful result and caching is
     * not disabled; a non-success response becomes a coded error result.
     */
    @Override
    public ImageResult fetch(CachedImageRequest request) {

        if (request.isDiskCacheEnabled()) {
            // 从本地缓存获取
            ImageResult result = null;
            String path = null;

            // A cache file wins; the local-file lookup by URL is tried only when there is no cache
            // file and the request allows it.
            File file = ImageCacheFiles.getCacheFile(request.getCacheType(), request.getDiskCacheKey());
            if (file != null) {
                path = file.getPath();
            } else if (request.isLocalFileAllowed()) {
                path = FileScanner.findLocalPath(request.getUrl());
            }
            if (!TextUtils.isEmpty(path)) {
                result = ImageDecodeHelper.decode(new CachingResourceLoader(path,
                                request.getFileLoadOption()), request.getDecodeConfig(), request.getUrl(),
                        request.getTargetWidth(), request.getTargetHeight(), request.getDecodeMode(),
                        request.getDecodeFlags(), request.getCacheType());
            }
            // Source 1 marks a result served from disk; a failed or missing decode falls through
            // to the check below.
            if (result != null && result.isSuccess()) {
                result.setSource(1);
                return postProcess(request, result);
            }
        }

        if (request.isCacheDisabled()) {
            long downloadStartTime = System.currentTimeMillis();

            // The download URL is rebuilt from the raw URL with the target size.
            String downloadUrl = UrlBuilder2.buildUrl(request.getRawUrl(), request.getTargetWidth(), request.getTargetHeight());

            HttpRequest6 httpRequest6 = new HttpRequest6.Builder().setUrl(downloadUrl).build();
            Call2 call = httpClient.newCall(httpRequest6);
            HttpResponse2 response = call.execute();

            ImageResult result;
            if (response.isSuccess()) {
                byte[] bytes = response.getBody().bytes();
                // A null or empty body is reported as -65000, and nothing is cached or decoded.
                if (bytes == null || bytes.length == 0) {
                    AbstractImageLoader.reportError(-65000, request.getUrl());
                    result = new ImageResult(-65000);
                } else {
                    // The bytes are written before decoding, so the cache file exists even if the
                    // decode then fails.
                    if (request.isDiskCacheEnabled()) {
                        // write to file cache
                        ImageCacheFiles.writeCacheFile(bytes, request.getCacheType(), request.getDiskCacheKey());
                    }
                    result = ImageDecodeHelper.decode(new ByteDataSource(bytes), request.getDecodeConfig(), request.getUrl(),
                            request.getTargetWidth(), request.getTargetHeight(), request.getDecodeMode(), request.getDecodeFlags(), request.getCacheType());
                    // Source 2 marks a network result; the cost time covers both download and
                    // decode.
                    result.setSource(2);
                    result.setCostTime(System.currentTimeMillis() - downloadStartTime);

                    // Only animated formats with a known data length report size and decode
                    // duration.
                    if ((result.getImageType() == ImageTypeHelper.ImageType.GIF || result.getImageType() == ImageTypeHelper.ImageType.ANIMATED_WEBP) && result.getDataLength() > 0) {
                        AbstractImageLoader.monitor("pic.dynamic.down", 200, 0, (int) result.getDataLength(), (int) result.getDecodeDuration());
                    }

                    if (result.isSuccess()) {
                        result = postProcess(request, result);
                    }
                }
            } else {
                int errorCode;
                // Moves response codes into their own range: 404 becomes 60404, and a negative
                // code such as -3 becomes -60003.
                if (response.getCode() >= 0) {
                    errorCode = 60000 + response.getCode();
                } else {
                    errorCode = response.getCode() - 60000;
                }
                AbstractImageLoader.reportError(errorCode, request.getUrl());
                result = new ImageResult(errorCode);
            }
            // Closed after the body has been read, on both the success and the failure branch.
            response.close();
            return result;
        }
        return new ImageResult(10003);
    }

    /**
     * Asynchronous fetcher. Every network callback first checks that the shared request is still
     * in HTTP_REQUIRING and otherwise does nothing.
     */
    class StarmanFetcher extends ImageSource3 implements CallListener {

        public Call2 call;
        /**
         * Creation time, used for the exec-to-finish metric.
         */
        public long startTime;

        public StarmanFetcher(ImageLoadRequest request) {
            super(request);
            startTime = System.currentTimeMillis();
        }

        /**
         * Reports a failed download and hands an error result to every holder still attached to
         * the request; does nothing once the fetch is aborted.
         */
        private void handleError(int errorCode) {
            if (isAborted()) {
                return;
            }

            // onStart stored minus the elapsed-realtime start. Adding the current time turns it
            // into a duration: -100000 + 100750 = 750 ms.
            if (request.updateTime < 0) {
                request.updateTime += SystemClock.elapsedRealtime();
            }
            // Load type 3 skips every metric below.
            if (request.getLoadType() != 3) {
                AbstractImageLoader.monitor("_pic_" + call.request().url(),
                        errorCode, 0, 0, (int) request.updateTime);
                if (monitorThreadNum) {
                    AbstractImageLoader.monitor("pic.down.starman2." + corePoolSize,
                            errorCode, 0, 0, (int) request.updateTime);
                } else {
                    AbstractImageLoader.monitor("pic.down.starman2",
                            errorCode, 0, 0, (int) request.updateTime);
                }
                // Downloads slower than 30 s get a bucketed code: 45000 ms gives 45000 / 10000 *
                // 10 = 40 in integer steps, so the code is -10040.
                if (request.updateTime > 30000) {
                    PvReporter.report("downloadphotounusual",
                            -10000 - (int) (request.updateTime / 10000L * 10), 0, 0, (int) request.updateTime, call.request().url());
                    com.dianping.imagemanager.utils.a.a();
                }
                AbstractImageLoader.monitor("starman2.exec2finish." + corePoolSize,
                        errorCode, 0, 0, (int) (System.currentTimeMillis() - startTime));
            }

            final int errorCodeFinal;
            // Same mapping as in fetch: -5000 for an empty body becomes -65000, the same code the
            // synchronous path uses.
            if (errorCode >= 0) {
                errorCodeFinal = 60000 + errorCode;
            } else {
                errorCodeFinal = errorCode - 60000;
            }

            AbstractImageLoader.reportError(errorCodeFinal, call.request().url());

            ImageResult result = new ImageResult(errorCodeFinal);
            result.setCostTime(request.updateTime);
            // Holders are iterated and removed while the request is locked.
            synchronized (request) {
                Iterator<ImageRequestHolder<CachedImageRequest>> iterator = request.holderIterator();
                while (iterator.hasNext()) {
                    ImageRequestHolder requestDetail = iterator.next();
                    if (!TextUtils.isEmpty(((CachedImageRequest) requestDetail.request).getCacheKey()))
                        AbstractImageLoader.monitor("pic.down." + ((CachedImageRequest) requestDetail.request).getCacheKey(),
                                errorCode, 0, 0, (int) request.updateTime);
                    // The error result is placed in the holder's loader field, then dispatched
                    // with code 4.
                    requestDetail.loader = result;
                    dispatchResult(4, requestDetail);
                    request.removeHolder(iterator);
                }
            }
        }

        @Override
        public void onComplete(Call2 call, HttpResponse2 response) {
            // A callback for a request that is no longer in HTTP_REQUIRING is ignored.
            if (request == null || request.getState() != SessionState.HTTP_REQUIRING)
                return;

            if (response.isSuccess()) {
                byte[] bytes = response.getBody().bytes();
                int bytesTotal = bytes.length;

                // The state is checked again after the body has been read.
                response.close();

                if (request == null || request.getState() != SessionState.HTTP_REQUIRING)
                    return;

                if (bytesTotal == 0) {
                    handleError(-5000);
                    return;
                }

                if (request.updateTime < 0) {
                    request.updateTime += SystemClock.elapsedRealtime();
                }

                if (request.getLoadType() != 3) {
                    AbstractImageLoader.monitor("_pic_" + call.request().url(),
                            200, 0, bytesTotal, (int) request.updateTime);
                    if (monitorThreadNum) {
                        AbstractImageLoader.monitor("pic.down.starman2." + corePoolSize,
                                200, 0, bytesTotal, (int) request.updateTime);
                    } else {
                        AbstractImageLoader.monitor("pic.down.starman2",
                                200, 0, bytesTotal, (int) request.updateTime);
                    }
                    // Same slow-download bucketing with a positive code: 45000 ms gives 10000 + 40
                    // = 10040.
                    if (request.updateTime > 30000) {
                        PvReporter.report("downloadphotounusual",
                                (int) (10000 + request.updateTime / 10000L * 10), 0, bytesTotal, (int) request.updateTime, call.request().url());
                        com.dianping.imagemanager.utils.a.a();
                    }
                    AbstractImageLoader.monitor("starman2.exec2finish." + corePoolSize,
                            200, 0, bytesTotal, (int) (System.currentTimeMillis() - startTime));
                }

                // Unlike handleError, this loop only records per-key metrics and leaves the
                // holders attached to the request.
                Iterator<ImageRequestHolder<CachedImageRequest>> iterator = request.holderIterator();
                while (iterator.hasNext()) {
                    ImageRequestHolder requestDetail = iterator.next();
                    if (!TextUtils.isEmpty(((CachedImageRequest) requestDetail.request).getCacheKey()))
                        AbstractImageLoader.monitor("pic.down." + ((CachedImageRequest) requestDetail.request).getCacheKey(),
                                200, 0, bytesTotal, (int) request.updateTime);
                }

                // When a backup URL served the image, the success is also reported against the
                // original URL.
                if (isBackupUrl) {
                    String requestUrl = call.request().url();
                    LogHelper3.logInfoMessage(StarmanLoader.class, "require backupUrl successfully, backup=" + requestUrl);
                    PvReporter.report("urlcompletionerror", 200, 0, bytesTotal,
                            (int) request.updateTime, request.getOriginalUrl());
                }

                // fetch success
                request.payload = bytes;
                // Moving to DECODING before the decode is submitted makes the state checks above
                // ignore any later network callback for this request.
                request.setState(SessionState.DECODING);
                submitDecode(new DecodeTask(request));
            } else if (!response.isHttpSuccess()) {
                response.close();
                handleError(response.getCode());
            }
        }

        @Override
        public void onStart(Call2 call) {
            if (request == null || request.getState() != SessionState.HTTP_REQUIRING) {
                return;
            }
            // Stored as a negative value, so a number below zero means the download is still timed
            // from here; each completion path converts it once.
            request.updateTime = -SystemClock.elapsedRealtime();
        }

        @Override
        public void abortNetworkFetch() {
            String url = call.request().url();
            LogHelper3.logInfoMessage(StarmanFetcher.class, "Starman2Fetcher abortNetworkFetch:" + url);
            call.cancel();
        }

        @Override
        public void execNetworkFetch() {
            String url = call.request().url();
            LogHelper3.logInfoMessage(StarmanFetcher.class, "Starman2Fetcher execNetworkFetch:" + url);
            // This fetcher is the listener, so onStart and onComplete come back here.
            call.enqueue(this);
        }

        /**
         * Builds a fresh call for every new URL, so execNetworkFetch and abortNetworkFetch act on
         * the latest URL.
         */
        @Override
        public void setUrl(String s) {
            super.setUrl(s);
            HttpRequest6 httpRequest6 = new HttpRequest6.Builder().setUrl(getUrl()).build();
            this.call = getHttpClient(StarmanLoader.this).newCall(httpRequest6);
        }
    }

    public static CacheConfig3 getHttpClient(StarmanLoader o){
        return o.httpClient;
    }

    private static class SingletonHolder {
        public static final StarmanLoader INSTANCE = new StarmanLoader();
    }
}
