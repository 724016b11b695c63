/*
 * Adapts MSI speech API calls to the process-wide TTSManager instance. ttsInit hands the manager
 * an environment whose getters read the init parameters when called, and it maps init events 112
 * and 113 onto the caller's success or failure callback. ttsStart turns the start parameters into
 * a synthesis config and passes each synthesis event, converted to a TtsStateEventResponse, to
 * whatever listener eventCallback holds when that event arrives. That listener is set by
 * addTtsStateEventListener, replaced by each later call and cleared in onDestroy, so events that
 * come after destroy go nowhere. ttsStop stops the manager and reports success at once.
 */
package com.meituan.ai.speech.fusetts.msi;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment;
import com.meituan.ai.speech.fusetts.config.TTSInitConfig;
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.speech.base.IBaseBizAdaptor;
import com.meituan.msi.speech.base.TtsInitParam;
import com.meituan.msi.speech.base.TtsStartParam;
import com.meituan.msi.speech.base.TtsStateEventResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityLifecycle;
import unnamed.ApiCallback;
import unnamed.AppContextHolder;
import unnamed.EventCallback;
import unnamed.EventMessage2;
import unnamed.MsiCustomContext;

/**
 * Bridges MSI TTS calls onto the shared TTSManager, and keeps a single state-event
 * listener per instance.
 */
