/*
 * Describes a microphone capture source with start, stop and release, plus reads of audio into
 * short or byte arrays at a given offset and size; it is marked as requiring the Microphone
 * permission.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.RequiresPermission;

@RequiresPermission("Microphone")
public interface MicrophoneRecorder {

    int getState();

    void start() throws IllegalStateException;

    int getAudioSessionId();

    int readShorts(@NonNull short[] audioData, int offsetInShorts, int sizeInShorts);

    int read(byte[] audioData, int offsetInBytes, int sizeInBytes);

    void stop() throws IllegalStateException;

    void release();
}
