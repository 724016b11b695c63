/*
 * Plays queued call-number announcements one at a time on a dedicated background thread and
 * reports playback state over EventBus. Callers add or remove announcement text; each ACTION_PLAY
 * message runs playInQueue on that thread, which alternates between playing the engine's prefix
 * voice and playing the next batch of queued text. The engine reports each finished clip through
 * onPlayEnd, which posts the next ACTION_PLAY, so playback chains itself until the queue is empty.
 * The queue, the currently playing text and the single-call flag are shared between caller threads
 * and the handler thread.
 */
package com.dianping.horai.sound;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.constants.CheckoutCallPackageEvent;
import com.dianping.horai.constants.CommonConstants;
import com.dianping.horai.constants.MediaPlayEvent;
import com.dianping.horai.constants.StopCallVoiceEvent;
import com.dianping.horai.dataservice.QueueVoiceData;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.model.CustomVoiceInfo;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class QueueVoicePlayerManager implements VoicePlayCallback {
    private static volatile QueueVoicePlayerManager instance;
    /**
     * The thread is started in initThread; all queue draining happens on its looper.
     */
    private HandlerThread handlerThread = new HandlerThread("play_media");
    /**
     * Created lazily by addQueue, so remove, stop and playInQueue check it for null; copy-on-write
     * lets callers add items while the handler thread iterates.
     */
    private List<String> voiceQueue;
    private CallPlayerEngineImp soundPlayerEngine;
    private Handler handler;
    private static final int ACTION_PLAY = 0x801;
    private String playingContent;
    /**
     * When true, the next playInQueue plays the prefix voice instead of queued text; it flips on
     * every step, so the prefix and the content alternate.
     */
    private boolean isDing = true;
    private boolean isCalling = false;
    /**
     * True when the last content played came from a single queue item, which lets remove also
     * match by substring against playingContent.
     */
    private boolean isSingleCall = false;

    public QueueVoicePlayerManager() {
        init(CommonUtilsKt.app());
        initThread();
    }

    /**
     * Double-checked locking on a volatile field, so the engine and handler thread are created at
     * most once through this accessor.
     */
    public static QueueVoicePlayerManager getInstance() {
        if (instance == null) {
            synchronized (QueueVoicePlayerManager.class) {
                if (instance == null) {
                    instance = new QueueVoicePlayerManager();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx) {
        // A call media model of 1 selects HoraiCallPlayerEngine and any other value selects
        // HoraiSoundPlayerEngine.
        if (ShopConfigManager.getInstance().getCallMediaModel() == 1) {
            soundPlayerEngine = new HoraiCallPlayerEngine(ctx);
        } else {
            soundPlayerEngine = new HoraiSoundPlayerEngine(ctx);
        }

        long packageId = ShopConfigManager.getInstance().getCustomVoicePackageId();
        // The speed mode is stored per package under the key prefix plus the package id,
        // defaulting to 0 when nothing is saved.
        int transmitSpeedMode = PreferencesUtils.getInt(CommonUtilsKt.app(), "SP_CALL_VOICE_PACKAGE_CONFIG" + packageId, 0); // 默认为0
        soundPlayerEngine.setVoicePackageId(packageId, ShopConfigManager.getInstance().getCustomVoiceTableStatus(),
                transmitSpeedMode);
        // Registering this object as the callback is what makes onPlayEnd drive the queue forward.
        soundPlayerEngine.setPlayCallback(this);

        Float speedMode = ShopConfigManager.getInstance().getCallSpeedMode();
        soundPlayerEngine.setSpeed(speedMode);
    }

    private void initThread() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ACTION_PLAY:
                        try {
                            playInQueue();
                        } catch (Throwable e) {
                            // On any failure the pending queue is dropped and an end event (0) is
                            // posted, so listeners never wait for a playback that will not come.
                            CommonUtilsKt.sendNovaCodeLogI(QueueVoicePlayerManager.class, "handleMessage throwable:", e.getMessage());
                            voiceQueue.clear();//清空队列
                            EventBus.getDefault().post(new MediaPlayEvent(0)); // 播放结束
                        }
                        break;
                }
            }
        };
    }

    public void setCallSpeed(float speed) {
        if (soundPlayerEngine != null) {
            soundPlayerEngine.setSpeed(speed);
        }
    }

    public int getCurrentVoiceId() {
        if (soundPlayerEngine != null) {
            // The engine's long package id is narrowed to int; 0 is returned once release has
            // cleared the engine.
            return (int) soundPlayerEngine.getVoicePackageId();
        }
        return 0;
    }

    /**
     * Applies the new package to the engine, saves it in shop config, then rewrites every stored
     * voice package so only the chosen id has status 1, refreshing each one's download-complete
     * flag from the files on disk.
     */
    public void checkoutPackage(long packageId, int state) {
        if (soundPlayerEngine != null) {
            int transmitSpeedMode = PreferencesUtils.getInt(CommonUtilsKt.app(), "SP_CALL_VOICE_PACKAGE_CONFIG" + packageId, 0); // 默认为0
            soundPlayerEngine.setVoicePackageId(packageId, state, transmitSpeedMode);

        }
        EventBus.getDefault().post(new CheckoutCallPackageEvent(packageId));
        ShopConfigManager.getInstance().setCustomVoicePackageId(packageId);
        ShopConfigManager.getInstance().setCustomVoiceTableStatus(state);

        List<CustomVoiceInfo> voiceInfoList = CommonUtilsKt.customVoiceInfoDao().loadAll();
        if (voiceInfoList != null && voiceInfoList.size() != 0) {
            for (CustomVoiceInfo customVoiceInfo : voiceInfoList) {
                if (customVoiceInfo.getId().longValue() == packageId) {
                    customVoiceInfo.status = 1;
                } else {
                    customVoiceInfo.status = 0;
                }

                customVoiceInfo.downloadComplete = QueueVoiceUtils.checkoutVoiceFilesComplete(customVoiceInfo.id) ? 1 : 0;
                CommonUtilsKt.customVoiceInfoDao().insertOrReplace(customVoiceInfo);
            }
        }
    }

    public void addQueue(String content) {
        CommonUtilsKt.sendNovaCodeLogI(QueueVoicePlayerManager.class, "addQueue", content);
        if (voiceQueue == null) {
            voiceQueue = new CopyOnWriteArrayList<>();
        }
        // The same text is queued callNumberTimes times; with 2, addQueue("A") leaves [A, A], and
        // a value of 0 or less queues nothing.
        for (int i = 0; i < ShopConfigManager.getInstance().getConfigDetail().callNumberTimes; i++) {
            voiceQueue.add(content);
        }

        String playStatus = soundPlayerEngine != null && soundPlayerEngine.isPlaying() ? "isPlaying" : "allStop";
        CommonUtilsKt.sendNovaCodeLogI(QueueVoicePlayerManager.class, "addQueue isPlaying", playStatus);
        // Playback is started only when the engine is idle; otherwise the running chain picks up
        // the new items when the current clip ends.
        if (soundPlayerEngine != null && !soundPlayerEngine.isPlaying()) {
            CommonUtilsKt.sendNovaCodeLogI(QueueVoicePlayerManager.class, "addQueue sendMessage", content);
            //如果上一次播放已经完成过或还没开始播放过则开启播放
            Message playVoiceMessage = Message.obtain();
            playVoiceMessage.what = ACTION_PLAY;
            handler.sendMessage(playVoiceMessage);
            EventBus.getDefault().post(new MediaPlayEvent(1));
        }
    }

    public void remove(String content) {
        CommonUtilsKt.sendNovaCodeLogI(QueueVoicePlayerManager.class, "remove", content);
        if (voiceQueue != null && voiceQueue.size() > 0) {
            // remove(Object) drops one occurrence per call, so the loop repeats until every copy
            // of the text is gone.
            while (voiceQueue.contains(content)) {//根据准确的语音提示进行比较
                voiceQueue.remove(content);
            }
        }
        if (!TextUtils.isEmpty(playingContent)) {
            // 正在播放为当前语音 || (单次叫号且当前播放的语音文件包含当前取消的语音的内容)
            if (playingContent.equals(QueueVoiceUtils.formatQueueVoiceContent(content)) || (isSingleCall && playingContent.contains(content))) {
                stopVoice();

                // After stopping, the queue is restarted if the engine is idle, so the remaining
                // items still play.
                if (soundPlayerEngine != null && !soundPlayerEngine.isPlaying()) {
                    Message playVoiceMessage = Message.obtain();
                    playVoiceMessage.what = ACTION_PLAY;
                    handler.sendMessage(playVoiceMessage);
                    EventBus.getDefault().post(new MediaPlayEvent(1));
                }
            }
        }
    }

    public void stop() {
        if (voiceQueue != null && voiceQueue.size() > 0) {
            voiceQueue.clear();
        }
        stopVoice();
    }

    private void stopVoice() {
        if (soundPlayerEngine != null) {
            soundPlayerEngine.stopVoice();
        }
        // Listeners receive a StopCallVoiceEvent whenever the engine has been asked to stop,
        // including through stop and remove.
        EventBus.getDefault().post(new StopCallVoiceEvent(1L));
    }

    /**
     * Plays directly, bypassing the queue and posting no QueueVoiceData event, but records
     * playingContent so remove can still stop it.
     */
    public void playByClient(String content) {
        if (!TextUtils.isEmpty(content) && soundPlayerEngine != null) {
            soundPlayerEngine.playVoice(content);
            playingContent = content;
        }
    }

    private void play(String content) {
        CommonUtilsKt.sendNovaCodeLogI(QueueVoicePlayerManager.class, "play", content);
        if (!TextUtils.isEmpty(content)) {
            EventBus.getDefault().post(new QueueVoiceData(content));
            if (soundPlayerEngine != null) {
                soundPlayerEngine.playVoice(content);
                playingContent = content;
            }
        }
    }

    private void playInQueue() {
        CommonUtilsKt.sendNovaCodeLogI(QueueVoicePlayerManager.class, "playInQueue", HoraiInitApp.getGson().toJson(voiceQueue));
        if (voiceQueue != null && voiceQueue.size() > 0) {
            isCalling = true;
            String firstQueryItem;
            String content;
            // First pass of a cycle: play the engine's prefix voice and leave the queue untouched
            // for the next ACTION_PLAY.
            if (isDing) {
                content = HoraiSoundPlayerEngine.APPEND_VOICE_PRE;
                isDing = false;
                Log.e("peddingVoice", "=" + content);
            } else {
                // A snapshot is taken so the decisions below use a fixed list while voiceQueue
                // itself is being changed.
                List<String> currentQueue = new ArrayList<>(voiceQueue);
                if (currentQueue.size() == 0) {
                    EventBus.getDefault().post(new MediaPlayEvent(0));
                    return;
                }
                firstQueryItem = currentQueue.get(0);
                // Empty entries are discarded and the method recurses to try the next item.
                if (TextUtils.isEmpty(firstQueryItem)) {
                    voiceQueue.remove(firstQueryItem);
                    playInQueue();
                    return;
                }
                StringBuilder playContents = new StringBuilder();
                boolean isSameCallInQueue;
                if (ShopConfigManager.getInstance().isMergeCallConfig()) {
                    boolean same = true;

                    for (String value : currentQueue) {
                        if (!firstQueryItem.equals(value)) {
                            same = false;
                            break;
                        }
                    }
                    isSameCallInQueue = same;
                    // With merge on and every item equal, all copies are joined into one clip and
                    // the queue is cleared; [A, A] in a slower speed mode gives "A" +
                    // APPEND_VOICE_SPACE + "!" + "A".
                    if (isSameCallInQueue) {
                        isSingleCall = true;
                        boolean first = true;
                        for (int index = 0; index < currentQueue.size(); index++) {
                            // The spacer goes only between repeats, and only when the call speed
                            // mode is neither CALL_SPEED_MOST_MOSTFAST nor CALL_SPEED_MOSTFAST.
                            if (!first
                                    && ShopConfigManager.getInstance().getCallSpeedMode() != CommonConstants.Companion.getCALL_SPEED_MOST_MOSTFAST()
                                    && ShopConfigManager.getInstance().getCallSpeedMode() != CommonConstants.Companion.getCALL_SPEED_MOSTFAST()) {//非第一次进入，需要添加APPEND_VOICE_SPACE,慢速模式需要添加语音连接缓冲词
                                playContents.append(HoraiSoundPlayerEngine.APPEND_VOICE_SPACE).append("!");
                            }

                            playContents.append(firstQueryItem);
                            first = false;
                        }
                        voiceQueue.clear();
                    } else {
                        isSingleCall = false;
                        // Distinct items are merged once each, removing one occurrence apiece; [A,
                        // A, B] plays A then B and leaves [A] for the next cycle.
                        List<String> hasPlayed = new ArrayList<>();
                        for (String item : currentQueue) {
                            if (!TextUtils.isEmpty(item) && !hasPlayed.contains(item)) {
                                if (ShopConfigManager.getInstance().getCallSpeedMode() != CommonConstants.Companion.getCALL_SPEED_MOST_MOSTFAST()
                                        && ShopConfigManager.getInstance().getCallSpeedMode() != CommonConstants.Companion.getCALL_SPEED_MOSTFAST()) {
                                    // Unlike the repeated-item branch, the spacer here is placed
                                    // before every item, including the first.
                                    playContents.append(HoraiSoundPlayerEngine.APPEND_VOICE_SPACE).append("!");
                                }
                                playContents.append(item);
                                hasPlayed.add(item);
                                voiceQueue.remove(item);
                            }
                        }
                    }
                } else {
                    // Without merging, only the first item plays and only its first occurrence is
                    // removed, so [A, A] needs two full cycles.
                    if (ShopConfigManager.getInstance().getCallSpeedMode() != CommonConstants.Companion.getCALL_SPEED_MOST_MOSTFAST()
                            && ShopConfigManager.getInstance().getCallSpeedMode() != CommonConstants.Companion.getCALL_SPEED_MOSTFAST()) {
                        playContents.append(HoraiSoundPlayerEngine.APPEND_VOICE_SPACE).append("!");
                    }
                    playContents.append(firstQueryItem);
                    voiceQueue.remove(firstQueryItem);

                    isSingleCall = true;
                }
                // Setting this makes the next ACTION_PLAY play the prefix voice again before more
                // queued text.
                isDing = true;
                content = QueueVoiceUtils.formatQueueVoiceContent(playContents.toString());
            }

            play(content);
        } else {
            isCalling = false;
            // An empty or missing queue ends the chain: isCalling is cleared and end event 0 is
            // posted.
            EventBus.getDefault().post(new MediaPlayEvent(0)); // 播放结束
        }
    }

    @Override
    public void onPlayStart(String voiceName) {
    }

    @Override
    public void onPlayEnd(String voiceName) {
        // An empty voice name posts no ACTION_PLAY, so the chain does not advance from this call.
        if (TextUtils.isEmpty(voiceName)) {
            return;
        }

        CommonUtilsKt.sendNovaCodeLogI(QueueVoicePlayerManager.class, "onPlayEnd", voiceName);
        // Each finished clip, whether prefix or content, schedules the next playInQueue step on
        // the handler thread.
        if (handler != null) {
            Message playVoiceMessage = Message.obtain();
            playVoiceMessage.what = ACTION_PLAY;
            handler.sendMessage(playVoiceMessage);
        }
    }

    @Override
    public void onPlayError(PlayErrorInfo errorInfo, String voiceName) {
        // Errors are only logged; no ACTION_PLAY is posted here, so this callback does not advance
        // the queue by itself.
        Log.e("QueueVoicePlayerManager", errorInfo.getErrorInfo());
        CommonUtilsKt.sendNovaCodeLog(QueueVoicePlayerManager.class, errorInfo.getErrorInfo());
    }

    public void release() {
        // After release the engine is null, so play, addQueue and remove skip playback and
        // getCurrentVoiceId returns 0.
        if (soundPlayerEngine != null) {
            soundPlayerEngine.release();
            soundPlayerEngine = null;
        }
    }

    /**
     * Set when playInQueue finds queued items and cleared only when it finds the queue empty.
     */
    public boolean isCalling() {
        return isCalling;
    }
}
