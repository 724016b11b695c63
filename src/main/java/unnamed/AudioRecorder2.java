/*
 * Adapts Android's AudioRecord to the MicrophoneRecorder interface by holding one AudioRecord,
 * built from the constructor's arguments, and forwarding each call to it unchanged. Callers start
 * it, read samples as shorts or bytes, stop it and release it. Reads return AudioRecord's own
 * result: the count read or a negative error code.
 */
package unnamed;

import android.media.AudioRecord;
import android.support.annotation.NonNull;

public class AudioRecorder2 implements MicrophoneRecorder {
    public AudioRecord audioRecord;

    public AudioRecorder2(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) {
        // Construction can leave the recorder uninitialized instead of failing, and getState
        // reports that.
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
    }

    @Override
    public int getAudioSessionId() {
        return audioRecord.getAudioSessionId();
    }

    @Override
    public int readShorts(@NonNull short[] audioData, int offsetInShorts, int sizeInShorts) {
        return audioRecord.read(audioData, offsetInShorts, sizeInShorts);
    }

    @Override
    public void start() throws IllegalStateException {
        audioRecord.startRecording();
    }

    @Override
    public int getState() {
        return audioRecord.getState();
    }

    @Override
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        return audioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    @Override
    public void release() {
        audioRecord.release();
    }

    @Override
    public void stop() throws IllegalStateException {
        audioRecord.stop();
    }
}
