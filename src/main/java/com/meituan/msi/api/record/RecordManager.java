package com.meituan.msi.api.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The one audio recording of the process (obfuscated method names kept as its callers use them):
 * {@link #b()} starts it, {@link #c()} stops it, {@link #d()} pauses and {@link #e()} resumes. The recording
 * is set up with {@link #configure}: PCM from the microphone, passed through the processor (an encoder) when
 * one is given, and written to the output file.
 */
public final class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private String outputPath;
    private RecordProcessor processor;

    private volatile boolean recording;
    private volatile boolean paused;
    private Thread worker;

    public static RecordManager a() {
        return INSTANCE;
    }

    /** Sets up the next recording. */
    public synchronized void configure(int sampleRate, boolean stereo, String outputPath, RecordProcessor processor) {
        this.sampleRate = sampleRate;
        this.channelConfig = stereo ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        this.outputPath = outputPath;
        this.processor = processor;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Starts recording; does nothing while a recording runs or when no output is set. */
    public synchronized void b() {
        if (recording || outputPath == null) {
            return;
        }
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT), 2048);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            com.meituan.msi.log.a.a("RecordManager, create AudioRecord failed: " + e.getMessage());
            return;
        }
        final String path = outputPath;
        final RecordProcessor encoder = processor;
        recording = true;
        paused = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                record(audioRecord, bufferSize, path, encoder);
            }
        }, "msi-record");
        worker.start();
    }

    /** Stops the recording and finishes the output. */
    public synchronized void c() {
        recording = false;
        paused = false;
        Thread running = worker;
        worker = null;
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Pauses: audio is still read but not written. */
    public void d() {
        if (recording) {
            paused = true;
        }
    }

    public void e() {
        paused = false;
    }

    private void record(AudioRecord audioRecord, int bufferSize, String path, RecordProcessor encoder) {
        byte[] buffer = new byte[bufferSize];
        try (OutputStream out = new FileOutputStream(path)) {
            audioRecord.startRecording();
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0 || paused) {
                    continue;
                }
                byte[] chunk = new byte[read];
                System.arraycopy(buffer, 0, chunk, 0, read);
                byte[] data = encoder != null ? encoder.encode(chunk) : chunk;
                if (data != null) {
                    out.write(data);
                }
            }
        } catch (Exception e) {
            com.meituan.msi.log.a.a("RecordManager, recording failed: " + e.getMessage());
        } finally {
            recording = false;
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioRecord.release();
            if (encoder != null) {
                encoder.release();
            }
        }
    }
}
