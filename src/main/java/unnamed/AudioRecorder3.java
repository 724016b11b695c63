/*
 * Singleton that records 44.1 kHz 16-bit PCM from the default audio source and feeds it to an AAC
 * encoder writing to a caller-chosen file, reporting progress through RecordCallback. startRecord
 * claims the recorder under the instance lock by setting starting, then hands a task to the KNB
 * thread pool. That task builds the AudioRecord, clears starting, prepares the file, starts
 * capture, calls onStart, sets recording and loops reading chunks into the encoder. stopRecord,
 * under the same lock, clears recording so the loop exits, stops and releases the AudioRecord and
 * reports the elapsed time. The finally step of the task releases whatever a failed start left
 * behind.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.annotation.NonNull;

import com.dianping.titans.utils.TitansReporter;
import com.sankuai.meituan.android.knb.KNBRuntime;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRecorder3 {
    private AudioRecord audioRecord;
    private File outputFile;
    private AacEncoder encoder;
    /**
     * Written by stopRecord and read by the capture loop on a pool thread; volatile makes the
     * cleared value visible so the loop ends.
     */
    private volatile boolean recording;
    /**
     * True from startRecord until the task has built its AudioRecord; it blocks a second start in
     * the gap before audioRecord is set.
     */
    private boolean starting;
    /**
     * Wall-clock time since the first read, refreshed after each non-empty chunk; stopRecord
     * reports it in whole seconds, so 2750 ms is reported as 2.
     */
    private long recordedMillis;

    /**
     * Holder idiom: class initialisation creates the single instance on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final AudioRecorder3 instance = new AudioRecorder3();

        static AudioRecorder3 getInstance() {
            return instance;
        }
    }

    static {
        com.meituan.android.paladin.a.c(-3729538756038131661L);
    }

    /**
     * 录音回调接口
     */
    public interface RecordCallback {
        /**
         * 开始录音
         */
        void onStart();

        /**
         * 录音完成
         *
         * @param recordFile 录音文件
         */
        void onCompleted(File recordFile, long recordedMillis);

        /**
         * 录音失败
         *
         * @param errMsg 报错信息
         */
        void onFail(String errMsg, int errCode);
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static AudioRecorder3 getInstance() {
        return InstanceHolder.getInstance();
    }

    private AudioRecorder3() {
    }

    /**
     * A non-null arg is applied with msg as the format string; the second logger always receives
     * msg unformatted.
     */
    public static void logMessage(String msg, Object arg) {
        if (arg == null) {
            TitansReporter.webviewLog("KNBAudioManager", msg);
        } else {
            TitansReporter.webviewLog("KNBAudioManager", String.format(msg, arg));
        }
        ErrorLogger2.logWithTag(AudioRecorder3.class.getCanonicalName(), msg);
    }


    /**
     * The third configure2 argument evaluates to 705600. When the encoder reports it has finished,
     * the listener releases it.
     */
    private void initEncoder() {
        synchronized (AudioRecorder3.this) {
            encoder = AacEncoder.create();
            encoder.setOutputPath(outputFile.getAbsolutePath())
                    .configure2(44100, 1, 44100 * 2 * 8);
            encoder.prepare();
            encoder.start10();
            encoder.setListener(new AacEncoder.EncodeListener() {
                @Override
                public void onEncodeFinished() {
                    encoder.release();
                }
            });
        }
    }

    /**
     * Rejects the call with 3251 while an AudioRecord is still held or a start is pending. Capture runs on the KNB
     * thread pool, so this method returns before onStart or any failure is reported.
     */
    public void startRecord(@NonNull final RecordCallback callback, @NonNull final File outputFile) {
        // Checking and setting starting under one lock keeps two concurrent calls from both
        // passing the check. outputFile is stored before the task is queued because the task reads
        // the field.
        synchronized (AudioRecorder3.this) {
            if (starting || audioRecord != null) {
                callback.onFail("already recording", 3251);
                return;
            }
            this.outputFile = outputFile;
            starting = true;
            Runnable run = createRecordTask(callback);
            runInBackground(run);
        }
    }

    private void runInBackground(Runnable runnable) {
        KNBRuntime.getRuntime().executeOnThreadPool(runnable);
    }

    /**
     * Runs after every outcome of the task. A null record means construction threw, so only
     * starting is reset. Otherwise the recorder is released only if it is still the current one.
     * After a normal stop, stopRecord has already nulled audioRecord, so nothing happens.
     */
    private synchronized void clearFailedStart(AudioRecord record) {
        if (record == null) {
            starting = false;
        } else if (audioRecord == record) {
            recording = false;
            record.release();
            audioRecord = null;
        }
    }


    @NonNull
    private Runnable createRecordTask(@NonNull final RecordCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                int sampleRate = 44100;
                int format = AudioFormat.ENCODING_PCM_16BIT;
                // At least 2048. The value serves both as the AudioRecord buffer size in bytes and
                // as the length of the short read array.
                int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, format), 2048);
                AudioRecord record = null;
                try {

                    // API 23 and above use the builder; older releases use the constructor with
                    // the same parameters.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AudioFormat audioFormat = new AudioFormat.Builder().setEncoding(format)
                                .setSampleRate(sampleRate)
                                .setChannelMask(AudioFormat.CHANNEL_IN_DEFAULT)
                                .build();
                        audioRecord = new AudioRecord.Builder()
                                .setAudioSource(MediaRecorder.AudioSource.DEFAULT)
                                .setAudioFormat(audioFormat)//录制参数
                                .setBufferSizeInBytes(bufferSize)//数据写入缓冲区大小。
                                .build();
                    } else {
                        audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate,
                                AudioFormat.CHANNEL_IN_DEFAULT, format, bufferSize);
                    }
                    // From here audioRecord is non-null, which keeps rejecting new starts after
                    // starting is cleared.
                    synchronized (AudioRecorder3.this) {
                        record = audioRecord;
                        starting = false;
                    }
                    // A failed directory or file creation reports 3253 or 3254 and returns;
                    // finally then releases the recorder.
                    if (!outputFile.getParentFile().exists() && !outputFile.getParentFile().mkdirs()) {
                        callback.onFail("make audio dir fail", 3253);
                        return;
                    }
                    if (!outputFile.exists() && !outputFile.createNewFile()) {
                        callback.onFail("make audio file fail", 3254);
                        return;
                    }

                    // Capture starts before onStart, so the callback fires only once the recorder
                    // is running. An IllegalStateException here is reported as 3252.
                    audioRecord.startRecording();

                    callback.onStart();

                    // Until this point stopRecord sees recording as false and answers 3257.
                    recording = true;

                    initEncoder();
                    // The buffer holds bufferSize shorts; each chunk read needs twice as many
                    // bytes as shorts. For example, 2048 shorts become 4096 little-endian bytes.
                    short[] data = new short[bufferSize];
                    long startMillis = System.currentTimeMillis();
                    while (recording) {
                        // Reads from the local copy. Zero or negative results are skipped and the
                        // loop tries again.
                        int audioReadSize = record.read(data, 0, data.length);
                        if (audioReadSize > 0) {
                            byte[] audioData = new byte[2 * audioReadSize];
                            ByteBuffer.wrap(audioData)
                                    .order(ByteOrder.LITTLE_ENDIAN)
                                    .asShortBuffer()
                                    .put(data, 0, audioReadSize);
                            encoder.queuePcm(audioData);
                            recordedMillis = System.currentTimeMillis() - startMillis;
                        }
                    }
                } catch (IllegalStateException e) {
                    outputFile.delete();
                    callback.onFail(e.getMessage(), 3252);
                    logMessage("startRecord wrong state，errMsg=" + e.getMessage(), null);
                } catch (Exception e) {
                    outputFile.delete();
                    callback.onFail(e.getMessage(), 3250);
                    logMessage("startRecord errMsg=" + e.getMessage(), null);
                } finally {
                    clearFailedStart(record);
                }
            }
        };
    }

    /**
     * 停止录音
     */
    public void stopRecord(RecordCallback callback) {
        // Codes: 3258 when no recorder is held, 3257 when one exists but capture has not started
        // yet, and 3259 when stop or release throws. Clearing recording first ends the capture
        // loop.
        synchronized (AudioRecorder3.this) {
            if (audioRecord != null) {
                try {
                    if (recording) {
                        recording = false;
                        audioRecord.stop();
                        audioRecord.release();
                        audioRecord = null;
                        if (callback != null) {
                            callback.onCompleted(outputFile, recordedMillis / 1000);
                        }
                        if (encoder != null) {
                            encoder.setRunning(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail("wrong state ", 3257);
                        }
                    }

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail(e.getMessage(), 3259);
                    }
                }

            } else {
                if (callback != null) {
                    callback.onFail("no init", 3258);
                }
            }
        }
    }

}
