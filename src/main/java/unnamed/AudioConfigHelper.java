/*
 * Gets the audio sample rate, channel count and bit width of a template from its first video
 * segment that is not a photo. getAudioConfig picks that segment and passes its path to
 * probeAudioConfig. probeAudioConfig opens the file with a MediaExtractor and finds the first
 * track whose MIME type starts with "audio/". It copies whichever of the three keys that track has
 * into a new AudioConfigInfo. Missing keys, and every field when no audio track is found or
 * reading fails, keep the AudioConfigInfo defaults.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(6588261171229805188L);
    }

    public static AudioConfigInfo getAudioConfig(TemplateModel model, int channelNum) {
        Object[] objArr = {model, new Integer(channelNum)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4900285)) {
            return (AudioConfigInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4900285);
        }
        // Audio parameters come from the first segment that is a video, not a photo
        for (VideoTrackSegment videoTrackSegment : model.getVideoTrackSegments()) {
            if (!videoTrackSegment.isPhoto()) {
                return probeAudioConfig(videoTrackSegment.getVideoPath(), channelNum);
            }
        }
        // With no segments, or only photo segments, the caller gets a default AudioConfigInfo
        // rather than null.
        return new AudioConfigInfo();
    }

    public static AudioConfigInfo probeAudioConfig(String videoPath, int channelNum) {
        Object[] objArr = {videoPath, new Integer(channelNum)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7193409)) {
            return (AudioConfigInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7193409);
        }
        AudioConfigInfo audioConfigInfo = new AudioConfigInfo();
        MediaExtractor extractor = new MediaExtractor();
        // Any exception in this block, such as setDataSource failing on a bad path, is caught
        // below and printed, and the object is returned as filled so far.
        try {
            MediaExtractorUtils.setDataSource(extractor, videoPath);
            int number = extractor.getTrackCount();
            int i = 0;
            while (true) {
                if (i >= number) {
                    break;
                }
                MediaFormat format = extractor.getTrackFormat(i);
                // Only the first audio track counts; later audio tracks are never looked at. Each
                // key is checked with containsKey first because MediaFormat.getInteger throws when
                // a key is absent.
                if (format.getString("mime").startsWith("audio/")) {
                    if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        audioConfigInfo.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }
                    if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        audioConfigInfo.channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }
                    if (format.containsKey("bit-width")) {
                        audioConfigInfo.bitWidth = format.getInteger("bit-width");
                    }
                    // Returning from inside the try still runs the finally block, so the extractor
                    // is released on this path too.
                    return audioConfigInfo;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        // Reached when the file has no audio track or an exception was caught; the extractor has
        // already been released.
        return audioConfigInfo;
    }
}
