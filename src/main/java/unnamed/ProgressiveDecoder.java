/*
 * Decodes an image progressively as its bytes arrive, handing a bitmap to the cache listener each
 * time the scanner finishes reading another marker. onDataReceived buffers each slice. When
 * streaming, it writes the data to a cache file, and otherwise it queues the slice in
 * pendingChunks. It then runs the scanner, and each completed read triggers a decode, from the
 * cache file when streaming or from the queued slices otherwise. All writes and decodes go through
 * one single-thread executor, so they run in the order they were submitted. Decoding stops for
 * good when the scanner reports invalid data, or when the data offset or file size reaches
 * maxScanCount and the executor is shut down.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sankuai.android.jarvis.Jarvis;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * receive data -> decode -> write cache -> render -> evict
 * executor tasks:
 * 1. decode and render.
 * 2. write cache file.
 */
public class ProgressiveDecoder {
    /**
     * JPEG end-of-image marker, passed to FallbackInputStream on every decode.
     */
    public static final byte[] EOI_MARKER = new byte[] { (byte) 0xFF, (byte) 0xD9 };

    public JpegStreamParser scanner;
    public ExecutorService executor;
    public ChunkBuffer chunkBuffer;
    public volatile boolean streaming;
    public volatile boolean hasMoreData;
    public long maxScanCount;
    public String url;
    public ImageCacheManager.ImageCache listener;
    public DigestUpdatable cacheKey;
    public volatile List<ByteSlice> pendingChunks;

    public ProgressiveDecoder(String url, long maxScanCount) {
        executor = Jarvis.newSingleThreadExecutor("mtpicasso-ProgressiveDecode");
        pendingChunks = new LinkedList<>();
        scanner = new JpegStreamParser();
        chunkBuffer = new ChunkBuffer();
        hasMoreData = true;
        streaming = true;
        this.url = url;
        this.maxScanCount = maxScanCount;

        // cacheKey may be null, and then every file-based write and decode below returns early.
        listener = ImageCacheManager.getCache();
        cacheKey = ImageCacheManager.getCache().get(url);
        registerCache();
    }

    private void decodeNext() {
        int dataOffset = scanner.getDataOffset();
        // Counts from zero: after the third marker is read, delta is 2, and the listener receives
        // it with the bitmap.
        int delta = scanner.getMarkerCount() - 1;
        if (streaming)
            decodeFromFile(dataOffset, delta);
        else
            decodeFromNetwork(dataOffset, delta);
    }

