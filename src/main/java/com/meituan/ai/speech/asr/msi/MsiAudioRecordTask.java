/*
 * Runs one speech recognition session for an MsiContext caller. run() opens the recorder through
 * the shared MsiASRSetting instance and starts SpeechRecognizer with a callback that turns final
 * results, errors, partial text and voice levels into MsiContext results or "onASRTempResult"
 * events, then calls readRecordData. The public flags and mAsrConfig are read in run() and inside
 * the callbacks, so they must be set before the task runs. With isBackgroundAutoStop set, a
 * single-thread poller stops recording once the app leaves the foreground, and both the poller and
 * the overtime callback end it through the same synchronized helper.
 */
package com.meituan.ai.speech.asr.msi;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.ai.speech.base.net.data.RecogResult;
import com.meituan.ai.speech.base.sdk.AsrConfig;
import com.meituan.ai.speech.base.sdk.RecogCallback;
import com.meituan.ai.speech.base.utils.AppUtilsKt;
import com.meituan.ai.speech.sdk.SpeechRecognizer;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import unnamed.EventDispatcher;
import unnamed.MsiContext;

@Keep
public class MsiAudioRecordTask implements Runnable {

    public MsiContext msiContext;
    public boolean needDBCallback;
    public boolean isOvertimeAutoStop;
    public boolean isBackgroundAutoStop;
    public boolean isNeedCacheAudio;
    public AsrConfig mAsrConfig;

    public Context context;

    public ScheduledExecutorService scheduledExecutorService;

    public MsiAudioRecordTask(MsiContext msiContext, Context context) {
        this.msiContext = msiContext;
        this.context = context;
    }

    /**
     * Any earlier scheduler is shut down first, so a task has at most one poller. With a fixed
     * delay the first check runs after 1 second, and each later check starts 2 seconds after the
     * previous one finishes, so checks never overlap.
     */
    private synchronized void beginExecutorService() {
        endExecutorService();
        scheduledExecutorService = Jarvis.newSingleThreadScheduledExecutor("SpeechAsr-knbRecogStop");
        scheduledExecutorService.scheduleWithFixedDelay(() -> checkBackgroundAutoStop(),
                1,
                2,
                TimeUnit.SECONDS);
    }

    /**
     * Synchronized because it is reached from run(), the poller thread and the recognizer
     * callback. Setting the field to null makes a second call do nothing.
     */
    private synchronized void endExecutorService() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = null;
    }

    /**
     * Does nothing unless isBackgroundAutoStop is set. While recording is on and the app is not in
     * the foreground, it stops recording and recognition. Once recording has stopped by any route,
     * polling simply ends.
     */
    private void checkBackgroundAutoStop() {
        if (isBackgroundAutoStop) {
            if (MsiASRSetting.instance.isRecording.get()) {
                if (!AppUtilsKt.isAppForeground(context)) {
                    MsiASRSetting.instance.stopRecordAndAsr(msiContext);
                    endExecutorService();
                }
            } else {
                endExecutorService();
            }
        }
    }

    @Override
    public void run() {
        try {
            // When startRecord returns false, the task returns without reporting to msiContext and
            // no recognizer is started.
            if (!MsiASRSetting.instance.startRecord(msiContext)) return;
            SpeechRecognizer.instance.start(context, MsiASRSetting.instance.appKey, MsiASRSetting.instance.sessionId, mAsrConfig, new RecogCallback() {

                @Override
                public void start(String sessionID) {
                }

                @Override
                public void success(@NotNull String sessionID, @NotNull RecogResult recogResult) {
                    // A result is always delivered; if recogResult is null its fields keep their
                    // default values.
                    ASRRecognizeResult asrTaskResult = new ASRRecognizeResult();
                    if (recogResult != null) {
                        asrTaskResult.sessionId = recogResult.getSession_id();
                        asrTaskResult.text = recogResult.getText();
                        asrTaskResult.extendData = recogResult.getBiz_data();
                        if (isNeedCacheAudio) {
                            // The cached PCM for this session is taken and then removed, so each
                            // entry is handed out once.
                            asrTaskResult.audioPCMData = MsiASRSetting.instance.getCacheRecordData(sessionID);
                            MsiASRSetting.instance.removeCacheRecordData(sessionID);
                        }
                    }
                    msiContext.onSuccess(asrTaskResult);
                }

                @Override
                public void failed(String sessionID, int retCode, String retMsg) {
                    msiContext.onError(retCode, retMsg);
                }

                @Override
                public void tempResult(@NotNull String sessionID, @NotNull RecogResult tempResult) {
                    // Partial text goes out only when isIgnoreTempResult() returns 0. It is sent
                    // as code 3 with the session id, text and res_index, on the same event name
                    // the dB updates use.
                    if (mAsrConfig.isIgnoreTempResult() == 0) {
                        if (msiContext != null) {
                            EventDispatcher eventDispatcher = msiContext.getEventDispatcher();
                            if (eventDispatcher != null) {
                                try {
                                    ASRRecognizeTempResult asrRecognizeTempResult = new ASRRecognizeTempResult();
                                    asrRecognizeTempResult.code = 3;
                                    asrRecognizeTempResult.resAudioId = tempResult.getSession_id();
                                    asrRecognizeTempResult.text = tempResult.getText();
                                    asrRecognizeTempResult.resIndex = tempResult.getRes_index();
                                    eventDispatcher.notifyEvent("default", "onASRTempResult", asrRecognizeTempResult);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onVoiceDBSize(double db) {
                    if (needDBCallback) {
                        if (MsiAudioRecordTask.this.msiContext != null) {
                            EventDispatcher eventDispatcher = msiContext.getEventDispatcher();
                            if (eventDispatcher != null) {
                                try {
                                    ASRRecognizeTempResult asrRecognizeTempResult = new ASRRecognizeTempResult();
                                    // Code 2 marks a volume update that carries only db, so
                                    // receivers can tell it apart from code 3 text.
                                    asrRecognizeTempResult.code = 2;
                                    asrRecognizeTempResult.db = db;
                                    eventDispatcher.notifyEvent("default", "onASRTempResult", asrRecognizeTempResult);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onOvertimeClose(String sessionID) {
                    // Overtime closes the session only when isOvertimeAutoStop is set. The poller
                    // is ended here too, because recording has just been stopped.
                    if (isOvertimeAutoStop) {
                        MsiASRSetting.instance.stopRecordAndAsr(msiContext);
                        if (isBackgroundAutoStop)
                            endExecutorService();
                    }
                }
            });
            if (isBackgroundAutoStop) {
                beginExecutorService();
            }
            MsiASRSetting.instance.readRecordData(context, isNeedCacheAudio);

        } catch (Exception e) {
            // Any exception thrown while starting or reading is reported as code -1 with the
            // exception message, which may be null.
            msiContext.onError(-1, e.getMessage());
        }
    }
}
