/*
 * Encodes video to video/avc with MediaCodec. Frames arrive through an input Surface, and encoded
 * samples go to a MuxerWrapper track, to a LiveFrameCache, or to both. The constructor configures
 * the codec and creates the surface. start begins encoding, each setInterval call drains ready
 * output, and stop signals end of input and drains until the end-of-stream buffer arrives. release
 * then frees the codec. The first output format change adds the muxer track and starts the muxer.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.meituan.android.elsa.clipper.encoder.avs.LiveFrameCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoder3
  implements Scheduler3
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public MediaCodec encoder;
  public boolean started;
  public MuxerWrapper callback;
  public MediaCodec.BufferInfo bufferInfo;
  /**
   * Muxer track index from addTrack; it stays -1 until the format change and is 0 in cache-only
   * mode.
   */
  public int outputIndex;
  public Surface inputSurface;

  public LiveFrameCache liveFrameCache;

  /**
   * When true, samples skip the muxer and go only to liveFrameCache, and no track is added on a
   * format change.
   */
  public boolean liveCacheOnly = false;

  static {
    com.meituan.android.paladin.a.c(-1475202989856695098L);
  }

  public VideoEncoder3(MuxerWrapper callback, RecordConfig2 w) throws IOException, IllegalStateException, MediaCodec.CryptoException
  {
    Object[] arg0 = new Object[] { callback, w };
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(arg0, this, changeQuickRedirect, 14927508)) {
      PatchProxy.accessDispatch(arg0, this, changeQuickRedirect, 14927508);
      return;
    }

    this.outputIndex = -1;
    this.liveCacheOnly = false;

    this.callback = callback;
    this.bufferInfo = new MediaCodec.BufferInfo();

    MediaFormat format = MediaFormat.createVideoFormat("video/avc", w.getFrameHeight(), w.getFrameWidth());
    // COLOR_FormatSurface: input comes from a Surface
    format.setInteger("color-format", 2130708361);
    format.setInteger("bitrate", w.getVideoBitRate());
    format.setInteger("frame-rate", w.getFrameRate());
    // Bit rate and frame rate come from RecordConfig2, and a key frame is requested every 1
    // second.
    format.setInteger("i-frame-interval", 1);
    Logger15.info("ElsaClipper_", "VideoEncoder", "format: " + format);

    this.encoder = MediaCodec.createEncoderByType("video/avc");
    configureEncoder(format);
    // createInputSurface must follow configure and precede start; callers draw frames into the
    // surface returned by getSurface.
    this.inputSurface = this.encoder.createInputSurface();
  }

  private void drainEncoder(boolean endOfStream)
  {
    Object[] arg1 = new Object[] { Byte.valueOf(endOfStream ? (byte)1 : 0) };
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(arg1, this, changeQuickRedirect, 8721326)) {
      PatchProxy.accessDispatch(arg1, this, changeQuickRedirect, 8721326);
      return;
    }

    // Once end of input is signalled, the loop keeps dequeuing until the buffer carrying the
    // end-of-stream flag comes out.
    if (endOfStream) {
      this.encoder.signalEndOfInputStream();
    }
    ByteBuffer[] encoderOutputBuffers = this.encoder.getOutputBuffers();
    while (true) {
      // Waits up to 10000 microseconds (10 ms) for output; the negative codes are handled before
      // any index is used.
      int encoderStatus = this.encoder.dequeueOutputBuffer(this.bufferInfo, 10000L);
      if (encoderStatus == -1) {
        // With nothing ready, a normal drain returns, but an end-of-stream drain keeps polling, so
        // stop blocks until the final buffer is emitted.
        if (!endOfStream) {
          return;
        }
      }
      else if (encoderStatus == -3) {
        // On -3 the output buffer array is fetched again before later indexes are looked up in it.
        encoderOutputBuffers = this.encoder.getOutputBuffers();
      }
      else if (encoderStatus == -2) {
        handleOutputFormatChanged();
      }
      else if (encoderStatus < 0) {
        Logger15.warn("ElsaClipper_", "VideoEncoder", "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
      }
      else {
        ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
        if (encoderOutputBuffer == null) {
          throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
        }
        // handleOutputBuffer has already released the buffer to the codec, but bufferInfo is a
        // separate object, so its flags can still be read here.
        handleOutputBuffer(this.bufferInfo, encoderStatus, encoderOutputBuffer);
        // 0x4: end-of-stream flag
        if ((this.bufferInfo.flags & 0x4) != 0) {
          // Both branches stop draining; an end-of-stream flag seen during a normal drain is only
          // logged as unexpected.
          if (endOfStream) {
            break;
          }
          Logger15.warn("ElsaClipper_", "VideoEncoder", "reached end of stream unexpectedly");
          break;
        }
      }
    }
  }

  private void drainEncoderSafely(boolean endOfStream)
  {
    Object[] seve = new Object[] { Byte.valueOf(endOfStream ? (byte)1 : 0) };
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(seve, this, changeQuickRedirect, 15620794)) {
    PatchProxy.accessDispatch(seve, this, changeQuickRedirect, 15620794);
    return;
  }
    // Codec state, argument and crypto errors are logged rather than thrown, so a failed drain
    // does not abort the caller; other RuntimeExceptions, such as the null-buffer one, still
    // propagate.
    try {
      drainEncoder(endOfStream);
    } catch (IllegalStateException|IllegalArgumentException|MediaCodec.CryptoException e) {
      Logger15.error("ElsaClipper_", "VideoEncoder", "encode error " + e.getLocalizedMessage(), true);
    }
  }

  public void handleOutputBuffer(MediaCodec.BufferInfo bufferInfo, int encoderStatus, ByteBuffer encoderOutputBuffer) {
    Object[] eight = new Object[] { bufferInfo, Integer.valueOf(encoderStatus), encoderOutputBuffer };
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(eight, this, changeQuickRedirect, 309968)) {
      PatchProxy.accessDispatch(eight, this, changeQuickRedirect, 309968);
      return;
    }

    // 0x2: codec config data, not written as a sample
    if ((bufferInfo.flags & 0x2) != 0) {
      // Zeroing size keeps config data out of both the muxer and the cache, while the buffer is
      // still released below.
      bufferInfo.size = 0;
    }

    if (bufferInfo.size != 0) {

      // The muxer gets a sample only once it has started and cache-only mode is off. When a cache
      // is set, it receives every non-empty sample, so both can get the same buffer.
      if (!this.liveCacheOnly && this.callback.isStarted()) {
        this.callback.writeSampleData(this.outputIndex, encoderOutputBuffer, bufferInfo);
      }

      if (this.liveFrameCache != null) {
        this.liveFrameCache.b(encoderOutputBuffer, bufferInfo);
      }
    }

    // Every dequeued buffer is returned here, including empty and config buffers; otherwise the
    // codec would run out of output buffers.
    this.encoder.releaseOutputBuffer(encoderStatus, false);
  }

  public void handleOutputFormatChanged() {
    Object[] five = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(five, this, changeQuickRedirect, 5470077)) {
      PatchProxy.accessDispatch(five, this, changeQuickRedirect, 5470077);
      return;
    }

    MediaFormat newFormat = this.encoder.getOutputFormat();

    if (this.liveFrameCache != null) {
      this.liveFrameCache.j(newFormat);
    }

    if (!this.liveCacheOnly) {
      // A format change after the muxer has started throws, so a track is added only once, before
      // start.
      if (this.callback.isStarted())
        throw new RuntimeException("format changed twice");
      this.outputIndex = this.callback.addTrack(newFormat);
      if (this.outputIndex >= 0) {
        this.callback.start();
        // wait until the muxer has started
        while (!this.callback.isStarted()) {
          // Polls every 10 ms. An interrupt restores the thread's interrupt flag and ends the
          // wait, so draining may continue before the muxer has started.
          try {
            Thread.sleep(10L);
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
    } else {
      // Cache-only mode uses track index 0 and never touches the muxer.
      this.outputIndex = 0;
    }
  }

  public void setLiveCache(LiveFrameCache cache, boolean cacheOnly) {
    Object[] arg2 = new Object[] { cache, Byte.valueOf(cacheOnly ? (byte)1 : 0) };
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(arg2, this, changeQuickRedirect, 7534140)) {
      PatchProxy.accessDispatch(arg2, this, changeQuickRedirect, 7534140);
      return;
    }

    // Set this before the output format changes, because handleOutputFormatChanged reads
    // liveCacheOnly to decide whether to add a muxer track.
    this.liveFrameCache = cache;
    this.liveCacheOnly = cacheOnly;
    Logger15.info("ElsaClipper_", "VideoEncoder", "设置Live缓存模式: " + (cacheOnly ? "仅缓存" : "缓存+录制"));
  }

  @Override
  public void release() {
    Object[] seven = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(seven, this, changeQuickRedirect, 8833295)) {
    PatchProxy.accessDispatch(seven, this, changeQuickRedirect, 8833295);
    return;
  }
    try {
      Logger15.info("ElsaClipper_", "VideoEncoder", "release");
      // Nulling encoder makes a second release do nothing; an IllegalStateException from stop is
      // logged and skips both release and the nulling.
      if (this.encoder != null) {
        this.encoder.stop();
        this.encoder.release();
        this.encoder = null;
      }
    } catch (IllegalStateException e) {
      Logger15.error("ElsaClipper_", "VideoEncoder", "release: exception " + e.getLocalizedMessage(), true);
    }
  }

  @Override
  public void start() {
    Object[] sone = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(sone, this, changeQuickRedirect, 9440085)) {
    PatchProxy.accessDispatch(sone, this, changeQuickRedirect, 9440085);
    return;
  }

    Logger15.info("ElsaClipper_", "VideoEncoder", "start");
    this.encoder.start();
    // started lets stop skip draining when encoding never began.
    this.started = true;
  }

  @Override
  public void stop() {
    Object[] stwo = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(stwo, this, changeQuickRedirect, 15965410)) {
    PatchProxy.accessDispatch(stwo, this, changeQuickRedirect, 15965410);
    return;
  }

    Logger15.info("ElsaClipper_", "VideoEncoder", "stop");
    if (this.started)
      drainEncoderSafely(true);
  }

  @Override
  public void setInterval(long interval) {
    Object[] sthree = new Object[] { Long.valueOf(interval) };
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(sthree, this, changeQuickRedirect, 15937013)) {
    PatchProxy.accessDispatch(sthree, this, changeQuickRedirect, 15937013);
    return;
  }
    // Each call drains whatever output is ready without signalling end of input, and returns once
    // no buffer is waiting.
    drainEncoderSafely(false);
  }

  public void configureEncoder(MediaFormat format) {
    Object[] two = new Object[] { format };
    ChangeQuickRedirect changeQuickRedirect = VideoEncoder3.changeQuickRedirect;
    if (PatchProxy.isSupport(two, this, changeQuickRedirect, 10163099)) {
      PatchProxy.accessDispatch(two, this, changeQuickRedirect, 10163099);
      return;
    }

    // No output surface or crypto is passed, and flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE, which
    // makes the codec an encoder.
    this.encoder.configure(format, null, null, 1);
  }

  public Surface getSurface() {
    return this.inputSurface;
  }
}
