/*
 * Starts background downloads of a video through a local caching proxy so that later playback can
 * read from the cache, and lets callers ask whether a URL is still being pre-cached or stop it.
 * preCacheVideo records the URL in threadStateMap as false and hands a PreCacheVideoRunnable to
 * the Jarvis executor. The runnable reads the proxy URL until the stream ends, the proxy reports
 * the target percent through onCacheAvailable, or stopPreCacheVideo flips the URL's entry to true.
 * The runnable removes the URL from the map when its work ends, whether it finished, was stopped
 * or failed. Within this class, every access to the map goes through a synchronized static method,
 * so all of them share the class lock.
 */
package com.dianping.videoview.utils;

import android.util.Log;

import com.dianping.videoview.cache.HttpProxyCacheServer;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import unnamed.CacheListener2;
import unnamed.MonitoredUrlConnections;
import unnamed.VideoCacheManager;

public class PreCacheVideoUtils {
    public static final String TAG = "PreCacheVideo";
    public static ChangeQuickRedirect changeQuickRedirect;
    // url -> whether stopping the pre-cache was requested
    public static HashMap<String, Boolean> threadStateMap;
    /**
     * Size of each read in the worker loop; the bytes read are discarded.
     */
    public static final int DEFAULT_BUFFER_SIZE = 8192;

    static {
        a.c(6310095911289149438L);
    }

