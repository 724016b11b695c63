/*
 * Sends each pushed voice model through a poi check, plays the ones that pass and passes them on
 * to registered listeners. notifyVoicesReceived and notifyVoiceReceived both run each model
 * through handleVoice. handleVoice dispatches the model as a save, asks shouldPlay, and starts
 * playback only when shouldPlay passes. Only models that started playing reach the callbacks. The
 * listener list is held by the single instance from getInstance and kept in a copy-on-write list,
 * so registration from other threads can overlap a notification.
 */
package com.sankuai.merchant.platform.base.db;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.PushUtils;
import com.sankuai.merchant.platform.base.util.ShopIdProvider;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.voice.v2.VoicePlayManager;
import com.sankuai.merchant.voice.v2.model.Voice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推送语音处理：校验门店后播放，并通知回调
 */

public class PushVoiceHandler {


    /**
     * Receives the models that passed the poi check and started playing; from this class the list
     * always holds at least one model.
     */
    public interface VoiceCallback {

        void onVoicesReceived(@NonNull List<PushVoiceModel> models);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copy-on-write, so the loops in the notify methods walk a snapshot and a callback added or
     * removed meanwhile does not cause a ConcurrentModificationException.
     */
    public List<VoiceCallback> callbacks;

    static {
        com.meituan.android.paladin.b.a("df6525639748f839da745b2c88ac4c19");
    }

    public PushVoiceHandler() {
        // When PatchProxy reports a patch for this method id, the patched code runs instead and
        // the body below is skipped; every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11089758)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11089758);
            return;
        }
        callbacks = new CopyOnWriteArrayList<>();
    }


    /**
     * Volatile so the unlocked read in getInstance sees a fully built object.
     */
    public static volatile PushVoiceHandler instance;

    public static PushVoiceHandler getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2872048)) {
            return (PushVoiceHandler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2872048);
        }
        // Fast path without the lock; the second null check inside the lock keeps two threads that
        // both saw null from creating two handlers.
        if (instance != null) {
            return instance;
        }
        synchronized (PushVoiceHandler.class) {
            if (instance == null) {
                instance = new PushVoiceHandler();
            }
        }
        return instance;
    }

    public void addCallback(VoiceCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 4040274)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 4040274);
            return;
        }
        // Null is ignored, and a callback added twice in a row is stored once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(VoiceCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 1406780)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 1406780);
            return;
        }
        // Removing a null or unregistered callback does nothing.
        if (callback != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    public void notifyVoicesReceived(List<PushVoiceModel> models) {
        if (PatchProxy.isSupport(new Object[]{models}, this, changeQuickRedirect, 5068234)) {
            PatchProxy.accessDispatch(new Object[]{models}, this, changeQuickRedirect, 5068234);
            return;
        }
        // Null or empty input returns before anything is saved, played or passed on.
        if (ListUtils.isEmpty(models)) {
            return;
        }
        // Holds only models whose handleVoice returned true; e.g. three models where one fails the
        // poi check give a two-element list, and every callback gets that same list object.
        List<PushVoiceModel> successfulResults = new ArrayList<>();
        for (PushVoiceModel model : models) {
            if (handleVoice(model)) {
                successfulResults.add(model);
            }
        }
        if (successfulResults.size() > 0) {
            for (VoiceCallback callback : callbacks) {
                callback.onVoicesReceived(successfulResults);
            }
        }
    }

    /**
     * Single-model path used after a single insert; handleVoice runs even when no callback is
     * registered, so playback does not depend on listeners.
     */
    public void notifyVoiceReceived(PushVoiceModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 15871998)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 15871998);
            return;
        }
        if (handleVoice(model) && !ListUtils.isEmpty(callbacks)) {
            for (VoiceCallback callback : callbacks) {
                // A new one-element list is built for each callback.
                callback.onVoicesReceived(Collections.singletonList(model));
            }
        }
    }

    /**
     * Returns true exactly when playback was requested; the save dispatch runs first for every
     * model, including ones shouldPlay then rejects.
     */
    private boolean handleVoice(PushVoiceModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 8486311))
            return (Boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 8486311);
        LogUtils2.logf("%s %s", "room-voice", "handle start");
        PushUtils.dispatchVoicePush(model, "save");
        if (shouldPlay(model)) {
            PushVoiceListener listener = new PushVoiceListener(model);
            // Playback goes to VoicePlayManager with a PushVoiceListener bound to this model;
            // returning true means playback was requested, not that it finished.
            Voice voice = new Voice(model.getAudioPlayType(), model.getCustomVoice());
            VoicePlayManager.getInstance().playWithListener(voice, listener);
            return true;
        }
        return false;
    }

    /**
     * Plays when the model does not ask for poi filtering, or when the current poi id from
     * ShopIdProvider equals the model's poi id as text.
     */
    private boolean shouldPlay(PushVoiceModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 16705225)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 16705225);
        }
        boolean needFilterPoi = model.isNeedFilterPoi();
        //需要验证
        boolean poiMatched = !TextUtils.isEmpty(ShopIdProvider.getPoiId()) && ShopIdProvider.getPoiId().equals(String.valueOf(model.getPoiId()));
        LogUtils2.logf("%s %s %s %s", "room-voice", "poiId verify:", "" + needFilterPoi, "" + poiMatched);
        // E.g. needFilterPoi true, current poi id "123" and model poi id 123 give poiMatched true,
        // so it plays; with no current poi id, poiMatched is false and only models without
        // filtering play.
        return !needFilterPoi || poiMatched;
    }
}
