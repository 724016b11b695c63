/*
 * Copies the first audio track of a separate file into a QueuedMuxer sample by sample, without
 * decoding, and paces the copy against a reference extractor. The constructor opens the file,
 * selects the track and registers its format with the muxer. Each transcodeSample call then writes
 * every sample timed before the reference extractor's current sample. After signalEndOfInput, the
 * next call writes an empty end-of-stream sample, and isFinished then reports true.
 */
package com.dianping.video.videofilter.transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dianping.video.model.TranscodeVideoModel;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.TrackTranscoder2;

public class AudioPassthroughTrack implements TrackTranscoder2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MediaExtractor extractor;
    public QueuedMuxer muxer;
    public int bufferSize;
    public MediaCodec.BufferInfo bufferInfo;
    public QueuedMuxer.SampleType sampleType;

    /**
     * Direct buffer of 64 KiB reused for every sample; it is cleared before each read or
     * end-of-stream write.
     */
    public ByteBuffer buffer;
    /**
     * Not owned here: its current sample time is the pacing limit, and release leaves it open.
     */
    public MediaExtractor referenceExtractor;
    public boolean endOfStream;
    /**
     * Time of the last sample written, or 0 until the first write.
     */
    public long lastPresentationTimeUs;
    public boolean endOfInputSignaled;

    public MediaFormat format;
    public String path;

    static {
        Paladin.record(1422798088824982351L);
    }

    /**
     * Opens the audio track of the given file and registers its format with the muxer.
     *
     * @param referenceExtractor The extractor of the reference stream.
     * @param muxer              Muxer to which samples are written.
     * @param path               Path of the file whose audio track is copied.
     * @param sampleType         Sample type to which samples are written.
     */
    public AudioPassthroughTrack(MediaExtractor referenceExtractor, QueuedMuxer muxer, String path,
            QueuedMuxer.SampleType sampleType) {
        Object[] objArr = {referenceExtractor, muxer, path, sampleType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the static redirect supports this call, the call is dispatched to it and the body
        // below is skipped.
        if (PatchProxy.isSupport(objArr, this, redirect, 10597852)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 10597852);
            return;
        }
        bufferSize = 64 * 1024;
        bufferInfo = new MediaCodec.BufferInfo();
        this.referenceExtractor = referenceExtractor;
        this.muxer = muxer;
        this.sampleType = sampleType;
        this.path = path;

        buffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            // If no track has an audio MIME type, the index stays 0 and the first track is
            // selected whatever its type.
            int trackIndex = 0;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    trackIndex = i;
                    break;
                }
            }
            extractor.selectTrack(trackIndex);
            format = extractor.getTrackFormat(trackIndex);
        } catch (IOException e) {
            e.printStackTrace();
            // The extractor is released before rethrowing, so a failed constructor leaves nothing
            // open and the muxer gets no format.
            extractor.release();
            throw new IllegalStateException("Unable to read audio track: " + path, e);
        }

        // The track format is registered under sampleType here, since getOutputFormat returns
        // null.
        muxer.setOutputFormat(sampleType, format);
    }


  /**
     * Copies audio samples into the muxer until they catch up with the reference extractor.
     *
     * @return True if the end-of-stream sample has been written in this call, false otherwise.
     */
    @Override
    public boolean transcodeSample() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7948715)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 7948715)).booleanValue();
        }
        // Returning false after end of stream means the caller sees true only once.
        if (endOfStream) {
            return false;
        }

        // A signalled end takes priority, so samples not yet copied are dropped.
        if (endOfInputSignaled) {
            buffer.clear();
            bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            muxer.writeSampleData(sampleType, buffer, bufferInfo);
            endOfStream = true;
            return true;
        }

        // For example, with the reference at 40000 µs and audio samples at 0, 23219 and 46439 µs,
        // the first two are written and the loop stops. An exhausted audio extractor reports -1,
        // which is below any valid reference time, so the loop reads and hits the end branch. A
        // reference at -1 stops copying.
        while (extractor.getSampleTime() < referenceExtractor.getSampleTime()) {
            buffer.clear();
            int trackDataSize = extractor.readSampleData(buffer, 0);
            // A negative size means the track is exhausted; an empty sample flagged end of stream
            // is written instead.
            if (trackDataSize < 0) {
                buffer.clear();
                bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                muxer.writeSampleData(sampleType, buffer, bufferInfo);
                endOfStream = true;
                return true;
            }
            // Only the key-frame bit of the extractor's flags is passed on.
            int isKeyframe = extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME;
            bufferInfo.set(0, trackDataSize, extractor.getSampleTime(), isKeyframe);

            muxer.writeSampleData(sampleType, buffer, bufferInfo);

            lastPresentationTimeUs = bufferInfo.presentationTimeUs;

            extractor.advance();
        }

        // False here means caught up for now, not finished.
        return false;
    }

    @Override
    public void prepare() {

    }

    @Override
    public boolean isFinished() {
        return endOfStream;
    }

    @Override
    public void seekTo(long pts){

    }

    @Override
    public void configure(TranscodeVideoModel transcodeVideoModel) {

    }

    @Override
    public long getPresentationTimeUs() {
        return lastPresentationTimeUs;
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 952465)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 952465);
            return;
        }
        if (extractor != null) {
            extractor.release();
        }

    }

    /**
     * Null, because the format was handed to the muxer in the constructor.
     */
    @Override
    public MediaFormat getOutputFormat() {
        return null;
    }

    @Override
    public void signalEndOfInput() {
        // Only records the request; the end-of-stream sample is written on the next
        // transcodeSample call.
        endOfInputSignaled = true;
    }

    @Override
    public void setTimeUs(long pts) {

    }
}
