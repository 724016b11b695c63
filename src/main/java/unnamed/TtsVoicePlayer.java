/*
 * Voice engine that speaks a Voice's text through the shared TTS manager and reports start,
 * completion and failure to a listener. onCreate must run before play. It initializes the manager
 * with an environment that supplies the app id, the UUID and a zh_CN default language, then builds
 * the synthesis config that every later start call passes. play records the voice and hands its
 * text to startPlayback, whose callback maps engine event codes to the playing flag and to
 * listener calls. The static helpers let those anonymous callbacks reach the private logging and
 * error methods.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment;
import com.meituan.ai.speech.fusetts.config.TTSInitConfig;
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.voice.v2.model.PlayErrorInfo;
import com.sankuai.merchant.voice.v2.model.Voice;
import com.sankuai.merchant.voice.v2.model.VoiceResultData;

import org.jetbrains.annotations.NotNull;

public class TtsVoicePlayer implements VoiceEngine {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appKey;
    public Context context;
    public VoicePlayListener listener;
    /**
     * Written only by the playback callback and read by isPlaying, so it follows engine events
     * rather than calls to play.
     */
    public boolean playing;
    public String secretKey;
    /**
     * Null until onCreate runs configureSynthesis; startPlayback passes it to every start call.
     */
    public TTSSynthesisConfig synthesisConfig;
    /**
     * Holds the voice most recently passed to play, including null. Every listener callback
     * reports this field when the event arrives, so a second play before the first finishes makes
     * the earlier playback's events report the newer voice.
     */
    public Voice voice;

    static {
        com.meituan.android.paladin.a.c(6800925694046757041L);
    }

    public TtsVoicePlayer(Context context2, int i, String str) {
        Object[] objArr = {context2, Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6481201)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6481201);
            return;
        }
        this.appKey = "YOUR_TTS_APP_KEY";
        this.secretKey = "YOUR_TTS_SECRET_KEY";
        // The application context is kept and later handed to the TTS manager in onCreate.
        this.context = context2.getApplicationContext();
    }

    /**
     * Forwards the error to the listener along with the current voice; when no listener is set,
     * the error is dropped.
     */
    private void notifyError(@NonNull PlayErrorInfo playErrorInfo) {
        Object[] objArr = {playErrorInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12036572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12036572);
            return;
        }
        VoicePlayListener voicePlayListener = this.listener;
        if (voicePlayListener != null) {
            voicePlayListener.onPlayError(this.voice, playErrorInfo);
        }
    }

    private void startPlayback(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6116074)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6116074);
            return;
        }
        logDebug("准备播放：" + str);
        // Each call starts a fresh synthesis of the text with the shared config and its own
        // callback. The callback reads this.voice and this.listener when events arrive, not when
        // playback began.
        TTSManager.Companion.getInstance().start(str, this.synthesisConfig, new TTSCallback() {
                @Override
                public void onEvent(@NotNull EventMessage2 eventMessage2) {
                    int eventCode = eventMessage2.getEventCode();
                    // Only codes 211, 311 and 313 change state or reach the listener. 211 sets
                    // playing and calls onPlayStart. 311 clears it and calls onPlayComplete. 313
                    // clears it and reports the sub code and detail as a PlayErrorInfo. Every
                    // other code only logs or does nothing.
                    if (eventCode != 211) {
                        if (eventCode != 212) {
                            if (eventCode != 311) {
                                if (eventCode == 313) {
                                    TtsVoicePlayer.this.playing = false;
                                    TtsVoicePlayer.logMessage(TtsVoicePlayer.this, "失败事件");
                                    TtsVoicePlayer.notifyPlayError(TtsVoicePlayer.this, new PlayErrorInfo(eventMessage2.getSubCode(), eventMessage2.getDetail()));
                                } else if (eventCode != 426) {
                                    if (eventCode != 427) {
                                        switch (eventCode) {
                                            case 421:
                                                TtsVoicePlayer.logEngine(TtsVoicePlayer.this, "MTVoiceEngine", "播放Ready");
                                                return;
                                            case 422:
                                                TtsVoicePlayer.logEngine(TtsVoicePlayer.this, "MTVoiceEngine", "播放开始");
                                                return;
                                            case 423:
                                                TtsVoicePlayer.logEngine(TtsVoicePlayer.this, "MTVoiceEngine", "播放缓冲中");
                                                return;
                                            case 424:
                                                TtsVoicePlayer.logEngine(TtsVoicePlayer.this, "MTVoiceEngine", "播放停止");
                                                return;
                                            default:
                                                return;
                                        }
                                    } else {
                                        // This failure code is only logged: the playing flag and
                                        // the listener are left as they were.
                                        TtsVoicePlayer.logMessage(TtsVoicePlayer.this, "EVENT_PLAY_FAILED---播放失败，errorCode=" + eventMessage2.getSubCode() + ", " + eventMessage2.detail);
                                    }
                                } else {
                                    TtsVoicePlayer.logEngine(TtsVoicePlayer.this, "MTVoiceEngine", "播放完成");
                                }
                            } else {
                                TtsVoicePlayer.this.playing = false;
                                TtsVoicePlayer.logMessage(TtsVoicePlayer.this, "完成事件");
                                if (TtsVoicePlayer.this.listener != null) {
                                    TtsVoicePlayer.this.listener.onPlayComplete(TtsVoicePlayer.this.voice);
                                }
                            }
                        } else {
                            TtsVoicePlayer.logEngine(TtsVoicePlayer.this, "MTVoiceEngine", "调用停止播放");
                        }
                    } else {
                        TtsVoicePlayer.this.playing = true;
                        TtsVoicePlayer.logMessage(TtsVoicePlayer.this, "调用开始播放");
                        if (TtsVoicePlayer.this.listener != null) {
                            TtsVoicePlayer.this.listener.onPlayStart(TtsVoicePlayer.this.voice);
                        }
                    }
                }
            });
    }

    private void configureSynthesis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6334119)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6334119);
            return;
        }
        // Builds a fresh config on each call and replaces any earlier one. It copies the keys
        // assigned in the constructor, so those must be set first, and fixes the voice name, speed
        // 60 and synth mode "1".
        TTSSynthesisConfig tTSSynthesisConfig = new TTSSynthesisConfig();
        this.synthesisConfig = tTSSynthesisConfig;
        tTSSynthesisConfig.setAppKey(this.appKey);
        this.synthesisConfig.setSecretKey(this.secretKey);
        this.synthesisConfig.setVoiceName("meiruiqi");
        this.synthesisConfig.setSpeed(60);
        this.synthesisConfig.setSynthMode("1");
    }

    @Override
    public boolean isPlaying() {
        return this.playing;
    }

    @Override
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2316789)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2316789);
            return;
        }
        // The environment answers the manager's queries on demand: the app id and UUID are read
        // from DttEnv on each call, and each ttsInitConfig call builds a new config with zh_CN as
        // the default language.
        ITTSEnvironment environment = new ITTSEnvironment() {
                @Override
            public int getAppId() {
                return DttEnv.getInstance().getAppId();
            }

            @Override
                @NotNull
            public String getUUID() {
                return DttEnv.getInstance().getUuId();
            }

            @Override
                @NotNull
            public TTSInitConfig ttsInitConfig() {
                TTSInitConfig tTSInitConfig = new TTSInitConfig();
                tTSInitConfig.setDefaultLanguage("zh_CN");
                return tTSInitConfig;
            }
        };
        // Initialization events are only logged by their code. Nothing here waits for them, so
        // configureSynthesis and later play calls go ahead whatever the result.
        TTSManager.Companion.getInstance().initTTSManager(this.context, environment, new TTSCallback() {
            @Override
            public void onEvent(@NotNull EventMessage2 eventMessage2) {
                TtsVoicePlayer.logMessage(TtsVoicePlayer.this, "onEvent:" + eventMessage2.getEventCode());
            }
        });
        configureSynthesis();
        logDebug("onCreate");
    }

    @Override
    public void play(Voice voice2) {
        Object[] objArr = {voice2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14186734)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14186734);
            return;
        }
        logDebug("开始语音TTS");
        // The voice is stored before validation, so an empty-content error is reported with that
        // same voice, which may be null.
        this.voice = voice2;
        // A null voice, or content that TextUtils.isEmpty treats as empty (null or length zero),
        // fails at once with FAILED_CONTENT_EMPTY without touching the TTS manager.
        // Whitespace-only text still goes to playback.
        if (voice2 == null || TextUtils.isEmpty(voice2.getContent())) {
            logDebug("voice content is empty");
            notifyError(new PlayErrorInfo(VoiceResultData.FAILED_CONTENT_EMPTY));
            return;
        }
        startPlayback(voice2.getContent());
    }

    private void logWithPrefix(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11735060)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11735060);
            return;
        }
        // Logs at debug level with the second argument placed before the first, so
        // logEngine(player, label, "x") writes "x" followed by the label.
        LogUtil5.debug("MTVoiceEngine", str2 + str);
    }

    private void logDebug(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1044990)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1044990);
            return;
        }
        // Logs at info level, not debug, under the fixed engine tag.
        LogUtil5.info("MTVoiceEngine", str);
    }

    @Override
    public void setListener(VoicePlayListener voicePlayListener) {
        // The listener is read when each event arrives, so replacing it mid-playback redirects the
        // remaining callbacks, and setting it to null silences them.
        this.listener = voicePlayListener;
    }

    /**
     * Static bridges that the anonymous callbacks use to reach the instance's private error and
     * logging methods.
     */
    public static void notifyPlayError(TtsVoicePlayer ttsVoicePlayer, PlayErrorInfo playErrorInfo) {
        ttsVoicePlayer.notifyError(playErrorInfo);
    }

    public static void logMessage(TtsVoicePlayer ttsVoicePlayer, String str) {
        ttsVoicePlayer.logDebug(str);
    }

    public static void logEngine(TtsVoicePlayer ttsVoicePlayer, String str, String str2) {
        ttsVoicePlayer.logWithPrefix(str, str2);
    }
}
