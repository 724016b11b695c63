package com.meituan.ai.speech.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.ai.speech.base.log.SPLogLevel;
import com.meituan.ai.speech.base.sdk.AsrConfig;
import com.meituan.ai.speech.base.sdk.ISpeechRecognizerV2;
import com.meituan.ai.speech.base.sdk.RecogCallback;

/**
 * The speech recognizer of the ASR SDK. It keeps the credentials and the registration that the
 * recognition service asks for. The recognition service and its engine are not part of this build
 * (as {@link com.meituan.ai.speech.sdk.helper.AudioRecordHelper}), so a session that starts is
 * answered at once with failed: {@link #ERROR_NOT_REGISTERED} before register and auth params,
 * else {@link #ERROR_SERVICE_UNAVAILABLE}.
 */
public class SpeechRecognizer implements ISpeechRecognizerV2 {

    /** failed()'s code when the recognizer has no credentials or was not registered. */
    public static final int ERROR_NOT_REGISTERED = -101;
    /** failed()'s code: the recognition service can't be reached from this build. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -2;

    /** The shared recognizer, set by whoever builds one for the app (the ASR init calls). */
    public static SpeechRecognizer instance = new SpeechRecognizer();

    private String uuid;
    private int catAppId;
    private SPLogLevel logLevel = SPLogLevel.NONE;
    private Context appContext;
    private String appKey;
    private String secretKey;
    private boolean registered;
    private int transferAudioSize;

    public SpeechRecognizer() {
    }

    public String getUUID() {
        return uuid;
    }

    public int getCatAppId() {
        return catAppId;
    }

    public SPLogLevel getLogLevel() {
        return logLevel;
    }

    public boolean isRegistered() {
        return registered;
    }

    @Override
    public int getTransferAudioSize() {
        return transferAudioSize;
    }

    @Override
    public void setTransferAudioSize(int size) {
        transferAudioSize = size;
    }

    @Override
    public void appendAuthParams(String appKey, String secretKey) {
        this.appKey = appKey;
        this.secretKey = secretKey;
    }

    /** Registers the device (uuid) for appKey; the keys must have been given by appendAuthParams. */
    @Override
    public void register(Context context, String uuid, String appKey) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (!TextUtils.isEmpty(uuid)) {
            this.uuid = uuid;
        }
        registered = appContext != null && !TextUtils.isEmpty(appKey) && TextUtils.equals(appKey, this.appKey)
                && !TextUtils.isEmpty(secretKey);
    }

    @Override
    public void start(Context context, String appKey, String sessionId, AsrConfig asrConfig, RecogCallback callback) {
        if (callback == null) {
            return;
        }
        callback.start(sessionId);
        if (!registered || !TextUtils.equals(appKey, this.appKey)) {
            callback.failed(sessionId, ERROR_NOT_REGISTERED, "speech recognizer is not registered for " + appKey);
        } else {
            callback.failed(sessionId, ERROR_SERVICE_UNAVAILABLE, "speech recognition service is not available");
        }
    }

    public static class Builder {
        private String uuid;
        private int catAppId;
        private SPLogLevel logLevel = SPLogLevel.NONE;

        public Builder setUUID(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setCatAppId(int catAppId) {
            this.catAppId = catAppId;
            return this;
        }

        public Builder setLog(SPLogLevel logLevel) {
            this.logLevel = logLevel == null ? SPLogLevel.NONE : logLevel;
            return this;
        }

        /** Builds the recognizer and makes it the shared {@link #instance}, which sessions start on. */
        public SpeechRecognizer build(Context context) {
            SpeechRecognizer recognizer = new SpeechRecognizer();
            recognizer.uuid = uuid;
            recognizer.catAppId = catAppId;
            recognizer.logLevel = logLevel;
            recognizer.appContext = context == null ? null : context.getApplicationContext();
            instance = recognizer;
            return recognizer;
        }
    }
}
