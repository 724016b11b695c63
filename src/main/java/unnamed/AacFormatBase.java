package unnamed;

import android.media.MediaFormat;

import com.dianping.video.videofilter.transcoder.format.TranscodeFormat;

/**
 * Output-format strategy of a transcode: each subclass picks the video output format from the
 * source format and rotation; the audio output is AAC, or none when the audio passes through.
 */
public abstract class AacFormatBase extends TranscodeFormat {
    public static final int AUDIO_BITRATE = 128000;

    /**
     * Builds the video output format for a source format whose picture is turned by rotation
     * degrees.
     */
    public abstract MediaFormat applyBitrateLimit(MediaFormat inputFormat, int rotation);

    /**
     * With pass-through the source audio is copied into the output as it is.
     */
    public void setPassThrough(boolean passThrough) {
        this.disabled = passThrough;
    }

    public boolean isPassThrough() {
        return this.disabled;
    }

    /**
     * The AAC format the audio is encoded to, keeping the source's sample rate and channel count;
     * null while the audio passes through.
     */
    public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
        if (this.disabled) {
            return null;
        }
        int sampleRate = inputFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
        int channelCount = inputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 1;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
        format.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BITRATE);
        return format;
    }
}
