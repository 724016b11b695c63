/*
 * Serves one proxied HTTP GET by writing response headers, then streaming bytes from a file cache
 * that a background task fills from the source. Readers in readData loop until the cache holds the
 * wanted range. Each round they ask requestSource to start, move or restart a SourceRequireTask,
 * then wait up to one second on dataLock, which the task notifies after each chunk it writes. The
 * task fills gaps found in the cache index and writes under taskLock so that shutdown and
 * cancellation cannot interleave with a write. Progress goes to the listener as a percentage, and
 * three counted task failures make a waiting reader throw.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.videocache.cache.InterruptedProxyCacheException;
import com.dianping.videocache.cache.ProxyCacheException;
import com.dianping.videocache.cache.file.FileCache;
import com.dianping.videocache.cache.file.FileCacheIndex;
import com.sankuai.android.jarvis.Jarvis;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpProxyCache {
    public HttpUrlSource source;
    public FileCache cache;
    public CacheListener2 listener;
    /**
     * Monitor on which readers wait for new source data; onSourceUpdated notifies it.
     */
    public Object dataLock = new Object();
    /**
     * Guards cancelling or replacing sourceTask, cache writes, cache completion and shutdown, so
     * none of these interleave.
     */
    public Object taskLock = new Object();
    /**
     * Last reported percentage; it starts at -1, so any first computed value counts as a change.
     */
    public volatile int percent = -1;

    /**
     * Incremented by the task on each failure and reset by checkErrorCount once it reaches three.
     */
    public AtomicInteger errorCount;

    public HttpProxyCache(HttpUrlSource source, FileCache cache) {
        this.source = Preconditions3.checkNotNull(source);
        this.cache = Preconditions3.checkNotNull(cache);
        errorCount = new AtomicInteger();
    }

    /**
     * The finally closes the buffered stream even when reading fails; closing it also closes the
     * socket's output stream.
     */
    public void processRequest(GetRequest request, Socket socket) throws IOException, ProxyCacheException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(socket.getOutputStream());
            String responseHeaders = buildResponseHeaders(request);
            out.write(responseHeaders.getBytes("UTF-8"));
            int offset = request.rangeOffset;
            CacheLog.debug("ProxyCache", "GetRequest=" + request.hashCode() + "  offset=" + offset);
            writeResponseBody(request, out, offset);
            CacheLog.debug("ProxyCache", "GetRequest=" + request.hashCode() + "  DONE");
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Builds a status line and headers, each ending in a bare newline, then a blank line. Example:
     * a partial request at offset 100 of a 1000-byte source gives 206, Content-Length 900 and
     * Content-Range bytes 100-999/1000. A negative (unknown) length drops both length headers.
     */
    private String buildResponseHeaders(GetRequest request) throws IOException, ProxyCacheException {
        String mime = source.getMimeType();
        boolean hasMime = !TextUtils.isEmpty(mime);
        int length = source.length();
        boolean lengthKnown = length >= 0;
        long contentLength = request.partial ? length - request.rangeOffset : length;
        boolean addRange = lengthKnown && request.partial;
        return (request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n")
                + "Accept-Ranges: bytes\n"
                + (lengthKnown ? String.format("Content-Length: %d\n", contentLength) : "")
                + (addRange ? String.format("Content-Range: bytes %d-%d/%d\n", request.rangeOffset, length - 1, length) : "")
                + (hasMime ? String.format("Content-Type: %s\n", mime) : "")
                + "\n";
    }

    /**
     * Copies the cache to the client 8 KB at a time, advancing offset by each chunk until readData
     * returns -1. Every read passes seekRequested true and endOffset 0, so it reads up to the full
     * source length.
     */
    private void writeResponseBody(GetRequest request, OutputStream out, int offset) throws ProxyCacheException, IOException {
        cache.setLimit(-1);
        byte[] buffer = new byte[8192];
        while (true) {
            int readBytes = readData(request, buffer, offset, buffer.length, true, 0);
            if (readBytes != -1) {
                out.write(buffer, 0, readBytes);
                offset += readBytes;
            } else
                break;
        }
        out.flush();
    }

    /**
     * Reads cached data, waiting for the source task to fill the cache where needed.
     * An endOffset of zero or less means the whole source length.
     */
    public int readData(GetRequest request, byte[] buffer, int offset, int length, boolean seekRequested, int endOffset) throws ProxyCacheException {
        // Example: endOffset 0 with a 5000-byte source gives maxLength 5000, and offset 5000 then
        // returns -1 as end of data.
        int maxLength = endOffset > 0 ? endOffset : source.length();
        if (offset >= maxLength) {
            return -1;
        }
        ProxyCacheUtils.assertBuffer(buffer, offset, length);
        // Clamps the read so it never passes maxLength; offset 4990 with length 8192 reads at most
        // 10 bytes.
        length = Math.min(length, maxLength - offset);
        // Re-requests the source and waits on each round, because a one-second wait may end before
        // the range is cached. The loop also ends on completion or shutdown, and the cache is then
        // read directly.
        while (!cache.isCompleted() && !cache.isAvailable(offset, length) && !stopped) {
            readSourceAsync(request, offset, seekRequested, endOffset);
            waitForSourceData();
            // Throws once the task has failed three times, so a reader does not wait forever on a
            // failing source.
            checkErrorCount();
            CacheLog.debug("ProxyCache", "read source offset = " + offset);
        }
        int read = cache.read(buffer, offset, length);
        // Reports 100 only once when the cache turns out complete, since percent remembers the
        // last value.
        if (cache.isCompleted() && percent != 100) {
            percent = 100;
            notifyCacheAvailable(100);
        }
        return read;
    }

    public void registerCacheListener(CacheListener2 cacheListener) {
        this.listener = cacheListener;
    }

    /**
     * Setting stopped ends task loops and reader waits; the executor takes no new tasks and the
     * cache is closed. Holding taskLock keeps the close from landing between a task's cancel check
     * and its cache write.
     */
    public synchronized void shutdown() {
        synchronized (taskLock) {
            CacheLog.debug("ProxyCache", "Shutdown proxy for " + source);
            try {
                stopped = true;
                if (executor != null) {
                    executor.shutdown();
                }
                cache.close();
            } catch (ProxyCacheException e) {
                handleError(e);
            }
        }
    }

    /**
     * Does nothing once stopped or complete. A seek cancels a task bounded by an end offset and
     * requests an unbounded task at the new offset. A non-seek request keeps the caller's
     * endOffset.
     */
    private synchronized void readSourceAsync(GetRequest request, int offset, boolean seekRequested, int endOffset) throws ProxyCacheException {
        if (stopped || cache.isCompleted()) {
            CacheLog.debug("ProxyCache", "readSourceAsync abort: task stopped or cache.isCompleted()");
            return;
        }
        synchronized (readLock) {
            if (seekRequested) {
                this.seekRequested = true;
                // Only bounded tasks are cancelled here; an unbounded running task is left to the
                // distance check in requestSource.
                if (sourceTask != null && sourceTask.getEndOffset() > 0) {
                    synchronized (taskLock) {
                        CacheLog.debug("ProxyCache", "interrupt old HttpSourceRequireTask@" + sourceTask.hashCode() + " start offset=" + sourceTask.getStartOffset());
                        sourceTask.cancel();
                        sourceTask = null;
                    }
                }
                requestSource(offset, 0);
            } else {
                requestSource(offset, endOffset);
            }
        }
    }

    /**
     * A single worker thread, so at most one source task runs at a time and later submissions
     * queue behind it.
     */
    public ExecutorService executor = Jarvis.newFixedThreadPool("videoview-HttpProxyCache", 1);
    /**
     * The current task; it is cancelled and set to null under taskLock.
     */
    public SourceRequireTask sourceTask = null;
    /**
     * Volatile so that task threads and waiting readers see a shutdown promptly.
     */
    public volatile boolean stopped;
    public Object readLock = new Object();
    public boolean seekRequested = false;

    /**
     * Starts a new task when there is none, or when the last one is FINISHED or CANCEL, since both
     * are at least STATUS_FINISHED. An idle queued task is moved to the new offset instead. A
     * running task is kept unless the offset is out of its reach.
     */
    private void requestSource(int offset, int endOffset) throws ProxyCacheException {
        if (sourceTask == null || sourceTask.getStatus() >= SourceRequireTask.STATUS_FINISHED) {
            sourceTask = new SourceRequireTask(offset);
            sourceTask.setEndOffset(endOffset);
            CacheLog.debug("ProxyCache", "new HttpSourceRequireTask@" + sourceTask.hashCode() + ", offset=" + offset);
            executor.submit(sourceTask);
        } else {
            if (sourceTask.getStatus() == SourceRequireTask.STATUS_IDLE) {
                CacheLog.debug("ProxyCache", "HttpSourceRequireTask@" + sourceTask.hashCode() + ", change offset=" + offset);
                sourceTask.changeOffset(offset);
            } else if (sourceTask.getStatus() == SourceRequireTask.STATUS_RUNNING) {
                // restart the task when the offset lies before its start or more than 2 MB past its progress
                if (offset < sourceTask.getStartOffset() || offset >= sourceTask.getCurrentOffset() + 2097152) {
                    // Example: with start 0 and progress at 1,000,000, offset 3,097,152 restarts
                    // the task, while 3,000,000 waits for it.
                    synchronized (taskLock) {
                        CacheLog.debug("ProxyCache", "interrupt old HttpSourceRequireTask@" + sourceTask.hashCode() + " start offset=" + sourceTask.getStartOffset());
                        sourceTask.cancel();
                        sourceTask = null;
                    }
                    sourceTask = new SourceRequireTask(offset);
                    sourceTask.setEndOffset(endOffset);
                    CacheLog.debug("ProxyCache", "new HttpSourceRequireTask@" + sourceTask.hashCode() + ", offset=" + offset);
                    executor.submit(sourceTask);
                }
            }

        }
    }

    /**
     * Downloads from currentOffset onward, one cache gap at a time, until the cache completes, the
     * task is cancelled or endOffset is reached; an endOffset of zero or less means no bound. run
     * moves status from IDLE to RUNNING, cancel sets CANCEL from outside, and both loops stop on
     * it.
     */
    private class SourceRequireTask implements Runnable {
        public volatile int status = STATUS_IDLE;
        public int startOffset;
        public volatile int currentOffset;

        public SourceRequireTask(int offset) {
            this.startOffset = offset;
            this.currentOffset = offset;
            status = STATUS_IDLE;
        }

        public void cancel() {
            status = STATUS_CANCEL;
        }

        public int getCurrentOffset() {
            return currentOffset;
        }

        public int endOffset = 0;

        public void setEndOffset(int endOffset) {
            this.endOffset = endOffset;
        }

        public int getEndOffset() {
            return endOffset;
        }

        public int getStartOffset() {
            return startOffset;
        }

        public static final int STATUS_IDLE = 0;
        public static final int STATUS_RUNNING = 1;
        public static final int STATUS_FINISHED = 2;
        public static final int STATUS_CANCEL = 3;

        /**
         * Only an idle task may move, because a running one has already opened the source at its
         * old position.
         */
        public void changeOffset(int offset) {
            if (status == STATUS_IDLE) {
                currentOffset = this.startOffset = offset;
            }
        }

        public int getStatus() {
            return status;
        }

        @Override
        public void run() {
            CacheLog.debug("ProxyCache", "HttpSourceRequireTask@" + this.hashCode() + " start. currentOffset = " + currentOffset);
            status = STATUS_RUNNING;
            try {
                int readBytes;
                byte[] buffer = new byte[8192];
                while (!cache.isCompleted() && status != STATUS_CANCEL && (endOffset <= 0 || currentOffset < endOffset)) {

                    // Asks the index for an uncached interval from currentOffset; null means
                    // nothing is left to fetch, so the loop ends.
                    FileCacheIndex.Interval abcentInterval = cache.getIndex().findGap(currentOffset);
                    CacheLog.debug("ProxyCache", "HttpSourceRequireTask@" + this.hashCode() + " currentOffset = " +
                            currentOffset + " abcentInterval=" + abcentInterval);
                    if (abcentInterval != null) {
                        int lengthToGo = abcentInterval.length();
                        synchronized (taskLock) {
                            // Checked before opening the source, so a stopped proxy or an
                            // interrupted thread does not start a new connection.
                            if (isCancelled()) {
                                return;
                            }
                        }
                        CacheLog.debug("ProxyCache", "HttpSourceRequireTask@" + this.hashCode() + " source.open() = " + abcentInterval.start + " lengthToGo=" + lengthToGo);
                        // Opens the source at the gap start and jumps currentOffset there,
                        // skipping cached bytes before it.
                        source.open(abcentInterval.start, endOffset);
                        currentOffset = abcentInterval.start;
                        while (lengthToGo > 0) {
                            readBytes = source.read(buffer, Math.min(buffer.length, lengthToGo));
                            // End of stream ends this gap early, and the outer loop then looks for
                            // the next gap.
                            if (readBytes == -1) {
                                break;
                            }
                            // Cancellation is rechecked under taskLock just before writing, so no
                            // bytes land after a shutdown or a cancel made under the same lock.
                            synchronized (taskLock) {
                                if (isCancelled() || status == STATUS_CANCEL) {
                                    return;
                                }
                                cache.write(currentOffset, buffer, readBytes);
                            }
                            lengthToGo -= readBytes;
                            CacheLog.debug("ProxyCache", "source read lengthToGo = " + lengthToGo);
                            currentOffset += readBytes;
                            VideoCacheManager.getInstance().getLogger().track(ProxyCacheUtils.keyForUrl(source.getUrl()), readBytes);
                            // Each chunk wakes waiting readers and updates progress against the
                            // full source length.
                            onSourceUpdated(currentOffset, source.length());
                        }
                        source.close();
                    } else {
                        //下的都是可用的。。就不下了。
                        break;
                    }
                }
                VideoCacheManager.getInstance().getLogger().stop(ProxyCacheUtils.keyForUrl(source.getUrl()));
                // Completion is attempted after the loop, and 100 percent is reported only when it
                // succeeds.
                tryCompleteCache();
                if (cache.isCompleted()) {
                    onSourceFinished(HttpProxyCache.this);
                }
            } catch (Throwable e) {
                errorCount.incrementAndGet();
                handleError(e);
            } finally {
                closeSource();
                // Even after an error, reports progress up to the end of the cached interval the
                // index finds ending after currentOffset, which wakes readers.
                FileCacheIndex.Interval interval = cache.getIndex().findIntervalEndingAfter(currentOffset);
                if (interval != null) {
                    onSourceUpdated(interval.end, source.getLength());
                }
            }
            // Marks the task done so requestSource replaces it. An early return on cancel skips
            // this and leaves CANCEL, which also counts as finished.
            status = STATUS_FINISHED;
            CacheLog.debug("ProxyCache", "HttpSourceRequireTask@" + this.hashCode() + " end. currentOffset = " + currentOffset);
        }

    }

    public static void onSourceFinished(HttpProxyCache proxyCache) {
        proxyCache.completeProgress();
    }

    private void completeProgress() {
        percent = 100;
        notifyCacheAvailable(percent);
    }

    /**
     * Updates percent, then wakes every reader blocked in waitForSourceData.
     */
    public void onSourceUpdated(long count, long sourceLength) {
        updateProgress(count, sourceLength);
        synchronized (dataLock) {
            dataLock.notifyAll();
        }
    }

    public void updateProgress(long count, long sourceLength) {
        // Example: 250 of 1000 bytes gives 25, and a zero-length source counts as 100. The product
        // is taken in long so large byte counts do not overflow.
        int newPercent = sourceLength == 0 ? 100 : (int) ((count * 100) / sourceLength);
        boolean percentChanged = newPercent != percent;
        // The listener hears only changed percentages and only for a known length, but percent is
        // stored either way.
        if (sourceLength >= 0 && percentChanged) {
            notifyCacheAvailable(newPercent);
        }
        percent = newPercent;
    }

    /**
     * Runs on reader and task threads; without a listener nothing happens.
     */
    public void notifyCacheAvailable(int percent) {
        if (listener != null) {
            CacheLog.debug("ProxyCache", "cache for url: " + source.getUrl() + " percents" + percent);
            listener.onCacheAvailable(cache.file, source.getUrl(), percent);
        }
    }


    /**
     * Resets before throwing, so later readers again allow three failures before they fail.
     */
    private void checkErrorCount() throws ProxyCacheException {
        int count = errorCount.get();
        if (count >= 3) {
            errorCount.set(0);
            throw new ProxyCacheException("Error reading source " + count + " times");
        }
    }

    /**
     * Waits at most one second, so a missed notify delays the reader's recheck of the cache by no
     * more than that.
     */
    private void waitForSourceData() throws ProxyCacheException {
        synchronized (dataLock) {
            try {
                dataLock.wait(1000L);
            } catch (InterruptedException e) {
                throw new ProxyCacheException("Waiting source data is interrupted!", e);
            }
        }
    }

    /**
     * Completes the cache under taskLock, unless the thread is interrupted or the proxy is
     * stopped, so completion cannot race with the close in shutdown.
     */
    public void tryCompleteCache() throws ProxyCacheException {
        synchronized (taskLock) {
            if (!isCancelled() && cache.canComplete()) {
                cache.complete();
            }
        }
    }

    /**
     * Checks the calling thread's interrupt flag and the proxy's stopped flag, not the task's
     * status, which the task checks separately.
     */
    public boolean isCancelled() {
        return Thread.currentThread().isInterrupted() || stopped;
    }

    public void closeSource() {
        try {
            source.close();
        } catch (ProxyCacheException e) {
            handleError(new ProxyCacheException("Error closing source " + source, e));
        }
    }

    /**
     * Interruptions are logged at debug level and other errors as errors; nothing is rethrown.
     */
    public final void handleError(Throwable e) {
        if (e instanceof InterruptedProxyCacheException) {
            CacheLog.debug("ProxyCache", "ProxyCache is interrupted");
        } else {
            CacheLog.error("ProxyCache", "ProxyCache error", e);
        }
    }
}