public class TTSMsiExtendApi extends IBaseBizAdaptor implements ActivityLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7142807314578363286L);
    }

    /**
     * Returns null for null params. Otherwise it copies each field, turning synthMode and apiType
     * into strings with String.valueOf; if synthMode is the int 1, for example, it becomes "1".
     */
    @SuppressLint("NewApi")
    private TTSSynthesisConfig buildSynthesisConfig(TtsStartParam synthesisParams) {
        Object[] args = {synthesisParams};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3440205)) {
            return (TTSSynthesisConfig) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3440205);
        }
        if (synthesisParams == null) {
            return null;
        }
        TTSSynthesisConfig ttsSynthesisConfig = new TTSSynthesisConfig();
        ttsSynthesisConfig.setAppKey(synthesisParams.appKey);
        ttsSynthesisConfig.setEnableAudioCache(synthesisParams.enableAudioCache);
        ttsSynthesisConfig.setSecretKey(synthesisParams.secretKey);
        ttsSynthesisConfig.setSynthMode(String.valueOf(synthesisParams.synthMode));
        ttsSynthesisConfig.setLanguage(synthesisParams.language);
        ttsSynthesisConfig.setVoiceName(synthesisParams.voiceName);
        ttsSynthesisConfig.setSpeed(synthesisParams.speed);
        ttsSynthesisConfig.setVolume(synthesisParams.volume);
        ttsSynthesisConfig.setSampleRate(synthesisParams.sampleRate);
        ttsSynthesisConfig.setEnableExtraVolume(synthesisParams.enableExtraVolume);
        ttsSynthesisConfig.setFeature(synthesisParams.feature);
        ttsSynthesisConfig.setSynthAPIType(String.valueOf(synthesisParams.apiType));
        return ttsSynthesisConfig;
    }

    /**
     * The detail fills both message and errorMsg, the tag becomes sessionId and the sub-code
     * becomes errorCode. A null event gives null, which ttsStart still hands to the listener.
     */
    @SuppressLint("NewApi")
    private TtsStateEventResponse toEventResponse(EventMessage2 event) {
        Object[] args = {event};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8651027)) {
            return (TtsStateEventResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8651027);
        }
        if (event == null) {
            return null;
        }
        TtsStateEventResponse ttsStateEventResponse = new TtsStateEventResponse();
        ttsStateEventResponse.eventId = event.getEventCode();
        ttsStateEventResponse.message = event.getDetail();
        ttsStateEventResponse.sessionId = event.getTag();
        ttsStateEventResponse.errorCode = event.getSubCode();
        ttsStateEventResponse.errorMsg = event.getDetail();
        return ttsStateEventResponse;
    }

    private Context resolveContext(MsiCustomContext msiContext) {
        Object[] args = {msiContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12431776)) {
            return (Context) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12431776);
        }
        // Uses the application context of the MSI context when msiContext, its context and that
        // context's application context are all non-null; otherwise falls back to
        // AppContextHolder's application context.
        return msiContext != null && msiContext.getContext() != null && msiContext.getContext().getApplicationContext() != null ? msiContext.getContext().getApplicationContext() : AppContextHolder.getAppContext().getApplicationContext();
    }

    @Override
    public void ttsInit(final MsiCustomContext msiContext, final TtsInitParam initParam, final ApiCallback<EmptyResponse> callback) {
        Object[] args = {msiContext, initParam, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14564914)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14564914);
            return;
        }
        // These getters read initParam when TTSManager calls them, not at this point. So initParam
        // must be non-null, and any later change to it is seen.
        ITTSEnvironment iniitEnvironment = new ITTSEnvironment() {
            @Override
            public int getAppId() {
                return initParam.appId;
            }

            @NotNull
            @Override
            public String getUUID() {
                // The UUID is looked up each time the manager calls this getter; nothing is cached
                // here.
                return GetUUID.getInstance().getUUID(resolveContext(msiContext));
            }

            @NotNull
            @Override
            public TTSInitConfig ttsInitConfig() {
                // A new config is built on each call; cacheByteLimit goes to setCacheMaxSize and
                // languages goes to setLanguageList.
                TTSInitConfig ttsInitConfig = new TTSInitConfig();
                ttsInitConfig.setDefaultLanguage(initParam.defaultLanguage);
                ttsInitConfig.setOfflineVoiceNameList(initParam.offlineVoiceNameList);
                ttsInitConfig.setDefaultOfflineVoiceName(initParam.defaultOfflineVoiceName);
                ttsInitConfig.setCacheMaxSize(initParam.cacheByteLimit);
                ttsInitConfig.setShouldUseDyLoader(initParam.shouldUseDyLoader);
                ttsInitConfig.setLanguageList(initParam.languages);
                return ttsInitConfig;
            }
        };
        // The manager gets the same context resolution that the UUID getter uses.
        TTSManager.Companion.getInstance().initTTSManager(resolveContext(msiContext), iniitEnvironment, new TTSCallback() {
            @Override
            public void onEvent(@NotNull EventMessage2 event) {
                if (callback != null) {
                    // Every other event code is ignored, and with a null callback all init events
                    // are dropped.
                    switch (event.getEventCode()) {
                        case 112: // 初始化成功
                            callback.onSuccess(EmptyResponse.INSTANCE);
                            break;
                        case 113: // 初始化失败
                            // The failure reports the event's sub-code as the error code and its
                            // detail as the message.
                            callback.onFail(event.getSubCode(), event.getDetail());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Create, resume and pause need no work here; only onDestroy acts.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10658463)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10658463);
            return;
        }
        // Clearing the field stops forwarding for start calls still producing events, because
        // their callbacks read the field as each event arrives.
        if (eventCallback != null) {
            eventCallback = null;
        }
    }

    /**
     * The single listener slot shared by all ttsStart calls on this instance; it is public and
     * written without synchronization.
     */
    public EventCallback<TtsStateEventResponse> eventCallback;

    @Override
    public void addTtsStateEventListener(MsiCustomContext msiContext, EventCallback<TtsStateEventResponse> callback) {
        // Replaces any earlier listener; msiContext is not used.
        this.eventCallback = callback;
    }

    @Override
    public void ttsStart(MsiCustomContext msiContext, TtsStartParam startParam, final ApiCallback<EmptyResponse> callback) {
        Object[] args = {msiContext, startParam, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6286431)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6286431);
            return;
        }
        // startParam must be non-null, because its text is read here before buildSynthesisConfig
        // can check it for null.
        TTSManager.Companion.getInstance().start(startParam.text, buildSynthesisConfig(startParam), new TTSCallback() {
            @Override
            public void onEvent(@NotNull EventMessage2 event) {
                // Read as each event arrives, so a listener added or cleared after start still
                // takes effect.
                if (eventCallback != null) {
                    eventCallback.onEvent(toEventResponse(event));
                }
            }
        });
    }

    @Override
    public void ttsStop(MsiCustomContext msiContext, ApiCallback<EmptyResponse> callback) {
        Object[] args = {msiContext, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16151332)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16151332);
            return;
        }
        // Success is reported as soon as stop() returns; no manager event is waited for, and
        // msiContext is not used.
        TTSManager.Companion.getInstance().stop();
        if (callback != null) {
            callback.onSuccess(EmptyResponse.INSTANCE);
        }
    }
}
