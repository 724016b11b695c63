package com.meituan.ai.speech.sdk.helper;

import android.content.Context;

import com.meituan.ai.speech.base.environment.IAsrEnvironment;
import com.meituan.ai.speech.base.sdk.AsrConfig;
import com.meituan.ai.speech.base.sdk.RecogCallback;
import com.meituan.ai.speech.sdk.record.RecordConfig;

import java.util.UUID;

/**
 * Records from the microphone and streams it to the speech recognition service, one session at a
 * time. Stand-in: the recognition service and its engine are not part of this build, so a session
 * that starts is answered at once with failed(ERROR_SERVICE_UNAVAILABLE); init and the session
 * bookkeeping work as usual.
 */
public class AudioRecordHelper {

    /** failed()'s code when init has not run. */
    public static final int ERROR_NOT_INIT = -1;
    /** failed()'s code: the recognition service can't be reached from this build. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -2;

    public static final Companion Companion = new Companion();

    private static volatile AudioRecordHelper sInstance;

    private volatile Context appContext;
    private volatile IAsrEnvironment environment;
    private volatile String sessionId;

    /** The shared helper. */
    public static final class Companion {
        private Companion() {
        }

        public AudioRecordHelper getInstance() {
            if (sInstance == null) {
                synchronized (AudioRecordHelper.class) {
                    if (sInstance == null) {
                        sInstance = new AudioRecordHelper();
                    }
                }
            }
            return sInstance;
        }
    }

    public void init(Context context, IAsrEnvironment environment) {
        this.appContext = context == null ? null : context.getApplicationContext();
        this.environment = environment;
    }

    public void startListening(Context context, String appKey, AsrConfig asrConfig, RecordConfig recordConfig,
                               RecogCallback callback) {
        String id = UUID.randomUUID().toString();
        sessionId = id;
        if (callback == null) {
            return;
        }
        callback.start(id);
        sessionId = null;
        if (environment == null) {
            callback.failed(id, ERROR_NOT_INIT, "speech recognizer is not initialised");
        } else {
            callback.failed(id, ERROR_SERVICE_UNAVAILABLE, "speech recognition service is not available");
        }
    }

    /** Ends the running session, if any. */
    public void stopListening() {
        sessionId = null;
    }

    /** Ends the session and forgets init; init must run again before the next session. */
    public void destroy() {
        sessionId = null;
        environment = null;
        appContext = null;
    }
}