    /**
     * True from the moment preCacheVideo registers the URL until its worker removes it on
     * ending, whether or not a stop was requested.
     */
    public static synchronized boolean isVideoPreCaching(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 15377962)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 15377962);
        }

        if (threadStateMap != null) {
            return threadStateMap.keySet().contains(url);
        } else {
            return false;
        }
    }

    /**
     * Uses no callback and, through the two-argument overload, a target of 100, so the worker only
     * ends early once the proxy reports the whole file cached.
     */
    public static void preCacheVideo(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 8443630)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 8443630);
        } else {
            preCacheVideo(url, null);
        }
    }

    /**
     * Only URLs that are currently registered are flagged, so an unknown URL leaves no stray entry
     * behind. The worker sees the flag at its next loop check, after the read in progress returns,
     * so stopping is not immediate.
     */
    public static synchronized void stopPreCacheVideo(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, 11697305)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, 11697305);
        } else {
            if (threadStateMap != null) {
                if (threadStateMap.keySet().contains(url)) {
                    threadStateMap.put(url, true);
                }
            }
        }
    }

    public static void preCacheVideo(String url, PreCacheVideoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{url, callback}, null, changeQuickRedirect, 6522066)) {
            PatchProxy.accessDispatch(new Object[]{url, callback}, null, changeQuickRedirect, 6522066);
        } else {
            preCacheVideo(url, callback, 100);
        }
    }

    /**
     * A null URL is ignored and no callback fires. Calling again for a URL that is already
     * registered resets its entry to false, which clears an earlier stop request, and queues
     * another worker.
     */
    public static synchronized void preCacheVideo(String url, PreCacheVideoCallback callback, int targetPercent) {
        if (PatchProxy.isSupport(new Object[]{url, callback, new Integer(targetPercent)}, null, changeQuickRedirect, 1843504)) {
            PatchProxy.accessDispatch(new Object[]{url, callback, new Integer(targetPercent)}, null, changeQuickRedirect, 1843504);
            return;
        }

        if (url == null) {
            return;
        }
        if (threadStateMap == null) {
            threadStateMap = new HashMap<>();
        }
        threadStateMap.put(url, false);
        Jarvis.obtainExecutor().execute(new PreCacheVideoRunnable(url, callback, targetPercent));
    }

    /**
     * A missing or false entry reads as not stopped. Only workers call this, and they run after
     * preCacheVideo has created the map.
     */
    private static synchronized boolean isStopRequested(String url) {
        return Boolean.TRUE.equals(threadStateMap.get(url));
    }

    private static synchronized void removeState(String url) {
        threadStateMap.remove(url);
    }

    /**
     * Also registers itself as the cache server's listener for its URL, so it can learn the cached
     * percentage while it reads.
     */
    private static class PreCacheVideoRunnable implements Runnable, CacheListener2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String videoUrl;
        public PreCacheVideoCallback callback;
        public int targetPercent;
        /**
         * Set by onCacheAvailable and by run, and read by the read loop as a reason to stop.
         */
        public boolean targetSatisfied;

        public PreCacheVideoRunnable(String videoUrl, PreCacheVideoCallback callback, int targetPercent) {
            if (PatchProxy.isSupport(new Object[]{videoUrl, callback, new Integer(targetPercent)}, this, changeQuickRedirect, 2426760)) {
                PatchProxy.accessDispatch(new Object[]{videoUrl, callback, new Integer(targetPercent)}, this, changeQuickRedirect, 2426760);
            } else {
                this.videoUrl = videoUrl;
                this.callback = callback;
                this.targetPercent = targetPercent;
                targetSatisfied = false;
            }
        }

        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            if (PatchProxy.isSupport(new Object[]{cacheFile, url, new Integer(percentsAvailable)}, this, changeQuickRedirect, 8414366)) {
                PatchProxy.accessDispatch(new Object[]{cacheFile, url, new Integer(percentsAvailable)}, this, changeQuickRedirect, 8414366);
            } else {
                // Example: with targetPercent 60, a report of 40 leaves the flag false and a
                // report of 65 sets it. Nothing here sets it back to false afterwards.
                if (percentsAvailable >= targetPercent) {
                    targetSatisfied = true;
                }
                Log.d(TAG, "percentsAvailable=" + percentsAvailable + " cacheFile=" + cacheFile.getAbsolutePath() + " url=" + url);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10341701)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10341701);
                return;
            }

            HttpProxyCacheServer cacheServer = VideoCacheManager.getInstance().getCacheServer();
            // Without a cache server nothing is downloaded: the run is reported as interrupted and
            // the URL's state is dropped.
            if (cacheServer == null) {
                if (callback != null) {
                    callback.onPreCacheInterrupted(videoUrl);
                }
                removeState(videoUrl);
                return;
            } else {
                // A URL the server already holds completes at once, without registering the
                // listener or opening a stream.
                targetSatisfied = cacheServer.isCached(videoUrl);
                if (targetSatisfied) {
                    if (callback != null) {
                        callback.onPreCacheDone(videoUrl);
                    }
                    removeState(videoUrl);
                    return;
                }
            }

            // Registering before the stream is opened lets progress from the first bytes reach
            // onCacheAvailable. The finally block unregisters it.
            cacheServer.registerCacheListener(this, videoUrl);
            InputStream in = null;
            try {
                // Reading from the proxy's URL rather than the original is what makes the proxy
                // fetch and store the video.
                URL url = new URL(cacheServer.getProxyUrl(videoUrl));
                in = MonitoredUrlConnections.openInputStream(url);
                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                // The read comes first in the condition, so a read is attempted before the target
                // and stop checks. The loop ends at end of stream (-1), when the target is met, or
                // when a stop is requested.
                while (in.read(buffer, 0, buffer.length) != -1 && !targetSatisfied && !isStopRequested(videoUrl)) {
                    Log.d(TAG, "PreCaching");
                }
                // Only the stop flag decides the outcome: reaching end of stream or meeting the
                // target both count as done, and a stop request wins if the target was also met.
                boolean interrupted = isStopRequested(videoUrl);
                if (interrupted) {
                    if (callback != null) {
                        callback.onPreCacheInterrupted(videoUrl);
                    }
                } else {
                    if (callback != null) {
                        callback.onPreCacheDone(videoUrl);
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a malformed proxy URL or a failed read, is reported as an
                // interruption.
                Log.d(TAG, "Failed while reading bytes from " + videoUrl);
                if (callback != null) {
                    callback.onPreCacheInterrupted(videoUrl);
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // do nothing
                    }
                }

                // Runs on success, stop and failure alike, so isVideoPreCaching turns false for
                // this URL once the worker ends.
                removeState(videoUrl);
                cacheServer.unregisterCacheListener(this, videoUrl);
            }
        }
    }

    /**
     * Its methods are called on the executor's thread, not on the thread that called
     * preCacheVideo.
     */
    public interface PreCacheVideoCallback {
        void onPreCacheDone(String videoUrl);
        void onPreCacheInterrupted(String videoUrl);
    }

}
