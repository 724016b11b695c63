/*
 * Wraps an MP4 MediaMuxer so that several track producers can share one output file. Each producer
 * adds its track and then calls start; the real muxer starts only once start has been called
 * trackCount times. The volatile started flag lets isStarted observe that moment without taking
 * the lock. An orientation hint is applied only before that point. release stops a started muxer
 * before releasing it, and it logs illegal-state failures instead of throwing them. addTrack,
 * setOrientationHint and start synchronize on the wrapper.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MuxerWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor and writes MPEG-4 output to outputPath.
     */
    public MediaMuxer muxer;
    /**
     * Set once the real muxer has started and cleared by stopMuxer.
     */
    public volatile boolean started;
    /**
     * Number of start calls required before the muxer starts. With 0 or 1, the first call starts
     * it.
     */
    public int trackCount;
    /**
     * Counts start calls received while the muxer had not yet started; it is never decremented.
     */
    public int startRequests;

    static {
        com.meituan.android.paladin.a.c(6454146323292937410L);
    }

    /**
     * MediaMuxer's constructor throws IOException when the output file cannot be opened, and that
     * exception reaches the caller.
     */
    public MuxerWrapper(String outputPath, int trackCount) throws IOException {
        Object[] args = {outputPath, new Integer(trackCount)};
        ChangeQuickRedirect changeQuickRedirect = MuxerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7754707)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7754707);
            return;
        }
        this.trackCount = trackCount;
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Returns the index that callers pass to writeSampleData. MediaMuxer accepts new tracks only
     * before it starts.
     */
    public synchronized int addTrack(MediaFormat format) {
        Object[] args = {format};
        ChangeQuickRedirect changeQuickRedirect = MuxerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8583842)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8583842)).intValue();
        }
        Logger20.info("ElsaClipper_", "MuxerWrapper", "addTrack, format:" + format);
        return this.muxer.addTrack(format);
    }

    /**
     * Passed straight to the muxer without locking. MediaMuxer throws IllegalStateException if
     * samples arrive before start.
     */
    public void writeSampleData(final int trackIndex, final ByteBuffer byteBuf, final MediaCodec.BufferInfo bufferInfo) {
        Object[] args = {new Integer(trackIndex), byteBuf, bufferInfo};
        ChangeQuickRedirect changeQuickRedirect = MuxerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6297022)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6297022);
        } else {
            this.muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }

    public synchronized void setOrientationHint(int degree) {
        Object[] args = {new Integer(degree)};
        ChangeQuickRedirect changeQuickRedirect = MuxerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5938658)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5938658);
        } else if (!started) {
            this.muxer.setOrientationHint(degree);
        }
    }

    // The muxer only starts once every expected track has requested a start
    public synchronized void start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MuxerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3253543)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3253543);
        } else if (started) {
            Logger20.warn("ElsaClipper_", "MuxerWrapper", "muxer already started!");
        } else {
            startRequests++;
            // For example, with trackCount 2 the first call brings startRequests to 1 and returns,
            // and the second brings it to 2 and starts the muxer.
            if (startRequests >= trackCount) {
                this.muxer.start();
                started = true;
                Logger20.info("ElsaClipper_", "MuxerWrapper", "muxer started");
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MuxerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2779261)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2779261);
            return;
        }
        // A started muxer is stopped first, since stop is what finishes the MP4 before its
        // resources are released.
        stopMuxer();
        try {
            this.muxer.release();
        } catch (IllegalStateException e) {
            Logger20.error("ElsaClipper_", "MuxerWrapper", "muxer release error", true);
        }
        Logger20.info("ElsaClipper_", "MuxerWrapper", "muxer released");
    }

    private void stopMuxer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MuxerWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14615726)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14615726);
        } else if (started) {
            try {
                this.muxer.stop();
            } catch (IllegalStateException e) {
                Logger20.error("ElsaClipper_", "MuxerWrapper", "muxer stop error", true);
            }
            started = false;
        }
    }
}
