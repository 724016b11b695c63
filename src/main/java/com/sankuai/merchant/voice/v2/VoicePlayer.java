/*
 * Plays voice items one after another from a FIFO queue and acts as the listener for each playback
 * engine it uses. The `playing` flag gates `playNext`. The start callback sets it, and the success
 * and error callbacks clear it before calling `playNext` again, so the queue keeps moving until it
 * is empty. If auto volume is enabled, the first item of a run saves the current and maximum
 * music-stream volume and raises the stream to the maximum. When the queue drains, the saved
 * volume is restored and the saved flag is cleared, so the next run saves again. Each callback is
 * forwarded to the item's own listener when the item is a `VoiceWrapper` that carries one.
 */
package com.sankuai.merchant.voice.v2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.voice.v2.engines.VoiceEngine;
import com.sankuai.merchant.voice.v2.engines.VoiceListener;
import com.sankuai.merchant.voice.v2.model.PlayErrorInfo;
import com.sankuai.merchant.voice.v2.model.Voice;

import java.util.LinkedList;

/**
 * describe:语音播放器
 *  1. 播放排队管理
 */

public class VoicePlayer implements VoiceListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Items are taken from the head with poll, so they play in the order they were queued.
     */
    private LinkedList<Voice> queue;
    /**
     * True from the start of playback until the engine reports success or error, and while true,
     * playNext returns at once.
     */
    private boolean playing;
    private int currentVolume; // 当前音量
    /**
     * Makes sure the volume is saved only once per run. For example, with the user's volume at 5
     * and a maximum of 15, the first item saves 5 and sets 15. Without this flag the second item
     * would save 15, and 15 would be restored at the end.
     */
    private boolean volumeCached;
    private int maxVolume; // 最大音量
    /**
     * Bound to the main looper, so any work posted to it runs on the main thread.
     */
    private Handler handler;

    static {
        b.a("a06644c4c9feb85bc79bc22fc50aee45");
    }

    public VoicePlayer() {
        // When a patch redirect is registered, construction is handed to it and the fields below
        // are not initialised.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d745d2d082dbc16f024aa5ef855a7d51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d745d2d082dbc16f024aa5ef855a7d51");
            return;
        }

        queue = new LinkedList<>();
        playing = false;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStart(final Voice voice) {
        if (PatchProxy.isSupport(new Object[]{voice}, this, changeQuickRedirect, false, "8a55331f8adb5b574c96379eeffda723", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{voice}, this, changeQuickRedirect, false, "8a55331f8adb5b574c96379eeffda723");
            return;
        }

        Log.e("aaa-VoicePlayer", "主线程：" + (Looper.getMainLooper() == Looper.myLooper()));
        Log.e("aaa-VoicePlayer", "开始播放：" + voice.getContent() + "---队列数：" + queue.size());

        playing = true;
        if (voice instanceof VoiceWrapper) {
            if (((VoiceWrapper) voice).getListener() != null) {
                ((VoiceWrapper) voice).getListener().onStart(voice);
            }
        }
    }

    @Override
    public void onSuccess(final Voice voice) {
        if (PatchProxy.isSupport(new Object[]{voice}, this, changeQuickRedirect, false, "7bd4a474009eb6570f6d0367bef0f3a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{voice}, this, changeQuickRedirect, false, "7bd4a474009eb6570f6d0367bef0f3a5");
            return;
        }

        Log.e("aaa-VoicePlayer", "主线程：" + (Looper.getMainLooper() == Looper.myLooper()));
        Log.e("aaa-VoicePlayer", "播放成功：" + voice.getContent() + "---队列数：" + queue.size());

        // This must be cleared before playNext runs, or playNext would return at its first check
        // and the queue would stall.
        playing = false;
        if (voice instanceof VoiceWrapper) {
            if (((VoiceWrapper) voice).getListener() != null) {
                ((VoiceWrapper) voice).getListener().onSuccess(voice);
            }
        }

        // 尝试继续播放
        playNext();
    }

    @Override
    public void onError(final Voice voice, final PlayErrorInfo errorInfo) {
        if (PatchProxy.isSupport(new Object[]{voice, errorInfo}, this, changeQuickRedirect, false, "97fd0db09d7454e4408b2db0e1f0962b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{voice, errorInfo}, this, changeQuickRedirect, false, "97fd0db09d7454e4408b2db0e1f0962b");
            return;
        }

        Log.e("aaa-VoicePlayer", "主线程：" + (Looper.getMainLooper() == Looper.myLooper()));
        Log.e("aaa-VoicePlayer", "播放失败：" + voice.getContent() + "---队列数：" + queue.size());

        // The flag is cleared as it is on success, so a failed item does not stop the items queued
        // after it.
        playing = false;
        if (voice instanceof VoiceWrapper) {
            if (((VoiceWrapper) voice).getListener() != null) {
                ((VoiceWrapper) voice).getListener().onError(voice, errorInfo);
            }
        }

        // 尝试继续播放
        playNext();
    }

    /**
     * 播放队列中的下一条语音
     */
    @MainThread
    private void playNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7f03ad82a7529d4aadfa96d3b4a966c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7f03ad82a7529d4aadfa96d3b4a966c");
            return;
        }

        // 1. 如果当前正在播放中，直接返回
        if (playing) {
            return;
        }

        // 2. 队列为空
        if (queue.size() <= 0) {
            // 队列播放完毕，需要恢复成之前的音量
            applyVolume(currentVolume);
            volumeCached = false;
            return;
        }

        // 3. 获取下一条语音，进行播放
        Voice voice = queue.poll();
        // A null or empty item goes through onError, which clears playing and calls playNext
        // again, so the bad item is skipped and the next one is tried.
        if (voice == null || TextUtils.isEmpty(voice.getContent())) {
            onError(voice, new PlayErrorInfo(2, "语音数据为空"));
            return;
        }
        // The engine is looked up by the item's key in the manager's engine map, and a key with no
        // entry is reported as an error.
        VoiceEngine voiceEngine = VoicePlayManager.getInstance().getEngines().get(voice.getKey());
        if (voiceEngine == null) {
            onError(voice, new PlayErrorInfo(2, "无对应播放引擎"));
            return;
        }
        // Registers this player so the engine's start, success and error callbacks come back here
        // and drive the queue.
        voiceEngine.setListener(this);

        // 播放前缓存当前音量并调到最大音量
        cacheVolume();
        applyVolume(maxVolume);
        voiceEngine.play(voice);

        // 标记为播放中
        playing = true;
        Log.e("aaa-VoicePlayer", "开始播放:" + voice.getContent() + "---队列数：" + queue.size());
    }

    /**
     * 缓存当前音量和最大音量
     */
    private void cacheVolume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2945d8c8e25b1da1080a9868fd0cb2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2945d8c8e25b1da1080a9868fd0cb2e");
            return;
        }

        // Saving is skipped when auto volume is off, or when a volume has already been saved
        // during the current run.
        if (!VoicePlayManager.getInstance().isAutoVolumeEnabled() || volumeCached) {
            return;
        }
        Context context = VoiceContextHolder.context;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // The flag is set only once an AudioManager is available, so a failed lookup lets the next
        // item try to save again.
        volumeCached = true;
        // 当前音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 系统最大音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e("aaa-VoicePlayer", "当前音量：" + currentVolume + "---最大音量：" + maxVolume);
    }

    /**
     * 设置音量
     *
     * @param volume 目标音量
     */
    private void applyVolume(final int volume) {
        if (PatchProxy.isSupport(new Object[]{volume}, this, changeQuickRedirect, false, "c390ca5c3b033d384d3536ed11bd3534", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{volume}, this, changeQuickRedirect, false, "c390ca5c3b033d384d3536ed11bd3534");
            return;
        }

        if (!VoicePlayManager.getInstance().isAutoVolumeEnabled()) {
            return;
        }
        Context context = VoiceContextHolder.context;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A target of 0 or less is never written, and the same rule covers the restore at the end
        // of a run.
        if (audioManager == null || volume <= 0) {
            return;
        }
        // Passing 0 as the flags sets the volume without showing the system volume panel or
        // playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Log.e("aaa-VoicePlayer", "设置音量：" + volume);
    }

    /**
     * 语音派发包装类，携带播放监听器
     */
    public static class VoiceWrapper extends Voice {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Receives the same callbacks the player gets for this item; it may be null, and each
         * forward checks for that.
         */
        private VoiceListener listener;

        public VoiceListener getListener() {
            return listener;
        }

        protected VoiceWrapper() {
            super(null);
        }
    }
}
