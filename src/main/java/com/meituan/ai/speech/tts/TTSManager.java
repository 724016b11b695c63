/*
 * Turns text into speech audio through one shared dispatcher, either playing it or handing the
 * synthesized bytes to a user callback. Builder.build creates the manager, wires the dispatcher
 * listener, stores the key pair, sets up the device id and monitoring, and then publishes the
 * manager as the static instance. Play requests are segmented on a pool thread and then either
 * started at once or queued in playWorkList; the caller drives that queue by calling
 * performNextPlayTask. The listener routes each threshold or failure event by comparing its
 * request id with currentPlaySegmentId: a match goes to the play callback, and anything else goes
 * to the synthesis callback.
 */
package com.meituan.ai.speech.tts;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.ai.speech.base.log.CatMonitor;
import com.meituan.ai.speech.base.utils.NetworkUtils;
import com.meituan.ai.speech.tts.custom.CustomTtsCallback;
import com.meituan.ai.speech.tts.data.RequestData;
import com.meituan.ai.speech.tts.log.SPLog;
import com.meituan.uuid.GetUUID;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

import unnamed.ConnectionListener2;
import unnamed.ResultCallback15;
import unnamed.SynthesisState2;
import unnamed.TextItem;
import unnamed.TextSegmenter;
import unnamed.TtsDefaults;
import unnamed.TtsSegmentDispatcher;
import unnamed.TtsSegmentSource;

@Keep
public class TTSManager {

    /**
     * Set only by Builder.build, so getInstance returns null until a build has run, and each later
     * build replaces it.
     */
    public static TTSManager instance = null;
    public static final String TAG = "TTSManager";
    /**
     * Id of the segment being played; the listener uses it to decide whether an event belongs to
     * playback or to plain synthesis.
     */
    public String currentPlaySegmentId;
    public ResultCallback15 playCallback;
    public Context context;
    /**
     * Maps an app key to a list holding the key at index 0, its secret at index 1, and optionally
     * a token at index 2.
     */
    public Map<String, ArrayList<String>> auths;
    public List<PlayTask> playWorkList;
    public TtsSegmentSource cacheManager;
    /**
     * Both thresholds start at 16000 and are reset by initMinBufferTime from the network type on
     * every request; each request receives one of them through setIndex.
     */
    public int playBufferThreshold;
    public int commonBufferThreshold;
    public ExecutorService performThreadPool;
    public CustomTtsCallback customCallback;

    @Keep
    public static class Builder {
        public String appKey = "";
        public String secretKey = "";
        public String uuid = "";
        public int level = 0;

        /**
         * appendAuthParams must run before initCatMonitor, because it writes the app key into
         * TtsDefaults and initCatMonitor reads that key back when starting monitoring.
         */
        public TTSManager build(Context context) {
            SPLog.INSTANCE.setLogLevel(level);
            SPLog.INSTANCE.d(TAG, "build appKey=" + appKey);
            TTSManager manager = new TTSManager();
            manager.init(context);
            manager.appendAuthParams(appKey, secretKey);
            manager.initCatMonitor(context, uuid);
            instance = manager;
            return manager;
        }

        public Builder setCatId(int id) {
            //do nothing
            return this;
        }

        public Builder setLog(int level) {
            this.level = level;
            return this;
        }

