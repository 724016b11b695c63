/*
 * Declares a recorder whose methods match android.media.MediaRecorder's setup and lifecycle calls,
 * with setCamera taking this program's CameraSource. The annotation puts the whole interface under
 * the microphone permission. The IllegalStateException declarations follow MediaRecorder's call
 * order: choose the sources, then the output format, then the encoders and output file, then call
 * prepare(), start() and stop(), and finish with reset() or release().
 */
package unnamed;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.Surface;

import com.meituan.android.privacy.interfaces.RequiresPermission;

import java.io.IOException;

@RequiresPermission("Microphone")
public interface AudioRecorder {

    void reset();

    void setOutputFile(String path) throws IllegalStateException;

    void setCamera(CameraSource camera);

    void setAudioEncoder(int encoder) throws IllegalStateException;

    void setAudioChannels(int channels);

    void setAudioEncodingBitRate(int bitRate);

    void setAudioSamplingRate(int rate) throws IllegalArgumentException;

    void setAudioSource(int type);

    void setLocation(float latitude, float longitude);

    void setMaxDuration(int maxDuration) throws IllegalStateException;

    void setMaxFileSize(long maxFileSize) throws IllegalArgumentException;

    void setOnErrorListener(MediaRecorder.OnErrorListener listener);

    void setOnInfoListener(MediaRecorder.OnInfoListener listener);

    void setOrientationHint(int degrees);

    void setOutputFormat(int format) throws IllegalStateException;

    void setPreviewDisplay(Surface sf);

    void setProfile(CamcorderProfile profile);

    void setVideoEncoder(int videoEncoding) throws IllegalStateException;

    void setVideoEncodingBitRate(int bitRate) throws IllegalStateException;

    void setVideoSource(int source);

    void setVideoFrameRate(int rate) throws IllegalStateException;

    void setVideoSize(int w, int h) throws IllegalStateException;

    void prepare() throws IllegalStateException, IOException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void release();

    int getMaxAmplitude() throws IllegalStateException;
}
