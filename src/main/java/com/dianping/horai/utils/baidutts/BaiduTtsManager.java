package com.dianping.horai.utils.baidutts;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * Speaks text for the calling voice through the device's text-to-speech engine. The owner's
 * handler gets message 2 once the engine is ready, 3 when an utterance has been spoken and 4 when
 * the engine failed to start or to speak.
 */
public class BaiduTtsManager {

    public static final int MSG_INIT_SUCCESS = 2;
    public static final int MSG_SPEECH_FINISH = 3;
    public static final int MSG_ERROR = 4;

    private static final BaiduTtsManager INSTANCE = new BaiduTtsManager();

    private TextToSpeech tts;
    private Handler handler;
    private int utteranceCount;

    public static BaiduTtsManager instance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, Handler handler) {
        this.handler = handler;
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    synchronized (BaiduTtsManager.this) {
                        if (tts != null) {
                            tts.setLanguage(Locale.CHINA);
                        }
                    }
                    send(MSG_INIT_SUCCESS);
                } else {
                    send(MSG_ERROR);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                send(MSG_SPEECH_FINISH);
            }

            @Override
            public void onError(String utteranceId) {
                send(MSG_ERROR);
            }
        });
    }

    public synchronized void speak(String text) {
        if (tts == null) {
            send(MSG_ERROR);
            return;
        }
        int result = tts.speak(text, TextToSpeech.QUEUE_ADD, null, "horai_tts_" + (++utteranceCount));
        if (result != TextToSpeech.SUCCESS) {
            send(MSG_ERROR);
        }
    }

    public synchronized void stop() {
        if (tts != null) {
            tts.stop();
        }
    }

    public synchronized void destroy() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    private void send(int what) {
        Handler target = handler;
        if (target != null) {
            target.sendEmptyMessage(what);
        }
    }
}
