/*
 * Hands out decoded PCM from one template track segment in chunks of at most 2048 shorts, each
 * tagged with a timestamp and a gain. The constructor copies id, volume and loop flag from the
 * segment, then probes the source file's first audio track for sample rate, channel count and bit
 * width. A caller supplies samples through setSamples, marks the end of input with setInputEnded,
 * checks hasSamples and then calls nextChunk. nextChunk reads a chunk, advances the clock and
 * recomputes the gain from the segment's base volume and any linear volume ramp active at the
 * current time. seek resets the clock, and toSourceTime maps target-timeline microseconds to
 * source time.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dianping.video.template.model.TemplateTrackSegment;
import com.dianping.video.template.model.material.extra.AudioTransformMaterial;
import com.dianping.video.template.model.tracksegment.AudioTrackSegment;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.dianping.video.util.UnifyCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;
import java.nio.ShortBuffer;
import java.util.List;

public class AudioSegmentSource {
    /**
     * Set by setInputEnded. It lets hasSamples release a final chunk shorter than 2048 samples.
     */
    public boolean inputEnded;
    /**
     * Pending PCM in read mode. readSamples consumes it from its position, so the caller owns
     * refilling or replacing it.
     */
    public ShortBuffer samples;
    public long startTimeUs;
    /**
     * Microseconds consumed since the last seek. It grows by one readSamples result per chunk, and
     * getCurrentTimeUs adds it to startTimeUs.
     */
    public long elapsedUs;
    /**
     * A single holder reused by every nextChunk call, so a returned chunk is overwritten by the
     * next call.
     */
    public ShortBufferHolder output;
    public String segmentId;
    public float volume;
    public boolean loop;

    /**
     * Defaults used when detectAudioFormat finds no audio track or fails, and overwritten by
     * applyFormat for each key the format contains.
     */
    public int bitWidth = 16;
    public int sampleRate = 44100;
    public int channelCount = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-973026523793467522L);
    }

    public TemplateTrackSegment segment;

    public AudioSegmentSource(AudioTrackSegment segment) {
        Object[] objArr = {segment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Each non-trivial method begins with this check. When PatchProxy reports a redirect for
        // the method id, the dispatched call runs instead and the body is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14496074)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14496074);
            return;
        }
        this.segment = segment;
        segmentId = segment.getSegmentId();
        volume = segment.getVolume();
        loop = segment.isLoop();
        // Runs last, because getSourcePath reads the segment assigned above.
        detectAudioFormat();
    }

    // Copies up to 2048 samples out of the pending buffer and advances the elapsed time accordingly.
    private ShortBuffer readSamples() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4694345)) {
            return (ShortBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4694345);
        }
        // Never more than 2048, so a long buffer is drained over several calls. It reads from
        // samples without a null check, so callers check hasSamples first.
        int samplesToCopy = Math.min(2048, samples.remaining());
        elapsedUs += TemplateUtils.calcBitrate(samplesToCopy, sampleRate, channelCount);
        short[] samplesSlice = new short[samplesToCopy];
        samples.get(samplesSlice);
        ShortBuffer output = ShortBuffer.allocate(samplesToCopy);
        output.put(samplesSlice);
        ((Buffer) output).flip();

        return output;
    }

    private String getSourcePath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5913252)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5913252);
        }
        if (segment instanceof AudioTrackSegment) {
            return ((AudioTrackSegment) segment).getPath();
        } else if (segment instanceof VideoTrackSegment) {
            return ((VideoTrackSegment) segment).getVideoPath();
        }
        // Any other segment type yields an empty path, which leaves detectAudioFormat with the
        // default format.
        return "";
    }

    private void applyVolumeMaterial(AudioTransformMaterial material, float progress) {
        Object[] objArr = {material, new Float(progress)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3712158)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3712158);
            return;
        }
        // Only volume transforms with linear timing are applied. Any other type or timing leaves
        // the volume unchanged.
        if (!"volume".equals(material.getTransformType())
                || !"linear".equals(material.getTimingFunc())) {
            return;
        }

        // Linear interpolation: start 0.2, end 1.0 and progress 0.5 give 0.2 + 0.8 × 0.5 = 0.6.
        float newVolume = material.getStartVolume() + (material.getEndVolume() - material.getStartVolume()) * progress;
        setVolume(newVolume);
    }

    private void applyVolumeMaterials() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10510181)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10510181);
            return;
        }
        List<AudioTransformMaterial> volumeMaterials = getVolumeMaterials();

        if (volumeMaterials == null) {
            return;
        }

        // Each material whose window covers the current time calls setVolume in list order, so
        // when windows overlap the last one wins.
        for (AudioTransformMaterial material : volumeMaterials) {
            // Offsets are in milliseconds and become microseconds here. With offset 500 and target
            // start 1000, the window opens at 1,500,000 µs.
            long materialStartTime = (material.getTimeStartOffset() + getTargetTimeStart()) * 1000;
            // The window is half-open. With duration 2000 ms it spans [1,500,000, 3,500,000) µs,
            // so the end instant is not ramped.
            if (materialStartTime <= getCurrentTimeUs() && materialStartTime + material.getDuration() * 1000 > getCurrentTimeUs()) {
                // At 2,500,000 µs this gives progress = 1,000,000 / 2,000,000 = 0.5, which always
                // lies in [0, 1) inside the window.
                float progress = (float) (getCurrentTimeUs() - materialStartTime) / (material.getDuration() * 1000);
                applyVolumeMaterial(material, progress);
            }
        }
    }

    private void detectAudioFormat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7659303)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7659303);
            return;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            MediaExtractorUtils.setDataSource(extractor, getSourcePath());
            int trackCount = extractor.getTrackCount();
            for (int index = 0; index < trackCount; index++) {
                MediaFormat sourceTrackFormat = extractor.getTrackFormat(index);
                String mime = sourceTrackFormat.getString(MediaFormat.KEY_MIME);
                // Only the first audio track found is used. A track without a MIME string throws
                // here and is handled by the catch below.
                if (mime.startsWith("audio/")) {
                    setFormat(sourceTrackFormat);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the early return after setFormat as well, so the extractor is released on
            // every path.
            extractor.release();
        }
    }

    public void applyFormat(MediaFormat mediaFormat, boolean compareRate) {
        Object[] objArr = {mediaFormat, new Byte(compareRate ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12105335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12105335);
            return;
        }
        if (mediaFormat.containsKey("sample-rate")) {
            int rate = mediaFormat.getInteger("sample-rate");
            // A mismatch is only logged. The new rate is still adopted below.
            if (compareRate && sampleRate != rate) {
                UnifyCodeLog.i("AudioInfoSampleRate", "error rate = " + sampleRate + " : newSample = " + rate);
            }
            sampleRate = rate;
        }
        if (mediaFormat.containsKey("channel-count")) {
            channelCount = mediaFormat.getInteger("channel-count");
        }
        if (mediaFormat.containsKey("bit-width")) {
            bitWidth = mediaFormat.getInteger("bit-width");
        }
    }

    public ShortBufferHolder nextChunk() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16562280)) {
            return (ShortBufferHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16562280);
        }
        if (output == null) {
            output = new ShortBufferHolder();
        }

        // Reading first advances elapsedUs, so the timestamp set below marks the end of this chunk
        // rather than its start.
        output.samples = readSamples();
        // Resets to the segment's base volume before the ramps, so a ramp that has ended no longer
        // affects later chunks.
        setVolume(getVolume2());
        applyVolumeMaterials();
        output.timestamp = getCurrentTimeUs();
        output.gain = volume;
        return output;
    }

    public List<AudioTransformMaterial> getVolumeMaterials() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10322564)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10322564);
        }
        if (segment instanceof AudioTrackSegment) {
            AudioTrackSegment audioTrackSegment = (AudioTrackSegment) segment;
            return audioTrackSegment.getExtraMaterialList();
        }
        // Only audio segments carry volume materials. Null here makes applyVolumeMaterials do
        // nothing.
        return null;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public long getCurrentTimeUs() {
        return startTimeUs + elapsedUs;
    }

    public int getBitWidth() {
        return bitWidth;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public float getVolume2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1258751)) {
            return (Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1258751);
        }
        if (segment instanceof AudioTrackSegment) {
            AudioTrackSegment audioTrackSegment = (AudioTrackSegment) segment;
            return audioTrackSegment.getVolume();
        }
        if (segment instanceof VideoTrackSegment) {
            VideoTrackSegment videoTrackSegment = (VideoTrackSegment) segment;
            return videoTrackSegment.getAudioVolume();
        }
        // Unity gain for segment types that define no volume.
        return 1;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public ShortBuffer getSamples() {
        return samples;
    }

    public int getSourceTimeStart2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6899377)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6899377);
        }
        if (segment instanceof AudioTrackSegment) {
            AudioTrackSegment audioTrackSegment = (AudioTrackSegment) segment;
            return audioTrackSegment.getSourceTimeStart();
        }
        if (segment instanceof VideoTrackSegment) {
            VideoTrackSegment videoTrackSegment = (VideoTrackSegment) segment;
            return videoTrackSegment.getSourceTimeStart();
        }
        return 0;
    }

    public int getTargetTimeStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10508811)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10508811);
        }
        return segment.getTargetTimeStart();
    }

    public boolean hasSamples() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11558918)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11558918);
        }
        if (samples == null) {
            return false;
        }
        // A buffer whose limit equals its capacity counts as having nothing to read, so filled
        // buffers must be handed over with a limit below capacity.
        if (samples.limit() == samples.capacity()) {
            return false;
        }
        // Full chunks are released as soon as 2048 samples are pending. A shorter remainder waits
        // until input has ended.
        if (samples.remaining() >= 2048) {
            return true;
        }
        return inputEnded && samples.remaining() > 0;
    }

    public boolean isInputEnded() {
        return inputEnded;
    }

    public boolean isLoop() {
        return loop;
    }

    public void clearInputEnded() {
        inputEnded = false;
    }

    public void seek(long sourceTimeUs) {
        Object[] objArr = {new Long(sourceTimeUs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13512338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13512338);
            return;
        }
        // Restarts the clock. Chunk timestamps then run from sourceTimeUs plus the time read after
        // this call.
        startTimeUs = sourceTimeUs;
        elapsedUs = 0;
    }

    public void setFormat(MediaFormat format) {
        Object[] objArr = {format};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11101922)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11101922);
        } else {
            // Unlike direct applyFormat calls, this never logs a sample-rate mismatch.
            applyFormat(format, false);
        }
    }

    public void setInputEnded() {
        inputEnded = true;
    }

    public void setSamples(ShortBuffer samples) {
        this.samples = samples;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public long toSourceTime(long targetTs) {
        Object[] objArr = {new Long(targetTs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1782198)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1782198);
        }
        // Both segment starts are milliseconds. With targetTs 5,000,000, target start 2000 and
        // source start 1000, the result is 5,000,000 − 2,000,000 + 1,000,000 = 4,000,000 µs.
        return targetTs - segment.getTargetTimeStart() * 1000 + getSourceTimeStart2() * 1000;
    }
}
