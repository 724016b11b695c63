/*
 * Wraps a native speech synthesis engine. init hands the model and config bytes to native code,
 * the voice, language and parameter setters configure it, and startSynthesisVoice runs one
 * synthesis call and reports its start, completion or failure to the IEmbedEngineListener.
 * onGetVoiceData and onFailed are callback entry points: they pass audio chunks to the listener
 * and record errorMassage and completeSuccess during a synthesis. init, the setters and
 * startSynthesisVoice share the object lock, so they run one at a time.
 */
package com.meituan.ai.speech.fusetts.embed.engine;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.android.cipstorage.CIPStorageCenter;

import unnamed.FuseTtsConfig;
import unnamed.SpeechSdkConfig;
import unnamed.TtsFuseLogger;
import unnamed.TtsSynthesisParams;

/**
 * Java与原生引擎交互代码
 * 该类禁止进行混淆
 */
@Keep
public class EmbedTTS {

    public static final String TAG = "EmbedTTS";
    public IEmbedEngineListener listener;

    public boolean completeSuccess;
    public boolean isEngineInitSuccess;
    public String errorMassage;// 仅用于错误提示

    public EmbedTTS() {
        completeSuccess = false;
        isEngineInitSuccess = false;
        errorMassage = "";
    }

    /**
     * 引擎初始化
     *
     * @return 返回引擎初始化成功失败，0：成功
     */
    public synchronized int init(byte[] modelData, byte[] configData) {
        // 初始化
        int result = initEngine(modelData, modelData.length, configData, configData.length);
        // The debug switch is checked after initEngine has already run. With debugging enabled and
        // the stored "test_offline_engine_init_error" flag set to true, the method returns -1
        // without logging and leaves isEngineInitSuccess unchanged. Both arrays must be non-null,
        // because their lengths are read.
        if (FuseTtsConfig.INSTANCE.isDebugEnabled() && CIPStorageCenter
                .instance(TTSManager.Companion.getInstance().getContext(), SpeechSdkConfig.getSdkName())
                .getBoolean("test_offline_engine_init_error", false)) {
            return -1;
        }
        TtsFuseLogger.INSTANCE.logSessionless(TAG, "[init] " + result);
        isEngineInitSuccess = result == 0;

        return result;
    }

    public boolean isEngineCanSynthesis() {
        // Synthesis is possible only when init returned 0 and the native status is currently 0.
        return isEngineInitSuccess && getStatus() == 0;
    }

    public boolean isEngineInitSuccess() {
        return isEngineInitSuccess;
    }

    /**
     * 获取当前引擎版本
     *
     * @return 返回引擎版本
     */
    public String getEngineVersion() {
        return getVersion();
    }

    /**
     * 引擎异常回调
     *
     * @param errno 异常原因代码
     */
    public void onFailed(int errno, String message) {
        errorMassage = message;
        TtsFuseLogger.INSTANCE.logSessionless(TAG, "[Failed]code=" + errno + "，message=" + message);

        completeSuccess = false;
    }

    public synchronized int setEngineVoiceName(byte[] bVoiceName) {
        TtsFuseLogger.INSTANCE.logSessionless(TAG, "setEngineVoiceName");
        // Native code receives the array together with its length; a null array throws before the
        // native call.
        return setVoiceName(bVoiceName, bVoiceName.length);

    }

    public synchronized int setEngineLanguage(byte[] bLanguage) {
        TtsFuseLogger.INSTANCE.logSessionless(TAG, "setEngineVoiceName");

        return setLanguage(bLanguage, bLanguage.length);
    }

    public synchronized void setEngineParams(double pitch, double volume, double speed) {
        TtsFuseLogger.INSTANCE.logSessionless(TAG, "setEngineParams");
        setParams(pitch, volume, speed);
    }

    /**
     * 开始合成声音，合成数据通过回调返回
     */
    public synchronized void startSynthesisVoice(TtsSynthesisParams ttsSynthesisParams) {
        // A null request returns at once, and the listener hears nothing, not even a start.
        if (ttsSynthesisParams == null) {
            return;
        }
        String text = ttsSynthesisParams.getText();

        if (listener != null) {
            listener.engineSynthesisStart(ttsSynthesisParams);
        }
        TtsFuseLogger.INSTANCE.logWithSession(TAG, "startSynthesisVoice start text=" + text, ttsSynthesisParams);
        // Cleared before each call so that only a message set through onFailed during this
        // synthesis is passed on. If none arrives, the failure text falls back to a fixed string.
        errorMassage = "";
        int errorCode = synthesisVoice(text);
        // 返回 0 或 105005 均视为合成完成
        boolean complete = (errorCode == 0) || (errorCode == 105005);

        // This overwrites whatever onFailed or onGetVoiceData set during the call, so after return
        // completeSuccess reflects only the native return code.
        completeSuccess = complete;

        if (listener != null) {
            if (complete) {
                listener.engineSynthesisComplete(ttsSynthesisParams, true);
            } else {
                listener.engineSynthesisFailed(ttsSynthesisParams, errorCode, TextUtils.isEmpty(errorMassage) ? "engine synthesis error" : errorMassage);
            }
        }
        TtsFuseLogger.INSTANCE.logWithSession(TAG, "startSynthesisVoice end text " + text + " ret=" + errorCode, ttsSynthesisParams);
    }

    /**
     * 取消合成
     */
    public void stopEngineSynthesis(TtsSynthesisParams ttsSynthesisParams) {
        TtsFuseLogger.INSTANCE.logWithSession(TAG, "stopEngineSynthesis", ttsSynthesisParams);
        // Does not take the lock held by startSynthesisVoice, so it can interrupt a synthesis
        // call running on another thread.
        stop();
    }

    /**
     * 合成数据返回
     */
    public void onGetVoiceData(int errCode, byte[] data, double duration, int index) {
        if (listener != null) {
            // The final-chunk flag passed on is true only for index 1. That index also sets
            // completeSuccess, while other indexes leave it unchanged.
            listener.engineSynthesisReceiveData(errCode, data, duration, index == 1);
        }
        if (index == 1) {
            completeSuccess = true;
        }
    }

    public void setEmbedEngineListener(IEmbedEngineListener listener) {
        this.listener = listener;
    }

    @Keep
    private native void setEngineLogPath(String path);

    @Keep
    private native String getVersion();

    @Keep
    private native int getStatus();

    @Keep
    private native int initEngine(byte[] modelData, int modelDataLength, byte[] configData, int configDataLength);

    @Keep
    private native int synthesisVoice(String text);

    @Keep
    private native void stop();

    @Keep
    private native void setParams(double pitch, double volume, double speed);

    @Keep
    private native int setLanguage(byte[] bLanguage, int len);

    @Keep
    private native int setVoiceName(byte[] bVoiceName, int len);
}
