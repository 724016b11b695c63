/*
 * Collects the output MediaFormat for the video track and for the audio track, chosen by sample
 * type, with a flag telling whether each has arrived. The first format of each type is kept, and a
 * later one goes to a handler that leaves the stored format as it is. For audio it also copies the
 * sample rate and channel count out of the format.
 */
package unnamed;

import android.media.MediaFormat;

import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings("Duplicates")
public class MuxerFormatHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = MuxerFormatHolder.class.getSimpleName();
    public MediaFormat videoFormat;
    public MediaFormat audioFormat;

    public int orientation;
    public int channelCount;
    public int sampleRate;

    public boolean hasVideoFormat;
    public boolean hasAudioFormat;

    static {
        com.meituan.android.paladin.a.c(8989028740669608939L);
    }

    public MuxerFormatHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13982923)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13982923);
            return;
        }
        // Orientation starts at 90 until a caller changes the field.
        orientation = 90;
    }

    public void setOutputFormat(QueuedMuxer.SampleType sampleType, MediaFormat format) {
        if (PatchProxy.isSupport(new Object[]{sampleType, format}, this, changeQuickRedirect, 14848340)) {
            PatchProxy.accessDispatch(new Object[]{sampleType, format}, this, changeQuickRedirect, 14848340);
            return;
        }
        Logger16.getInstance().print(TAG, "setOutputFormat SampleType = " + sampleType);
        switch (sampleType) {
            case VIDEO:
                // hasVideoFormat is set together with videoFormat, so the flag is true exactly
                // when a video format has been stored.
                if (videoFormat == null) {
                    videoFormat = format;
                    hasVideoFormat = true;
                } else {
                    onDuplicateVideoFormat();
                }
                break;
            case AUDIO:
                if (audioFormat == null) {
                    audioFormat = format;
                    // Both values come from the first audio format only and stay 0 until one
                    // arrives.
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    hasAudioFormat = true;
                } else {
                    onDuplicateAudioFormat();
                }
                break;
            default:
                // Any sample type other than VIDEO or AUDIO ends in a RuntimeException naming it.
                throw new RuntimeException("Sample Type (" + sampleType + ") not supported");
        }
    }

    private void onDuplicateAudioFormat() {

    }

    private void onDuplicateVideoFormat() {

    }
}
