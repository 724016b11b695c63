/*
 * Gives the app one shared entry point for playing Voice items. It holds a VoiceProcessor
 * configuration and a map of VoiceEngine players keyed by string. Callers must pass a
 * configuration to init2 once, before play or playWithListener do anything: init2 stores the
 * config, saves a setting through the setting service, and calls onCreate on each non-null engine
 * before putting it in the map. A play request always reaches VoicePlayService.start on the main
 * thread; calls from other threads are first posted to the shared main-thread handler. Play
 * progress comes back through a VoicePlayListener, which unpacks the result bundle into start,
 * complete or error callbacks.
 */
package com.sankuai.merchant.voice.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.protocol.setting.IMerchantSettingService;
import com.sankuai.merchant.voice.v2.model.PlayErrorInfo;
import com.sankuai.merchant.voice.v2.model.Voice;
import com.sankuai.merchant.voice.v2.model.VoiceResultData;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContextHolder;
import unnamed.LogUtil;
import unnamed.ServiceLocator2;
import unnamed.VoiceEngine;
import unnamed.VoiceListFilter;
import unnamed.VoicePlayCallback;
import unnamed.VoiceProcessor;

public final class VoicePlayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the constructor's context via getApplicationContext, so no Activity is kept alive
     * through the singleton.
     */
    public Context appContext;
    /**
     * Stays null until init2 runs. Most methods treat null here as "not initialised".
     */
    public VoiceProcessor config;
    /**
     * Filled only by init2. It holds only the non-null engines from the config's voice models.
     */
    public Map<String, VoiceEngine> players;

    public static final Handler mainHandler;
    /**
     * Declared volatile so that the double-checked locking in getInstance sees a fully built
     * instance.
     */
    public static volatile VoicePlayManager instance;

    /**
     * Because the ResultReceiver is built with the main-thread handler, onReceiveResult runs on
     * the main thread wherever send is called. Subclasses implement the VoicePlayCallback methods
     * that receive the unpacked results.
     */
    public static abstract class VoicePlayListener extends ResultReceiver implements VoicePlayCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VoicePlayListener() {
            super(VoicePlayManager.getMainHandler());
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10737338)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10737338);
            }
        }

        // Result codes: 0 = play started, 1 = play completed, 2 = play failed
        @Override // android.os.ResultReceiver
        public void onReceiveResult(int i, Bundle bundle) {
            Object[] objArr = {Integer.valueOf(i), bundle};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6657229)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6657229);
                return;
            }
            super.onReceiveResult(i, bundle);
            // A missing bundle, a bundle without "key_real_voice", or any code other than 0, 1 or
            // 2 is ignored with no callback.
            if (bundle == null) {
                return;
            }
            Voice voice = (Voice) bundle.getParcelable("key_real_voice");
            if (voice != null) {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            return;
                        }
                        PlayErrorInfo playErrorInfo = (PlayErrorInfo) bundle.getParcelable("key_voice_error");
                        // The sender may leave out the error entry. In that case a PlayErrorInfo
                        // built from FAILED_UNKNOWN is passed in its place, so onPlayError never
                        // gets a null error.
                        if (playErrorInfo == null) {
                            LogUtil.info("VoicePlayManager", "errorInfo is null");
                            playErrorInfo = new PlayErrorInfo(VoiceResultData.FAILED_UNKNOWN);
                        }
                        onPlayError(voice, playErrorInfo);
                        return;
                    }
                    onPlayComplete(voice);
                    return;
                }
                onPlayStart(voice);
            }
        }
    }

    static {
        a.c(-610439533719804080L);
        // The handler is created when the class loads and is tied to the main looper. Both the
        // listener and playWithListener post onto it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public VoicePlayManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2251882)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2251882);
            return;
        }
        this.players = new HashMap();
        this.appContext = context.getApplicationContext();
    }

    public static VoicePlayManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8879405)) {
            return (VoicePlayManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8879405);
        }
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check inside it stops two threads from each building one.
        if (instance == null) {
            synchronized (VoicePlayManager.class) {
                if (instance == null) {
                    // The instance is built from ContextHolder.appContext, which must already be
                    // set when getInstance is first called.
                    instance = new VoicePlayManager(ContextHolder.appContext);
                }
            }
        }
        return instance;
    }

    private void applySoftwareDecoding(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15242359)) {
            // The setting is saved only when called on the main thread. From any other thread this
            // method does nothing.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15242359);
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
        } else {
            IMerchantSettingService settingService = ServiceLocator2.getSettingService();
            if (settingService != null) {
                HashMap hashMap = new HashMap();
                // The boolean is stored as the string "1" or "0" under the
                // "merchant_software_decoding_broadcast" key. If no setting service is found,
                // nothing is saved.
                hashMap.put("merchant_software_decoding_broadcast", z ? "1" : "0");
                settingService.saveSettings(hashMap);
            }
        }
    }

    public VoiceListFilter getPlayer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1832283)) {
            return (VoiceListFilter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1832283);
        }
        VoiceProcessor voiceProcessor = this.config;
        if (voiceProcessor != null) {
            return voiceProcessor.getVoiceSink();
        }
        return null;
    }

    public void init2(VoiceProcessor voiceProcessor) {
        Object[] objArr = {voiceProcessor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4150369)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4150369);
        } else if (this.config != null) {
            // A second call is refused: the first config and players stay, and the new argument is
            // dropped.
            LogUtil.error("VoicePlayManager", "you have called VoicePlayManager.getInstance(context).init()");
        } else {
            this.config = voiceProcessor;
            LogUtil.init(voiceProcessor.getPlayer());
            // Software decoding is set from the config's isReady value. Because
            // applySoftwareDecoding only works on the main thread, calling init2 from another
            // thread skips saving the setting.
            applySoftwareDecoding(this.config.isReady());
            this.players.clear();
            // Null entries are skipped, and each kept engine gets onCreate before it is stored.
            // For example, models {"a": e1, "b": null} leave players as {"a": e1}, with
            // e1.onCreate called once.
            for (Map.Entry<String, VoiceEngine> entry : this.config.getVoiceModels().entrySet()) {
                VoiceEngine value = entry.getValue();
                if (value != null) {
                    value.onCreate();
                    this.players.put(entry.getKey(), value);
                }
            }
        }
    }

    public synchronized void play(Voice voice) {
        Object[] objArr = {voice};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10176293)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10176293);
        } else {
            playWithListener(voice, null);
        }
    }

    public synchronized void playWithListener(final Voice voice, final VoicePlayListener voicePlayListener) {
        Object[] objArr = {voice, voicePlayListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9664613)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9664613);
        } else if (this.config != null && this.players != null && !this.players.isEmpty()) {
            // On the main thread the service is started straight away. Otherwise the request is
            // posted, so start always runs on the main thread and only later than this call
            // returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                VoicePlayService.start(this.appContext, voice, voicePlayListener);
            } else {
                mainHandler.post(() -> dispatchPlay(voice, voicePlayListener));
            }
        } else {
            // Before init2, or when the config supplied no non-null engines, the request is
            // dropped. Only this log line records it, and the listener is never called.
            LogUtil.error("VoicePlayManager", "please call VoicePlayManager.getInstance(context).init() first");
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    private void dispatchPlay(Voice voice, VoicePlayListener voicePlayListener) {
        Object[] objArr = {voice, voicePlayListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9425172)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9425172);
        } else {
            VoicePlayService.start(this.appContext, voice, voicePlayListener);
        }
    }

    @NonNull
    public Map<String, VoiceEngine> getPlayers() {
        // Returns the live map, so changes made by the caller affect the players this manager
        // holds.
        return this.players;
    }

    public boolean isAvailable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3088702)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3088702)).booleanValue();
        }
        VoiceProcessor voiceProcessor = this.config;
        // Returns false until init2 has stored a config. After that it reports the config's
        // isPlaying value.
        return voiceProcessor != null && voiceProcessor.isPlaying();
    }
}
