package com.sankuai.merchant.voice.v2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.util.Log;

import com.sankuai.merchant.voice.v2.model.PlayErrorInfo;
import com.sankuai.merchant.voice.v2.model.Voice;
import com.sankuai.merchant.voice.v2.model.VoiceResultData;

import java.util.LinkedList;

import unnamed.VoiceEngine;
import unnamed.VoicePlayListener;

/**
 * 语音播报服务：按到达顺序逐条播报，每条交给 key 对应的引擎；结果经调用方给的 ResultReceiver
 * 送回（0 开始、1 完成、2 失败，Bundle 中 key_real_voice 为语音，key_voice_error 为失败原因）。
 * 队列播完后服务自行停止。
 */
public class VoicePlayService extends Service {

    private static final String TAG = "VoicePlayService";

    static final String EXTRA_VOICE = "key_voice";
    static final String EXTRA_RECEIVER = "key_receiver";

    static final int RESULT_START = 0;
    static final int RESULT_COMPLETE = 1;
    static final int RESULT_ERROR = 2;

    private final LinkedList<Request> queue = new LinkedList<>();
    private Request current;

    private static final class Request {
        final Voice voice;
        final ResultReceiver receiver;

        Request(Voice voice, ResultReceiver receiver) {
            this.voice = voice;
            this.receiver = receiver;
        }
    }

    /**
     * Must be called on the main thread. The listener may be null; then nothing is reported.
     */
    public static void start(Context context, Voice voice, VoicePlayManager.VoicePlayListener listener) {
        if (context == null || voice == null) {
            return;
        }
        Intent intent = new Intent(context, VoicePlayService.class);
        intent.putExtra(EXTRA_VOICE, voice);
        if (listener != null) {
            intent.putExtra(EXTRA_RECEIVER, listener);
        }
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // Background start limits: the voice can't be played now.
            Log.e(TAG, "start voice service failed", e);
            if (listener != null) {
                listener.send(RESULT_ERROR, resultBundle(voice, new PlayErrorInfo(VoiceResultData.FAILED_UNKNOWN)));
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Voice voice = intent.getParcelableExtra(EXTRA_VOICE);
            ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
            if (voice != null) {
                queue.add(new Request(voice, receiver));
            }
        }
        playNext();
        return START_NOT_STICKY;
    }

    private void playNext() {
        if (current != null) {
            return;
        }
        final Request request = queue.poll();
        if (request == null) {
            stopSelf();
            return;
        }
        current = request;
        VoiceEngine engine = VoicePlayManager.getInstance().getPlayers().get(request.voice.getKey());
        if (engine == null) {
            finish(request, RESULT_ERROR, new PlayErrorInfo(VoiceResultData.FAILED_ENGINE_EMPTY));
            return;
        }
        engine.setListener(new VoicePlayListener() {
            @Override
            public void onPlayStart(Voice voice) {
                report(request, RESULT_START, null);
            }

            @Override
            public void onPlayComplete(Voice voice) {
                finish(request, RESULT_COMPLETE, null);
            }

            @Override
            public void onPlayError(Voice voice, @NonNull PlayErrorInfo playErrorInfo) {
                finish(request, RESULT_ERROR, playErrorInfo);
            }
        });
        try {
            engine.play(request.voice);
        } catch (RuntimeException e) {
            Log.e(TAG, "play failed", e);
            finish(request, RESULT_ERROR, new PlayErrorInfo(VoiceResultData.FAILED_UNKNOWN));
        }
    }

    private void finish(Request request, int resultCode, PlayErrorInfo errorInfo) {
        if (current != request) {
            return;
        }
        report(request, resultCode, errorInfo);
        current = null;
        playNext();
    }

    private static void report(Request request, int resultCode, PlayErrorInfo errorInfo) {
        if (request.receiver != null) {
            request.receiver.send(resultCode, resultBundle(request.voice, errorInfo));
        }
    }

    private static Bundle resultBundle(Voice voice, PlayErrorInfo errorInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_real_voice", voice);
        if (errorInfo != null) {
            bundle.putParcelable("key_voice_error", errorInfo);
        }
        return bundle;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