    private void decodeFromFile(final int dataOffset, final int delta) {
        if (cacheKey == null)
            return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null file means nothing is cached under the key yet, so this decode is skipped
                // without reporting.
                File file = Picasso.d0().a(cacheKey);
                if (file == null) {
                    return;
                }
                // The size is taken before decoding, so the limit check below reflects the file as
                // it was decoded.
                long fileSize = file.length();
                try {
                    decodeStream(new BufferedInputStream(new FileInputStream(file)), dataOffset, delta);
                } catch (Throwable t) {
                    // a failed partial decode is skipped
                }
                if ((maxScanCount > 0) && (fileSize >= maxScanCount)) {
                    // After shutdown, queued tasks still finish, but later execute calls throw
                    // RejectedExecutionException, so onDataReceived and resumeStreaming check
                    // isShutdown first.
                    executor.shutdown();
                    registerCache();
                }
            }
        });
    }

    private void decodeFromNetwork(final int dataOffset, final int delta) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the shared pendingChunks list directly, without copying it under its
                    // lock.
                    InputStream input = new BufferChainInputStream(pendingChunks);
                    InputStream wrapper = new WrapperInputStream(input);
                    decodeStream(wrapper, dataOffset, delta);
                } catch (Throwable t) {
                    // These calls run on the executor thread and queue behind the current task.
                    // The flush of queued slices therefore runs before the file decode that
                    // depends on it. Setting streaming afterwards sends later chunks straight to
                    // the file path.
                    writeBufferedChunks();
                    decodeFromFile(dataOffset, delta);
                    streaming = true;
                }
            }
        });
    }

    private void decodeStream(InputStream in, int dataOffset, int delta) throws Throwable {
        InputStream input = null;
        try {
            InputStream progressive = new ProgressiveInputStream(in, dataOffset);
            input = new FallbackInputStream(progressive, EOI_MARKER);
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                // A null bitmap becomes an exception, which triggers the file fallback in
                // decodeFromNetwork and is ignored in decodeFromFile.
                throw new Exception();
            }
            // The final flag is set once the offset reaches the limit. With maxScanCount 5000 and
            // dataOffset 4999, 4999 + 1 >= 5000 marks the bitmap final. A maxScanCount of zero or
            // less never does.
            if ((maxScanCount > 0) && (dataOffset + 1 >= maxScanCount)) {
                listener.put(url, bitmap, delta, true);
            } else {
                listener.put(url, bitmap, delta, false);
            }
        } finally {
            // Closing the outermost wrapper; the inner streams are not closed separately here.
            if (input != null) {
                input.close();
            }
        }
    }

    private void registerCache() {
        if (cacheKey == null)
            return;
        Picasso.d0().b(cacheKey);
    }

    private void sendPendingChunks() {
        if (cacheKey == null)
            return;

        // The three values are read now on the calling thread, while the write itself runs later
        // on the executor.
        byte[] data = chunkBuffer.getData();
        int offset = chunkBuffer.getOffset();
        int length = chunkBuffer.getLength();

        executor.execute(new CacheWriteTask(this, data, offset, length));
    }

    public void onDataReceived(ByteSlice t) {
        if (executor.isShutdown())
            return;

        // Once the scanner has reported invalid data, each later chunk only evicts the url and
        // re-registers the key.
        if (!hasMoreData) {
            ImageCacheManager.evict(url);
            registerCache();
            return;
        }

        chunkBuffer.add(t);

        if (streaming) {
            writeBufferedChunks();
            sendPendingChunks();
        } else {
            // The executor thread drains this list and reads it while decoding, so each add holds
            // its lock.
            synchronized (pendingChunks) {
                pendingChunks.add(t);
            }
        }

        try {
            // One decode is queued for each marker the scanner completes in this chunk; zero
            // completions queue none.
            while (scanner.readNext(chunkBuffer))
                decodeNext();

            hasMoreData = scanner.isValid();

            if (!hasMoreData) {
                ImageCacheManager.evict(url);
                registerCache();
                return;
            } else if (maxScanCount > 0 && scanner.getDataOffset() + 1 >= maxScanCount){
                executor.shutdown();
                registerCache();
            }
        } catch (Exception e) {
            // Parsing failures are printed and swallowed, so the caller never sees them.
            e.printStackTrace();
        }
    }

    /**
     * Turns false once the scanner has reported invalid data, and stays false.
     */
    public boolean canContinue() {
        return hasMoreData;
    }

    public void resumeStreaming() {
        if (executor.isShutdown())
            return;
        if (streaming)
            return;
        // Queued slices are flushed once on switching, so the cache file catches up before direct
        // writes continue.
        streaming = true;
        writeBufferedChunks();
    }

    public void writeBufferedChunks() {
        if (cacheKey == null)
            return;

        synchronized (pendingChunks) {
            // This emptiness check is only a shortcut. The list may already be drained by the time
            // the task runs, and then the write appends nothing and returns true.
            if (pendingChunks.size() == 0)
                return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Picasso.d0().c(cacheKey, new com.bumptech.glide.load.engine.cache.DiskCache.Writer() {
                    @Override
                    public boolean write(File file) {
                        BufferedOutputStream out = null;
                        try {
                            file.length();
                            out = new BufferedOutputStream(new FileOutputStream(file, true));
                            // The lock is held for the whole drain, so onDataReceived cannot add a
                            // slice in the middle and order is kept.
                            synchronized (pendingChunks) {
                                while (pendingChunks.size() > 0) {
                                    // Removing from the head of the LinkedList writes slices
                                    // first-in, first-out, each from index 0 for its full size.
                                    ByteSlice t = pendingChunks.remove(0);
                                    out.write(t.getData(), 0, t.getSize());
                                }
                            }
                            out.flush();
                            return true;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }
}
