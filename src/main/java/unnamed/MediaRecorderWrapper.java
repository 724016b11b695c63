/*
 * Adapts android.media.MediaRecorder to the AudioRecorder interface: the constructor creates one
 * recorder, and every other method forwards its arguments unchanged to the same-named
 * MediaRecorder method. Each method, constructor included, first asks PatchProxy whether the
 * changeQuickRedirect redirect claims it and, if so, runs that instead. The wrapper keeps no state
 * of its own, so the recorder's state machine applies as is: sources first, then output format,
 * then encoders, sizes, rates and output file, then prepare(), start(), stop(), and finally
 * reset() or release(). Calls out of that order throw IllegalStateException from the recorder.
 */
package unnamed;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class MediaRecorderWrapper implements AudioRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5430986782266264954L);
    }

    /**
     * Public, so callers can reach the underlying recorder directly without going through the
     * redirect checks.
     */
    @SuppressWarnings("deprecation")
    public MediaRecorder recorder;

    /**
     * The recorder is created here, and this class creates no other, so once release() has run a
     * new wrapper is needed to record again.
     */
    @SuppressWarnings("deprecation")
    public MediaRecorderWrapper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2272137)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2272137);
            return;
        }
        recorder = new MediaRecorder();

    }

    /**
     * Hands over the camera from CameraSource.getCamera(); a null camera argument throws
     * NullPointerException before the recorder is touched, and this must precede prepare().
     */
    @Override
    public void setCamera(CameraSource camera) {
        if (PatchProxy.isSupport(new Object[]{camera}, this, changeQuickRedirect, 8743187)) {
            PatchProxy.accessDispatch(new Object[]{camera}, this, changeQuickRedirect, 8743187);
            return;
        }
        recorder.setCamera(camera.getCamera());
    }

    @Override
    public void setOnErrorListener(MediaRecorder.OnErrorListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 13228222)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 13228222);
            return;
        }
        recorder.setOnErrorListener(listener);
    }

    /**
     * Must come before setOutputFormat, and a source must be set before its encoder.
     */
    @Override
    public void setAudioSource(int audioSource) {
        if (PatchProxy.isSupport(new Object[]{audioSource}, this, changeQuickRedirect, 8100386)) {
            PatchProxy.accessDispatch(new Object[]{audioSource}, this, changeQuickRedirect, 8100386);
            return;
        }
        recorder.setAudioSource(audioSource);
    }

    /**
     * Valid only after the sources are set and before prepare(); encoders, video size and frame
     * rate must come after it.
     */
    @Override
    public void setOutputFormat(int outputFormat) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{outputFormat}, this, changeQuickRedirect, 6342107)) {
            PatchProxy.accessDispatch(new Object[]{outputFormat}, this, changeQuickRedirect, 6342107);
            return;
        }
        recorder.setOutputFormat(outputFormat);
    }

    @Override
    public void setVideoSource(int videoSource) {
        if (PatchProxy.isSupport(new Object[]{videoSource}, this, changeQuickRedirect, 14132320)) {
            PatchProxy.accessDispatch(new Object[]{videoSource}, this, changeQuickRedirect, 14132320);
            return;
        }
        recorder.setVideoSource(videoSource);

    }

    /**
     * When the limit is reached, recording stops and the OnInfoListener passed to
     * setOnInfoListener is told; zero or a negative value disables the limit.
     */
    @Override
    public void setMaxFileSize(long maxFileSize) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{maxFileSize}, this, changeQuickRedirect, 13257217)) {
            PatchProxy.accessDispatch(new Object[]{maxFileSize}, this, changeQuickRedirect, 13257217);
            return;
        }
        recorder.setMaxFileSize(maxFileSize);
    }

    @Override
    public void setAudioEncoder(int audioEncoder) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{audioEncoder}, this, changeQuickRedirect, 10547472)) {
            PatchProxy.accessDispatch(new Object[]{audioEncoder}, this, changeQuickRedirect, 10547472);
            return;
        }
        recorder.setAudioEncoder(audioEncoder);
    }

    @Override
    public void setVideoEncoder(int videoEncoder) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{videoEncoder}, this, changeQuickRedirect, 4330132)) {
            PatchProxy.accessDispatch(new Object[]{videoEncoder}, this, changeQuickRedirect, 4330132);
            return;
        }
        recorder.setVideoEncoder(videoEncoder);
    }

    @Override
    public void setAudioEncodingBitRate(int audioEncodingBitRate) {
        if (PatchProxy.isSupport(new Object[]{audioEncodingBitRate}, this, changeQuickRedirect, 621159)) {
            PatchProxy.accessDispatch(new Object[]{audioEncodingBitRate}, this, changeQuickRedirect, 621159);
            return;
        }
        recorder.setAudioEncodingBitRate(audioEncodingBitRate);
    }

    /**
     * Applies the profile's output format, encoders, sizes and rates in one call, so it stands in
     * for those separate setters and needs the sources already set.
     */
    @Override
    public void setProfile(CamcorderProfile profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, changeQuickRedirect, 367827)) {
            PatchProxy.accessDispatch(new Object[]{profile}, this, changeQuickRedirect, 367827);
            return;
        }
        recorder.setProfile(profile);
    }

    @Override
    public void setVideoFrameRate(int videoFrameRate) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{videoFrameRate}, this, changeQuickRedirect, 8338099)) {
            PatchProxy.accessDispatch(new Object[]{videoFrameRate}, this, changeQuickRedirect, 8338099);
            return;
        }
        recorder.setVideoFrameRate(videoFrameRate);
    }

    /**
     * Latitude must lie within -90..90 and longitude within -180..180, otherwise the recorder
     * throws IllegalArgumentException.
     */
    @Override
    public void setLocation(float latitude, float longitude) {
        if (PatchProxy.isSupport(new Object[]{latitude, longitude}, this, changeQuickRedirect, 12895714)) {
            PatchProxy.accessDispatch(new Object[]{latitude, longitude}, this, changeQuickRedirect, 12895714);
            return;
        }
        recorder.setLocation(latitude, longitude);
    }

    @Override
    public void setAudioSamplingRate(int audioSamplingRate) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{audioSamplingRate}, this, changeQuickRedirect, 780130)) {
            PatchProxy.accessDispatch(new Object[]{audioSamplingRate}, this, changeQuickRedirect, 780130);
            return;
        }
        recorder.setAudioSamplingRate(audioSamplingRate);
    }

    @Override
    public void setOnInfoListener(MediaRecorder.OnInfoListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 15855961)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 15855961);
            return;
        }
        recorder.setOnInfoListener(listener);
    }

    @Override
    public void setPreviewDisplay(Surface surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, 9783150)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, 9783150);
            return;
        }
        recorder.setPreviewDisplay(surface);
    }

    /**
     * Only 0, 90, 180 or 270 are accepted; the value is stored as a hint in the output rather than
     * rotating frames, and it must precede prepare().
     */
    @Override
    public void setOrientationHint(int degrees) {
        if (PatchProxy.isSupport(new Object[]{degrees}, this, changeQuickRedirect, 1114667)) {
            PatchProxy.accessDispatch(new Object[]{degrees}, this, changeQuickRedirect, 1114667);
            return;
        }
        recorder.setOrientationHint(degrees);
    }

    /**
     * Checks the configuration collected so far and opens the output; an IOException from the
     * recorder reaches the caller, and nothing is retried.
     */
    @Override
    public void prepare() throws IllegalStateException, IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4266237)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4266237);
            return;
        }
        recorder.prepare();
    }

    @Override
    public void setVideoEncodingBitRate(int videoEncodingBitRate) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{videoEncodingBitRate}, this, changeQuickRedirect, 16413293)) {
            PatchProxy.accessDispatch(new Object[]{videoEncodingBitRate}, this, changeQuickRedirect, 16413293);
            return;
        }
        recorder.setVideoEncodingBitRate(videoEncodingBitRate);

    }

    /**
     * Returns the peak sampled since the previous call, so the first call after start() gives 0; a
     * redirect result is unboxed from Integer.
     */
    @Override
    public int getMaxAmplitude() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5348614)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5348614);
        }
        return recorder.getMaxAmplitude();
    }

    /**
     * Frees the native recorder, but the same object stays in the field, so any later call through
     * this wrapper fails.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6118219)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6118219);
            return;
        }
        recorder.release();
    }

    /**
     * Returns the recorder to its idle state so it can be configured again, unlike release().
     */
    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8994747)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8994747);
            return;
        }
        recorder.reset();
    }

    @Override
    public void setAudioChannels(int numChannels) {
        if (PatchProxy.isSupport(new Object[]{numChannels}, this, changeQuickRedirect, 7212330)) {
            PatchProxy.accessDispatch(new Object[]{numChannels}, this, changeQuickRedirect, 7212330);
            return;
        }
        recorder.setAudioChannels(numChannels);
    }

    @Override
    public void setVideoSize(int width, int height) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, 15163074)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, 15163074);
            return;
        }
        recorder.setVideoSize(width, height);
    }

    /**
     * Requires a successful prepare() beforehand.
     */
    @Override
    public void start() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2567013)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2567013);
            return;
        }
        recorder.start();
    }

    /**
     * Throws RuntimeException if called right after start(), before any data was recorded, and the
     * output file is then unusable.
     */
    @Override
    public void stop() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16050854)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16050854);
            return;
        }
        recorder.stop();
    }

    /**
     * Same listener behaviour as setMaxFileSize when the duration limit is reached; zero or a
     * negative value disables it.
     */
    @Override
    public void setMaxDuration(int maxDurationMs) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{maxDurationMs}, this, changeQuickRedirect, 15784435)) {
            PatchProxy.accessDispatch(new Object[]{maxDurationMs}, this, changeQuickRedirect, 15784435);
            return;
        }
        recorder.setMaxDuration(maxDurationMs);
    }

    /**
     * Must be set after setOutputFormat and before prepare().
     */
    @Override
    public void setOutputFile(String path) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 3946513)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 3946513);
            return;
        }
        recorder.setOutputFile(path);
    }
}
