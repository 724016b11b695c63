package com.dianping.videoview.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dianping.videocache.cache.ProxyCacheException;
import com.dianping.videocache.cache.file.CacheFileTrimmer;
import com.dianping.videocache.cache.file.FileCache;
import com.dianping.videocache.cache.file.FileNameGenerator;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import unnamed.CacheListener2;
import unnamed.CacheLog;
import unnamed.GetRequest;
import unnamed.HttpProxyCache;
import unnamed.HttpUrlSource;
import unnamed.ProxyCacheUtils;
import unnamed.SourceInfo;

/**
 * Local HTTP proxy on 127.0.0.1 that serves videos to the player while caching them on disk.
 * The player asks for getProxyUrl(url); each request for that URL is answered by one
 * HttpProxyCache per URL, shared while it has requests in progress. A fully cached video is
 * handed out as a file URI.
 */
public class HttpProxyCacheServer implements ResourceProvider {
    private static final String TAG = "HttpProxyCacheServer";
    private static final String PROXY_HOST = "127.0.0.1";
    private static final String CACHE_DIR = "video-cache";
    /**
     * Completed videos beyond this total size are removed, least recently used first.
     */
    private static final long MAX_CACHE_SIZE = 512L * 1024 * 1024;

    public final Object clientsLock = new Object();
    public final Map<String, HttpProxyCache> proxies = new HashMap<>();
    public final Map<String, Integer> clientCounts = new HashMap<>();
    public final Map<String, List<CacheListener2>> listeners = new ConcurrentHashMap<>();
    public final Map<String, SourceInfo> sourceInfos = new ConcurrentHashMap<>();
    public final ExecutorService socketProcessor;
    public final ServerSocket serverSocket;
    public final int port;
    public final Thread waitConnectionThread;
    public final File cacheRoot;
    public final FileNameGenerator fileNameGenerator;
    public final CacheFileTrimmer trimmer;

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR);
        fileNameGenerator = new FileNameGenerator() {
            @Override
            public String generateFileName(String url) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                String name = ProxyCacheUtils.keyForUrl(url);
                return TextUtils.isEmpty(extension) ? name : name + "." + extension;
            }
        };
        trimmer = new TotalSizeTrimmer(MAX_CACHE_SIZE);
        socketProcessor = Jarvis.newFixedThreadPool("videoview-HttpProxyCacheServer", 8);
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
            port = serverSocket.getLocalPort();
        } catch (IOException e) {
            socketProcessor.shutdown();
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        waitConnectionThread = Jarvis.newThread("videoview-HttpProxyCacheServer-accept", new Runnable() {
            @Override
            public void run() {
                waitForRequest();
            }
        });
        waitConnectionThread.start();
        trimAsync();
        CacheLog.debug(TAG, "Proxy cache server started on port " + port);
    }

    /**
     * A fully cached video is given as a file URI, anything else as a URL of this proxy. If the
     * server is shut down the original URL is returned.
     */
    public String getProxyUrl(String url) {
        File cacheFile = getCacheFile(url);
        if (cacheFile.exists()) {
            cacheFile.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cacheFile).toString();
        }
        if (serverSocket.isClosed()) {
            return url;
        }
        return String.format("http://%s:%d/%s", PROXY_HOST, port, ProxyCacheUtils.encode(url));
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener2 cacheListener, String url) {
        if (cacheListener == null || url == null) {
            return;
        }
        List<CacheListener2> urlListeners = listeners.get(url);
        if (urlListeners == null) {
            synchronized (listeners) {
                urlListeners = listeners.get(url);
                if (urlListeners == null) {
                    urlListeners = new CopyOnWriteArrayList<>();
                    listeners.put(url, urlListeners);
                }
            }
        }
        if (!urlListeners.contains(cacheListener)) {
            urlListeners.add(cacheListener);
        }
    }

    public void unregisterCacheListener(CacheListener2 cacheListener, String url) {
        if (cacheListener == null || url == null) {
            return;
        }
        List<CacheListener2> urlListeners = listeners.get(url);
        if (urlListeners != null) {
            urlListeners.remove(cacheListener);
        }
    }

    public void shutdown() {
        CacheLog.debug(TAG, "Shutdown proxy server");
        synchronized (clientsLock) {
            for (HttpProxyCache proxy : proxies.values()) {
                proxy.shutdown();
            }
            proxies.clear();
            clientCounts.clear();
        }
        listeners.clear();
        waitConnectionThread.interrupt();
        try {
            if (!serverSocket.isClosed()) {
                serverSocket.close();
            }
        } catch (IOException e) {
            CacheLog.error(TAG, "Error shutting down proxy server", e);
        }
        socketProcessor.shutdown();
    }

    @Override
    public SourceInfo get(String url) {
        return sourceInfos.get(url);
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
        sourceInfos.put(url, sourceInfo);
    }

    private File getCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generateFileName(url));
    }

    private void waitForRequest() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                final Socket socket = serverSocket.accept();
                try {
                    socketProcessor.submit(new Runnable() {
                        @Override
                        public void run() {
                            processSocket(socket);
                        }
                    });
                } catch (RejectedExecutionException e) {
                    // The server was shut down between accept and submit.
                    closeSocket(socket);
                    return;
                }
            }
        } catch (IOException e) {
            if (!serverSocket.isClosed()) {
                CacheLog.error(TAG, "Error during waiting connection", e);
            }
        }
    }

    private void processSocket(Socket socket) {
        String url = null;
        try {
            GetRequest request = GetRequest.read(socket.getInputStream());
            CacheLog.debug(TAG, "Request to cache proxy: " + request);
            url = request.uri;
            HttpProxyCache proxy = acquireProxy(url);
            proxy.processRequest(request, socket);
        } catch (SocketException e) {
            // The player closed the connection, for example on a seek.
            CacheLog.debug(TAG, "Closing socket: " + e.getMessage());
        } catch (ProxyCacheException | IOException | RuntimeException e) {
            CacheLog.error(TAG, "Error processing request", e);
        } finally {
            if (url != null) {
                releaseProxy(url);
            }
            closeSocket(socket);
        }
    }

    private HttpProxyCache acquireProxy(final String url) throws ProxyCacheException {
        synchronized (clientsLock) {
            HttpProxyCache proxy = proxies.get(url);
            if (proxy == null) {
                HttpUrlSource source = new HttpUrlSource(url, this);
                FileCache cache = new FileCache(getCacheFile(url), source.getLength());
                source.setCache(cache);
                proxy = new HttpProxyCache(source, cache);
                proxy.registerCacheListener(new CacheListener2() {
                    @Override
                    public void onCacheAvailable(File cacheFile, String sourceUrl, int percentsAvailable) {
                        List<CacheListener2> urlListeners = listeners.get(url);
                        if (urlListeners != null) {
                            for (CacheListener2 listener : urlListeners) {
                                listener.onCacheAvailable(cacheFile, sourceUrl, percentsAvailable);
                            }
                        }
                        if (percentsAvailable == 100) {
                            trimAsync();
                        }
                    }
                });
                proxies.put(url, proxy);
            }
            Integer count = clientCounts.get(url);
            clientCounts.put(url, count == null ? 1 : count + 1);
            return proxy;
        }
    }

    /**
     * The last request for a URL to end shuts its proxy down, which closes the cache file.
     */
    private void releaseProxy(String url) {
        synchronized (clientsLock) {
            Integer count = clientCounts.get(url);
            if (count == null) {
                return;
            }
            if (count > 1) {
                clientCounts.put(url, count - 1);
                return;
            }
            clientCounts.remove(url);
            HttpProxyCache proxy = proxies.remove(url);
            if (proxy != null) {
                proxy.shutdown();
            }
        }
    }

    private void closeSocket(Socket socket) {
        try {
            if (!socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e) {
            CacheLog.debug(TAG, "Error closing socket: " + e.getMessage());
        }
    }

    private void trimAsync() {
        try {
            socketProcessor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        trimmer.trim(cacheRoot);
                    } catch (IOException e) {
                        CacheLog.error(TAG, "Error trimming cache " + cacheRoot, e);
                    }
                }
            });
        } catch (RuntimeException e) {
            // Rejected once the server is shut down.
            CacheLog.debug(TAG, "Cache trim skipped: " + e.getMessage());
        }
    }

    /**
     * Deletes completed cache files, least recently used first, until their total size is within
     * the limit. Partial downloads and their index files are left alone.
     */
    private static class TotalSizeTrimmer implements CacheFileTrimmer {
        private final long maxSize;

        TotalSizeTrimmer(long maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public void trim(File cacheDir) throws IOException {
            File[] files = cacheDir.listFiles();
            if (files == null) {
                return;
            }
            List<File> completed = new ArrayList<>();
            long total = 0;
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && !name.endsWith(".download") && !name.endsWith(".index")) {
                    completed.add(file);
                    total += file.length();
                }
            }
            File[] ordered = completed.toArray(new File[0]);
            Arrays.sort(ordered, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (File file : ordered) {
                if (total <= maxSize) {
                    break;
                }
                long length = file.length();
                if (file.delete()) {
                    total -= length;
                    CacheLog.debug(TAG, "Cache file " + file + " is deleted to keep the cache within " + maxSize + " bytes");
                }
            }
        }
    }
}
