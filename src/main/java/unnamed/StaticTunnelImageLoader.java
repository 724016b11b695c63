/*
 * Loads images through a tunnelled download library as one shared loader whose constructor
 * initialises the SDK and builds a DownloadManager from settings in persistent storage. loadImage
 * serves one request directly: it tries the disk cache, then downloads, decodes and applies
 * fallback processing. For session-based loads, createSource gives each session a TunnelCallback.
 * Its setUrl builds the DownloadTask with the callback as listener, onStart stamps the start time,
 * and onSuccess or onFailure report metrics and either hand the bytes to decoding or fail every
 * waiting request. Both paths share threadNum and monitorThreadNum for metric names.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.imagemanager.image.loader.SessionState;
import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.statictunnel.download.DownloadManager;
import com.sankuai.statictunnel.download.DownloadTask;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;

public class StaticTunnelImageLoader extends ImageLoaderBase {

    static {
        com.meituan.android.paladin.a.c(-448013017268652982L);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the loader, the SDK and
     * its DownloadManager are created lazily, and the JVM runs that initialisation only once even
     * under concurrent calls.
     */
    private static class SingletonHolder {
        public static final StaticTunnelImageLoader instance = new StaticTunnelImageLoader();
    }

    public static StaticTunnelImageLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Built once in initConfig and shared by loadImage and by every TunnelCallback task.
     */
    public DownloadManager downloadManager;
    public DownloadConfig config;
    /**
     * When true, the per-download metric key carries threadNum as a suffix, so each configured
     * pool size reports under its own key.
     */
    public boolean monitorThreadNum;
    /**
     * Configured download thread count, where 999 means unset; even 999 still appears in metric
     * names such as statictunnel.exec2finish.999.
     */
    public int threadNum;

    public StaticTunnelImageLoader() {
        super();
        // The SDK is initialised with tunnel key 1 before initConfig creates the DownloadManager.
        initStorage(DPImageEnvironment.getInstance().context, 1,
                DPImageEnvironment.getInstance().userAgent);
        initConfig();
    }

    private void initStorage(Context context, int tunnelKey, String userAgent) {
        TunnelSdk.init(context, tunnelKey, userAgent);
    }

    private void initConfig() {
        CIPStorageCenter storage = DPImageEnvironment.getInstance().getStorage();

        // Each setting falls back to a default when storage has no value, and both timeouts
        // default to the environment's own values.
        this.threadNum = storage.getInteger("staticTunnelThreadNum", 999);
        this.monitorThreadNum = storage.getBoolean("monitorStaticTunnelThreadNum", false);
        int connectTimeout = storage.getInteger("staticTunnelNetworkConnectTimeout",
                DPImageEnvironment.getInstance().connectTimeout);
        int readTimeout = storage.getInteger("staticTunnelNetworkReadTimeout",
                DPImageEnvironment.getInstance().readTimeout);
        boolean isIpv4First = storage.getBoolean("staticTunnelDnsIPv4First", false);

        //httpdns功能默认开启
        boolean isUseHttpDns = storage.getBoolean("useHttpDns", true);
        //cdn容灾切走默认开启
        boolean isUseCdnRecovery = storage.getBoolean("useCdnRecovery", true);

        LogHelper3.logInfoMessage(StaticTunnelImageLoader.class,
                "staticTunnel config: threadNum=" + threadNum + ", connectTimeout = " + connectTimeout +
                        ", readTimeout = " + readTimeout + ", ipv4First = " + isIpv4First);

        this.config = new DownloadConfig();
        config.setConnectTimeout(connectTimeout);
        config.setReadTimeout(readTimeout);
        config.setIpv4First(isIpv4First);
        config.setUseHttpDns(isUseHttpDns);
        config.setBizName("pic");
        config.setUseCdnRecovery(isUseCdnRecovery);
        config.setBackupUrls(Collections.singletonList("dianping_ugc_image_config"));

        // 999 means no thread number configured
        if (this.threadNum != 999) {
            config.setThreadNum(this.threadNum);
        }
        downloadManager = new DownloadManager(config);
    }

    /**
     * Each session gets its own TunnelCallback, whose start time is taken when it is created, not
     * when the download starts.
     */
    @Override
    public ImageSource3 createSource(ImageLoadRequest session) {
        return new TunnelCallback(session);
    }

    /**
     * Returns an ImageResult with an error code when the cache check refuses the request or the
     * download fails, and null when decoding the downloaded bytes yields nothing.
     */
    @Override
    public ImageResult loadImage(CachedImageRequest request) {
        // Looks on disk for the named cache file first, then scans for a local file when the
        // request has a local path. It returns here only when the decoded result needs fallback;
        // any other outcome continues to the checks below.
        if (request.shouldCacheToDisk()) {
            String path = null;
            File file = ImageCacheFiles.getCacheFile(request.getCacheDir(), request.getCacheName());
            if (file != null) {
                path = file.getPath();
            } else if (request.hasLocalPath()) {
                path = FileScanner.findFile(request.getRequestUrl());
            }
            if (!TextUtils.isEmpty(path)) {
                ImageResult result =  ImageDecodeHelper.decode(
                        new CachingResourceLoader(path, request.getConfig()),
                        request.getMaxWidth(),
                        request.getRequestUrl(),
                        request.getMaxHeight(),
                        request.getQuality(),
                        request.getCropType(),
                        request.getScaleType(),
                        request.getCacheDir());
                if (result != null && result.isFallbackNeeded()) {
                    result.setSourceType(1);
                    return processFallback(request, result);
                }
            }
        }

        // Unless the request reports its cache as disabled, the method ends here with code 10003
        // and no download is made.
        if (!request.isCacheDisabled()) {
            return new ImageResult(10003);
        }

        ImageResult result = null;
        long beginTime = System.currentTimeMillis();
        // The download URL is rebuilt from the base URL using the request's max height and
        // quality.
        String url = UrlBuilder2.build(request.getBaseUrl(), request.getMaxHeight(), request.getQuality());
        // Builds a task for that URL on the shared manager and takes its result object from the
        // same call chain; whether c() holds picks the branch below.
        com.sankuai.statictunnel.download.b downloadResult = new DownloadTask.b().o(url).m(downloadManager).l().o();
        if (downloadResult.c()) {
            byte[] data = downloadResult.b();
            // A null or empty body is reported as -75000 even though the result's c() held.
            if (data == null || data.length == 0) {
                int errorCode = -75000;
                MonitorReporter.reportError(errorCode, request.getRequestUrl());
                result = new ImageResult(errorCode);
            } else {
                // The raw bytes are written to the disk cache before decoding, so the lookup at
                // the top of this method can find them later.
                if (request.shouldCacheToDisk()) {
                    ImageCacheFiles.save(data, request.getCacheDir(), request.getCacheName());
                }
                ByteDataSource source = new ByteDataSource(data);
                result = ImageDecodeHelper.decode(source, request.getMaxWidth(), request.getRequestUrl(),
                        request.getMaxHeight(), request.getQuality(), request.getCropType(), request.getScaleType(),
                        request.getCacheDir());
                // A null decode result is returned as null, skipping error reporting.
                if (result == null) {
                    return null;
                }
                // Source type 2 marks a network load, and the decode time counts from before the
                // download, so it includes transfer time.
                result.setSourceType(2);
                result.setDecodeTime(System.currentTimeMillis() - beginTime);
                // Only GIF or animated WebP results with a positive duration report their duration
                // and byte size under pic.dynamic.down.
                if ((result.getImageType() == ImageTypeHelper.ImageType.GIF
                        || result.getImageType() == ImageTypeHelper.ImageType.ANIMATED_WEBP)
                        && result.getDurationMillis() > 0) {
                    MonitorReporter.report("pic.dynamic.down",
                            200,
                            0,
                            (int) result.getDurationMillis(),
                            (int) result.getSizeBytes());
                }
                if (result.isFallbackNeeded()) {
                    result = processFallback(request, result);
                }
            }
        } else {
            int errorCode;
            // Download codes are moved 70000 away from zero, keeping their sign: 404 becomes 70404
            // and -1 becomes -70001.
            if (downloadResult.a() >= 0) {
                errorCode = downloadResult.a() + 70000;
            } else {
                errorCode = downloadResult.a() - 70000;
            }
            MonitorReporter.reportError(errorCode, request.getRequestUrl());
            result = new ImageResult(errorCode);
        }
        return result;
    }

    /**
     * Static accessor that TunnelCallback.setUrl uses to reach the outer loader's manager.
     */
    public static DownloadManager getDownloadManager(StaticTunnelImageLoader staticTunnelImageLoader) {
        return staticTunnelImageLoader.downloadManager;
    }

    /**
     * The task field stays null until setUrl runs, and while it is null the metrics in onFailure
     * and onSuccess are skipped.
     */
    class TunnelCallback extends ImageSource3 implements DownloadListener5 {
        public DownloadTask task;

        /**
         * Taken at construction and used for the statictunnel.exec2finish durations.
         */
        public long startTime;

        public TunnelCallback(ImageLoadRequest request) {
            super(request);
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onProgress(long sofar, int total) {
        }

        /**
         * Does nothing if the source is already done. Otherwise it reports the failure and
         * completes every request waiting on the session, using the unshifted code from a().
         */
        @Override
        public void onFailure(com.sankuai.statictunnel.download.b downloadResult) {
            if (isDone()) {
                return;
            }
            final com.sankuai.statictunnel.download.b result = downloadResult;
            // onStart stores minus the start clock in updateTime, so adding the current clock
            // turns it into elapsed milliseconds, e.g. -5000 plus 7500 gives 2500. The sign test
            // makes the conversion happen only once.
            if (request.updateTime < 0) {
                request.updateTime += SystemClock.elapsedRealtime();
            }
            int errorCode = result.a();
            // Requests of priority 3, and sessions that have no task yet, send none of these
            // metrics.
            if(request.getPriority()!=3&&task!=null) {
                MonitorReporter.report("_pic_" + task.i(),
                        errorCode,
                        0,
                        0,
                        (int) request.updateTime);
                if(monitorThreadNum) {
                    MonitorReporter.report("pic.down.statictunnel." + threadNum,
                            errorCode,
                            0,
                            0,
                            (int) request.updateTime);
                } else {
                    MonitorReporter.report("pic.down.statictunnel",
                            errorCode,
                            0,
                            0,
                            (int) request.updateTime);
                }
                // Downloads slower than 30 s are also counted in 10-second buckets: 45000 ms gives
                // 45000 / 10000 * 10 = 40, reported here as -10040 and on success as 10040.
                if(request.updateTime > 30000){
                    PvReporter.reportPv4("downloadphotounusual",
                            -10000 - (int)(request.updateTime / 10000 * 10),
                            0,
                            0,
                            (int)request.updateTime,
                            task.i());
                    com.dianping.imagemanager.utils.a.a();
                }
                MonitorReporter.report("statictunnel.exec2finish." + threadNum,
                        errorCode,
                        0,
                        0,
                        (int) (System.currentTimeMillis() - startTime));
            }
            if(task!=null)
            {
                // Shifts the code the same way loadImage does. A missing or empty body overrides
                // it with -75000, which covers the empty data that onSuccess forwards here.
                int reportCode;
                if (downloadResult.a() >= 0) {
                    reportCode = downloadResult.a() + 70000;
                } else {
                    reportCode = downloadResult.a() - 70000;
                }
                if(downloadResult.b()==null||downloadResult.b().length==0)
                {
                    reportCode=-75000;
                }
                MonitorReporter.reportError(reportCode, task.i());
            }
            // Listeners receive the raw code from a(), not the shifted reportCode.
            final ImageResult imageResult = new ImageResult(errorCode);
            imageResult.setDecodeTime(request.updateTime);
            // Under the session lock, each holder gets the failed result, is notified with event
            // 4, and is then removed through the iterator.
            synchronized (request) {
                Iterator<ImageRequestHolder<CachedImageRequest>> i = request.getRequestIterator();
                while (i.hasNext()) {
                    ImageRequestHolder<CachedImageRequest> holder = i.next();
                    if (!TextUtils.isEmpty(holder.request.getCacheKey())) {
                        MonitorReporter.report("pic.down." + holder.request.getCacheKey(),
                                result.a(),
                                0,
                                0,
                                (int) request.updateTime);
                    }
                    holder.loader = imageResult;
                    notifyListeners(4, holder);
                    request.removeRequest(i);
                }
            }
        }

        /**
         * Acts only while the session is still in HTTP_REQUIRING and otherwise drops the result. A
         * result whose c() is false, or whose body is null or empty, goes to onFailure instead.
         */
        @Override
        public void onSuccess(com.sankuai.statictunnel.download.b downloadResult) {
            final ImageRequestSession s = request;
            if (s != null && s.getState() == SessionState.HTTP_REQUIRING) {
                if (downloadResult.c()) {
                    final byte[] data = downloadResult.b();
                    final ImageRequestSession innerRequest = request;
                    if (innerRequest != null && innerRequest.getState() == SessionState.HTTP_REQUIRING) {
                        if (data == null || data.length == 0) {
                            onFailure(downloadResult);
                        } else {
                            final int dataLength = data.length;
                            if (request.updateTime < 0) {
                                request.updateTime += SystemClock.elapsedRealtime(); //updateTime本来是负数，所以这里用负数时间加上当前时间
                            }
                            // Sends the same metrics as onFailure, but with status 200 and the
                            // byte count as the size.
                            if(request.getPriority()!=3&&task!=null) {
                                MonitorReporter.report("_pic_" + task.i(),
                                        200,
                                        0,
                                        dataLength,
                                        (int) request.updateTime);
                                if(monitorThreadNum) {
                                    MonitorReporter.report("pic.down.statictunnel." + threadNum
                                            ,
                                            200,
                                            0,
                                            dataLength,
                                            (int) request.updateTime);
                                } else {
                                    MonitorReporter.report("pic.down.statictunnel",
                                            200,
                                            0,
                                            dataLength,
                                            (int) request.updateTime);
                                }
                                if(request.updateTime > 30000){
                                    PvReporter.reportPv4("downloadphotounusual",
                                            (int)(request.updateTime / 10000 * 10) + 10000,
                                            0,
                                            dataLength,
                                            (int)request.updateTime,
                                            task.i());
                                    com.dianping.imagemanager.utils.a.a();
                                }
                                MonitorReporter.report("statictunnel.exec2finish." + threadNum
                                        ,
                                        200,
                                        0,
                                        dataLength,
                                        (int) (System.currentTimeMillis() - startTime));
                            }
                            // Only per-cache-key metrics are sent here; unlike onFailure, holders
                            // are neither notified nor removed.
                            Iterator<ImageRequestHolder<CachedImageRequest>> i = request.getRequestIterator();
                            while (i.hasNext()) {
                                ImageRequestHolder<CachedImageRequest> holder = i.next();
                                if (!TextUtils.isEmpty(holder.request.getCacheKey())) {
                                    MonitorReporter.report("pic.down." + holder.request.getCacheKey(),
                                            200,
                                            0,
                                            dataLength,
                                            (int) request.updateTime);
                                }
                            }
                            // useBackupUrl comes from the base class; when it is set, the success
                            // is logged with the task's URL and counted under urlcompletionerror
                            // with the session key.
                            if (useBackupUrl && task != null) {
                                String backupUrl = task.i();
                                LogHelper3.logInfoMessage(StaticTunnelImageLoader.class, "require backupUrl successfully, backup=" + backupUrl);
                                PvReporter.reportPv4("urlcompletionerror",
                                        200,
                                        0,
                                        dataLength,
                                        (int)request.updateTime,
                                        request.getKey());
                            }
                            // The payload and the DECODING state are set before submitDecode, so
                            // the decode task finds the bytes and any later onSuccess fails its
                            // HTTP_REQUIRING check.
                            request.payload = data;
                            request.setState(SessionState.DECODING);
                            submitDecode(new DecodeTask(request));
                        }
                    }
                } else {
                    onFailure(downloadResult);
                }
            }

        }

        /**
         * Every call replaces task with a new one bound to this listener and to the outer loader's
         * manager. cancel and resume act on the last task built, so setUrl must have run before
         * either is called.
         */
        @Override
        public void setUrl(String url) {
            super.setUrl(url);
            task = new DownloadTask.b()
                    .o(url)
                    .n(this)
                    .m(StaticTunnelImageLoader.getDownloadManager(StaticTunnelImageLoader.this))
                    .l();
        }

        @Override
        public void onStart() {
            // Stores the negated start clock only while the session awaits HTTP; completion adds
            // the current clock to turn it into elapsed time.
            if (request != null && request.getState() == SessionState.HTTP_REQUIRING) {
                request.updateTime = -SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void cancel() {

            task.a();
        }

        @Override
        public void resume() {

            task.n();
        }

    }
}