        /**
         * The pair is stored only when both values are non-empty; otherwise the empty defaults
         * stay and build registers no auth entry.
         */
        public Builder setAuthParams(String appKey, String secretKey) {
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secretKey)) {
                this.appKey = appKey;
                this.secretKey = secretKey;
            }
            return this;
        }

        public Builder setUUID(String uuid) {
            // An empty uuid keeps the empty default, which makes initCatMonitor look up or
            // generate a device id instead.
            if (!TextUtils.isEmpty(uuid)) {
                this.uuid = uuid;
            }
            return this;
        }
    }

    public TTSManager() {
        auths = new HashMap<>();
        playWorkList = new ArrayList<>();
        cacheManager = new TtsSegmentDispatcher();
        playBufferThreshold = 16000;
        commonBufferThreshold = 16000;
        // A fixed pool of five threads runs text segmentation off the caller's thread; the play
        // path and the synthesis path share it.
        performThreadPool = Jarvis.newFixedThreadPool("speechTts-ttsToVoice", 5);
        customCallback = new CustomTtsCallback();
    }

    public static TTSManager getInstance() {
        return instance;
    }

    private void init(Context context) {
        this.context = context;
        // The dispatcher reports back only through this listener, so this is where both play and
        // synthesis results leave the manager.
        cacheManager.setListener(new ConnectionListener2() {
            @Override
            public void onThresholdReached(@NotNull SynthesisState2 dataPackage, boolean overTime) {
                // Events without a request id are dropped.
                if (dataPackage.getRequestId() != null) {
                    if (dataPackage.getRequestId().equals(currentPlaySegmentId)) {
                        //播放
                        SPLog.INSTANCE.d(TAG, "数据已经满足阈值，可以开始播放了");
                        if (playCallback != null) {
                            playCallback.onToggle(currentPlaySegmentId, overTime);
                        }
                    } else {
                        //synchronize
                        SPLog.INSTANCE.d(TAG, "数据已经满足阈值， 开始返回数据");
                        // Drains the buffered data for a synthesis request in 4 KB reads, passing
                        // each result and the same reused buffer to the user callback. A result of
                        // -1 or -2 still goes to onSynthesiseSuccess, while anything below -2 goes
                        // to onSynthesiseFailed. The loop ends at the first negative result, so a
                        // read returning 0 keeps it running.
                        int result;
                        int BUFFER_SIZE = 1024 * 4;
                        byte[] bytes = new byte[BUFFER_SIZE];
                        do {
                            result = cacheManager.readSynthesisData(dataPackage.getRequestId(), bytes);
                            if (result >= -2) {
                                customCallback.onSynthesiseSuccess(dataPackage.getRequestId(), result, bytes);
                            } else {
                                customCallback.onSynthesiseFailed(dataPackage.getRequestId(), result, "合成失败");
                            }
                        } while (result >= 0);
                    }
                }
            }

            @Override
            public void onFailed(@NotNull SynthesisState2 dataPackage, int code, String message) {
                SPLog.INSTANCE.e(TAG, "任务失败\n" + "segmentId=" + dataPackage.getRequestId() + "\ncode=" + code + "\nmessage=" + message);
                if (dataPackage.getRequestId() != null) {
                    // A failure for the playing segment goes to the play callback with the
                    // dispatcher's own code; any other id is reported to the synthesis callback.
                    if (dataPackage.getRequestId().equals(currentPlaySegmentId)) {
                        if (playCallback != null) {
                            playCallback.onResult(currentPlaySegmentId, code, message);
                        }
                    } else {
                        //for synchronize
                        customCallback.onSynthesiseFailed(dataPackage.getRequestId(), code, "合成失败");
                    }
                }
            }
        });
    }

    /**
     * 用于播放TTS音频，将指定文案转为音频并播放。
     * <p>
     * 这里的逻辑：
     * 1，首先根据当前网络类型设置缓存阈值，网络状况不满足时则提示调整网络后重试；
     * <p>
     * 2，判断全局播放状态，全局主要分成播放中和空闲两种。当播放空闲时，则直接执行本次的播放任务。如果此时正在
     * 执行播放任务，则将新来的任务添加到队列里面即可．
     *
     * @param voice    鉴权参数对应的appKey
     * @param text     用户传入的需要阅读的文本
     * @param segmentId    本段文本的全局唯一ID
     * @param config   当前请求的传入的音色、场景等参数
     * @param callback 回调，用于通知交互端当前进度
     */
    public void translateAndPlayVoice(final String voice, final String text, final String segmentId, final TTSConfig
            config, final ResultCallback15 callback) {
        // The network check runs on the caller's thread, so a network type of 0 reports code
        // 100200 synchronously and nothing is submitted.
        if (!initMinBufferTime()) {
            callback.onResult(segmentId, 100200, "当前网络状况较差，请调整网络后重试");
            return;
        }
        // The id is set when the task starts playing, so the listener then treats this id as the
        // playing segment.
        performThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // An empty segmentation result reports code 100203, and nothing reaches the
                // dispatcher.
                List<TextItem> items = new TextSegmenter().segment(segmentId, text);
                if (items.size() == 0) {
                    callback.onResult(segmentId, 100203, "文本解析后未得到可以用于语音合成的文本");
                    return;
                }
                SynthesisState2 synthesisState = new SynthesisState2();
                synthesisState.setVoice(voice);
                synthesisState.setRequestId(segmentId);
                synthesisState.texts = items;
                // The play threshold is read when the pool thread runs, so it holds whatever the
                // most recent initMinBufferTime call set.
                synthesisState.setIndex(playBufferThreshold);
                synthesisState.config = config;
                // The config's stream flag becomes the ready flag of the state.
                synthesisState.setReady(config.isStream());
                // Locking on the manager makes the idle check and the start-or-enqueue step atomic
                // with performNextPlayTask, so two tasks cannot both see the dispatcher idle and
                // start together.
                synchronized (TTSManager.this) {
                    if (!cacheManager.isPlaying()) {
                        currentPlaySegmentId = segmentId;
                        cacheManager.play(synthesisState);
                        playCallback = callback;
                    } else {
                        // 正在播放，加入等待队列
                        SPLog.INSTANCE.d(TAG, "增加播放任务");
                        // A queued task keeps its own callback until performNextPlayTask starts
                        // it, in the order tasks were added.
                        PlayTask playTask = new PlayTask();
                        playTask.segmentId = segmentId;
                        playTask.segmentData = synthesisState;
                        playTask.playCallback = callback;
                        playWorkList.add(playTask);
                    }
                }
            }
        });
    }

    /**
     * 停止播放，仅仅针对播放
     */
    public void stopPlayVoice() {
        // The id is cleared first, so later events for the stopped segment are routed to the
        // synthesis callback instead of the play callback. Queued tasks stay in playWorkList.
        currentPlaySegmentId = null;
        cacheManager.stop();
    }

    /**
     * 执行下一个播放任务
     */
    public boolean performNextPlayTask() {
        SPLog.INSTANCE.d(TAG, "执行下一个播放任务");
        synchronized (this) {
            // Nothing starts while the dispatcher is still playing. The method returns false then,
            // and also when the queue is empty; otherwise it starts the oldest task and returns
            // true.
            if (!cacheManager.isPlaying() && playWorkList.size() > 0) {
                //准备启动播放逻辑
                PlayTask playTask = playWorkList.remove(0);
                if (!cacheManager.isPlaying()) {
                    cacheManager.play(playTask.segmentData);
                    currentPlaySegmentId = playTask.segmentId;
                    playCallback = playTask.playCallback;
                    return true;
                }
            }
        }
        return false;
    }

    public List<RequestData>[] getPlayRequestState(String segmentId) {
        return cacheManager.getRequestState(segmentId);
    }

    /**
     * 是否有播放任务在执行？
     */
    public boolean hasPlayTaskPerforming() {
        return cacheManager.isPlaying();
    }

    /**
     * 获取对应的秘钥
     */
    public String getAuthSecretKey(String voice) {
        // Index 1 holds the secret; an unknown voice, or a list with fewer than two entries, gives
        // null.
        List<String> value = auths.get(voice);
        if (value != null && value.size() >= 2) {
            return value.get(1);
        }
        return null;
    }

    /**
     * 获得请求时所需鉴权参数
     */
    public ArrayList<String> getAuthParams(String voice) {
        // Returns the stored list itself, so changes made by the caller affect the registered
        // entry.
        return auths.get(voice);
    }

    /**
     * 增加验证参数
     */
    private void appendAuthParams(String voice, String secret) {
        // Empty values are ignored; a new pair also becomes the global default key pair in
        // TtsDefaults.
        if (!TextUtils.isEmpty(voice) && !TextUtils.isEmpty(secret)) {
            ArrayList<String> list = new ArrayList<>(3);
            list.add(0, voice);
            list.add(1, secret);
            auths.put(voice, list);
            TtsDefaults.INSTANCE.setAppKey(voice);
            TtsDefaults.INSTANCE.setSecretKey(secret);
        }
    }

    /**
     * 追加鉴权的用户令牌
     */
    public void appendToken(String voice, String token) {
        // Only voices already registered by appendAuthParams receive a token, which goes at index
        // 2 after the key and the secret.
        if (!TextUtils.isEmpty(voice)) {
            ArrayList<String> list = auths.get(voice);
            if (list != null) {
                list.add(2, token);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * 根据网络类型初始化缓存阈值，网络类型为0时返回false
     */
    private boolean initMinBufferTime() {
        // Maps the network type to both thresholds: 0 refuses the request; 1, 4 and 5 use 8000; 2
        // uses 32000; and 3 uses 16000. Any other type keeps the current values and returns true.
        // For example, type 2 sets both thresholds to 32000 and returns true.
        switch (NetworkUtils.getAPNType(context)) {
            case 0:
                return false;
            case 1:
            case 4:
            case 5:
                playBufferThreshold = 8000;
                commonBufferThreshold = 8000;
                return true;

            case 2:
                playBufferThreshold = 32000;
                commonBufferThreshold = 32000;
                return true;

            case 3:
                playBufferThreshold = 16000;
                commonBufferThreshold = 16000;
                return true;
            default:
                return true;
        }
    }

    /**
     * 将文本合成为音频，结果通过callback返回
     */
    public void translateToVoice(final String voice, final String text, final TTSConfig config, TTSCallback callback) {
        // The id is made first so that even validation failures are reported against an id. The
        // callback is set on the one CustomTtsCallback through which every synthesis reports.
        String segmentId = createSegmentId();
        SPLog.INSTANCE.d(TAG, "translateToVoice voice=" + voice + " segmentId=" + segmentId + " text=" + text);
        customCallback.setUserTtsCallback(callback);
        String secretKey = getAuthSecretKey(voice);
        // Checks run in order: secret, empty text, length over 500 characters, then network. The
        // first one that fails reports its code and stops the call.
        if (TextUtils.isEmpty(secretKey)) {
            customCallback.onSynthesiseFailed(segmentId, 100001, "鉴权参数缺失");
            return;
        }
        // The voice's pair is written into TtsDefaults before the text checks, so the global
        // defaults change even when the text is then rejected.
        TtsDefaults.INSTANCE.setAppKey(voice);
        TtsDefaults.INSTANCE.setSecretKey(secretKey);
        if (TextUtils.isEmpty(text)) {
            customCallback.onSynthesiseFailed(segmentId, 100201, "文本为空");
            return;
        }
        if (text.length() > 500) {
            customCallback.onSynthesiseFailed(segmentId, 100202, "文本最长支持500字");
            return;
        }
        if (!initMinBufferTime()) {
            customCallback.onSynthesiseFailed(segmentId, 100200, "当前网络状况较差，请调整网络后重试");
            return;
        }
        // A null config is replaced by a default TTSConfig.
        TTSConfig finalConfig = config == null ? new TTSConfig() : config;
        performThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                List<TextItem> items = new TextSegmenter().segment(segmentId, text);
                if (items.size() == 0) {
                    customCallback.onSynthesiseFailed(segmentId, 100203, "文本解析后未得到可以用于语音合成的文本");
                    return;
                }
                SynthesisState2 synthesisState = new SynthesisState2();
                synthesisState.setVoice(voice);
                synthesisState.setRequestId(segmentId);
                synthesisState.texts = items;
                // Synthesis uses the common threshold and synthesize rather than play. Its data
                // returns through the listener's branch for ids that are not playing, which reads
                // the data and hands it to customCallback.
                synthesisState.setIndex(commonBufferThreshold);
                synthesisState.config = finalConfig;
                synthesisState.setReady(finalConfig.isStream());
                cacheManager.synthesize(synthesisState);
            }
        });

    }

    /**
     * 生成新的SegmentId
     */
    public String createSegmentId() {
        // The id combines the device uuid with the current time in milliseconds, moved past the
        // previous id's time so that two ids made in the same millisecond differ.
        String segmentId = "android_tts_online_segment_" + TtsDefaults.INSTANCE.getUuid() + "_" + nextSegmentTime();
        TtsDefaults.INSTANCE.setSegmentId(segmentId);
        return segmentId;
    }

    /**
     * Shared by all instances and guarded by the class lock of nextSegmentTime.
     */
    private static long lastSegmentTime = 0;

    private static synchronized long nextSegmentTime() {
        long now = System.currentTimeMillis();
        // Example: if the last id used 1000 and the clock still reads 1000, or has moved back to
        // 998, this returns 1001, so ids keep increasing.
        if (now <= lastSegmentTime) {
            now = lastSegmentTime + 1;
        }
        lastSegmentTime = now;
        return now;
    }

    public int getVoiceData(String segmentId, byte[] bytes) {
        // A null buffer returns -3 without touching the dispatcher; otherwise the dispatcher's
        // read result is returned unchanged.
        if (bytes == null) {
            return -3;
        }
        return cacheManager.readVoiceData(segmentId, bytes);
    }

    public CustomTtsCallback getCustomCallback() {
        return customCallback;
    }

    /**
     * A queued play request holding the prepared state, its id, and the callback that becomes
     * playCallback once performNextPlayTask starts it.
     */
    private class PlayTask {
        public String segmentId;
        public SynthesisState2 segmentData;
        public ResultCallback15 playCallback;
    }

    public void initCatMonitor(Context context, String uuid) {
        String localUUID;
        // The id comes from the argument, else from GetUUID, else from a random UUID, so
        // TtsDefaults always receives a non-empty id.
        if (TextUtils.isEmpty(uuid)) {
            localUUID = GetUUID.getInstance().getUUID(context);
        } else {
            localUUID = uuid;
        }
        if (TextUtils.isEmpty(localUUID)) {
            localUUID = UUID.randomUUID().toString();
        }
        TtsDefaults.INSTANCE.setUuid(localUUID);
        // Exceptions from the monitoring setup are swallowed, so build still returns a manager.
        try {
            CatMonitor.INSTANCE.init(context, TtsDefaults.INSTANCE.getAppKey(), localUUID);
        } catch (Exception e) {
            //do nothing
        }
    }
}
