package com.meituan.ai.speech.asr.msi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.meituan.msi.bean.EmptyResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MsiContext;

/**
 * State of the MSI speech recognition API, shared by its calls: whether asrInit ran, the current
 * session (id, app key, privacy token), and the one microphone recording at a time (16 kHz mono
 * PCM), whose samples are kept per session when the caller asks for the audio.
 */
public class MsiASRSetting {

    public static final MsiASRSetting instance = new MsiASRSetting();

    public static final int SAMPLE_RATE = 16000;
    /** onError code when the microphone can't be opened. */
    public static final int ERROR_RECORD_START = -103;

    public volatile boolean init;
    public volatile String appKey;
    public volatile String sessionId;
    public volatile String privacySceneToken;
    public final AtomicBoolean isRecording = new AtomicBoolean(false);

    private final Map<String, List<Short>> cachedAudio = new ConcurrentHashMap<>();
    private AudioRecord audioRecord;
    private int bufferSize;
    private MsiContext recordingContext;

    private MsiASRSetting() {
    }

    /**
     * Opens the microphone for the session of msiContext. When it can't be opened, the call is
     * answered with an error, the recording flag is cleared and false is returned.
     */
    @SuppressLint("MissingPermission")
    public synchronized boolean startRecord(MsiContext msiContext) {
        releaseRecord();
        try {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            bufferSize = Math.max(minSize, SAMPLE_RATE / 10 * 2);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                throw new IllegalStateException("AudioRecord is not initialized");
            }
            record.startRecording();
            audioRecord = record;
            recordingContext = msiContext;
            return true;
        } catch (Throwable t) {
            isRecording.set(false);
            if (msiContext != null) {
                msiContext.onError(ERROR_RECORD_START, "Failed!录音启动失败: " + t.getMessage());
            }
            return false;
        }
    }

    /**
     * Reads the microphone until the recording is stopped; with cache set, the samples are kept
     * under the current session id for getCacheRecordData.
     */
    public void readRecordData(Context context, boolean cache) {
        AudioRecord record;
        String session;
        synchronized (this) {
            record = audioRecord;
            session = sessionId;
        }
        if (record == null) {
            return;
        }
        List<Short> samples = null;
        if (cache && session != null) {
            samples = new ArrayList<>();
            cachedAudio.put(session, samples);
        }
        short[] buffer = new short[Math.max(bufferSize / 2, 1)];
        try {
            while (isRecording.get()) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                if (samples != null) {
                    synchronized (samples) {
                        for (int i = 0; i < read; i++) {
                            samples.add(buffer[i]);
                        }
                    }
                }
                if (read == 0) {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            isRecording.set(false);
            synchronized (this) {
                if (audioRecord == record) {
                    releaseRecord();
                }
            }
        }
    }

    /**
     * Stops the recording, which ends the session; the recognizer answers the session's own call.
     * A call other than the recording one (asrEndRecognize) is answered with success.
     */
    public void stopRecordAndAsr(MsiContext msiContext) {
        MsiContext owner;
        synchronized (this) {
            owner = recordingContext;
            isRecording.set(false);
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
            }
        }
        if (msiContext != null && msiContext != owner) {
            msiContext.onSuccess(EmptyResponse.INSTANCE);
        }
    }

    /** The samples kept for sessionId, or null. */
    public List<Short> getCacheRecordData(String sessionId) {
        if (sessionId == null) {
            return null;
        }
        List<Short> samples = cachedAudio.get(sessionId);
        if (samples == null) {
            return null;
        }
        synchronized (samples) {
            return new ArrayList<>(samples);
        }
    }

    public void removeCacheRecordData(String sessionId) {
        if (sessionId != null) {
            cachedAudio.remove(sessionId);
        }
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        recordingContext = null;
    }
}
