/*
 * Plays synthesized speech through a streaming AudioTrack. play validates the key and text, then
 * realPlay either queues the request behind a running task or initialises the track and asks
 * TTSManager to synthesize. TTSManager's onToggle callback starts a worker thread that pulls PCM
 * chunks with getVoiceData and writes them to the track until it gets a negative read code.
 * stopPlay, pause and resume coordinate with that thread through interrupts and the shared
 * isReleasePlayer and isPausing flags. Results reach the user through the manager's custom
 * callback.
 */
package com.meituan.ai.speech.tts.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.ai.speech.base.log.CatMonitor;
import com.meituan.ai.speech.base.utils.NetworkUtils;
import com.meituan.ai.speech.tts.TTSConfig;
import com.meituan.ai.speech.tts.TTSManager;
import com.meituan.ai.speech.tts.data.RequestData;
import com.meituan.ai.speech.tts.log.SPLog;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;

import unnamed.TtsDefaults;
import unnamed.ResultCallback15;

/**
 * DESC: 合成播放的类
 */
@Keep
public class TTSPlayer {
    public static final String TAG = "TTSPlayer";
    public static final int BUFFER_MAX_COUNT = 20;
    /**
     * Created lazily by initPlayer and released by stopPlay; after release it stays non-null, so
     * checkAudioTrackInit also checks isReleasePlayer before it is reused.
     */
    public AudioTrack trackPlayer;
    /**
     * Only the latest worker is kept; pause and stopPlay interrupt it to end its read loop.
     */
    public Thread playThread;
    /**
     * Set to null by stopPlay, which makes a later resume start no thread because createPlayThread
     * ignores a null id.
     */
    public String currentSegmentId;
    /**
     * Byte size of each chunk the worker reads; 0 after stopPlay until initPlayer runs again.
     */
    public int bufSize;
    public AtomicBoolean isReleasePlayer = new AtomicBoolean(false); //确保play可调用前，player已初始化和没被释放

    /**
     * Counts -1 (buffering) reads since the last successful read; onToggle refuses to start a
     * thread once it reaches BUFFER_MAX_COUNT.
     */
    public AtomicInteger bufferRequestCount = new AtomicInteger(0);
    /**
     * Raised by pause and cleared by resume and stopPlay; onToggle checks it so no thread starts
     * while paused.
     */
    public AtomicBoolean isPausing = new AtomicBoolean(false);
    public boolean noAutoStop; //播放完成后是否不自动停止
    /**
     * Uses -1 as the sentinel for "no data yet"; onToggle records only the first arrival, and
     * stopPlay resets it for the next session.
     */
    public long firstRequestPlayDataTime = -1;  //第一次请求回来数据的时间
    /**
     * Filled when the worker reaches the end of the data (-2); getRequestState returns null before
     * that.
     */
    public List<RequestData>[] requestState;
    /**
     * FIFO queue of requests that arrived while another task was running; playNextText takes from
     * the head.
     */
    public List<PlayTask> nextTaskList = new ArrayList<>();
    /**
     * Passed to the AudioTrack constructor as its stream type; the Builder sets it.
     */
    public int audioSource = AudioManager.STREAM_MUSIC;

    /**
     * All three state checks return false when the track is missing, uninitialised or released, so
     * a released player is neither playing, paused nor stopped.
     */
    public boolean isPaused() {
        if (checkAudioTrackInit()) {
            return trackPlayer.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
        }
        return false;
    }

    public boolean isPlaying() {
        if (checkAudioTrackInit()) {
            return trackPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
        }
        return false;
    }

    public boolean isStopped() {
        if (checkAudioTrackInit()) {
            return trackPlayer.getPlayState() == AudioTrack.PLAYSTATE_STOPPED;
        }
        return false;
    }

    /**
     * 播放一个音频
     *
     * @param appKey          用于认证
     * @param text            被合成的文本
     * @param config          本次合成的配置，有别于默认配置
     * @param ttsPlayerCallback 【可选】设置回调以便知道合成过程中的一些状态
     */
    public void play(String appKey, String text, TTSConfig config, TTSPlayerCallback ttsPlayerCallback) {
        // A new segment id is assigned before validation, so even a rejected call replaces the id
        // of the previous segment.
        currentSegmentId = TTSManager.getInstance().createSegmentId();
        SPLog.INSTANCE.d(TAG, "play appKey=" + appKey + " segmentId=" + currentSegmentId + " text=" + text);
        // The user callback is registered first so that the validation failures below are reported
        // to it.
        TTSManager.getInstance().getCustomCallback().setUserTtsPlayerCallback(ttsPlayerCallback);
        String secretKey = TTSManager.getInstance().getAuthSecretKey(appKey);
        if (TextUtils.isEmpty(secretKey)) {
            TTSManager.getInstance().getCustomCallback().onPlayFailed(100001, "鉴权参数缺失");
            return;
        }
        TtsDefaults.INSTANCE.setAppKey(appKey);
        TtsDefaults.INSTANCE.setSecretKey(secretKey);

        if (TextUtils.isEmpty(text)) {
            TTSManager.getInstance().getCustomCallback().onPlayFailed(100201, "文本为空");
            return;
        }

        //小于等于500字符
        if (text.length() > 500) {
            TTSManager.getInstance().getCustomCallback().onPlayFailed(100202, "文本最长支持500字");
            return;
        }
        // A null config becomes a default TTSConfig, so realPlay and the queued PlayTask never
        // hold null.
        realPlay(appKey, text, config == null ? new TTSConfig() : config);
    }

    /**
     * 顺序播放列表中的下一条语音
     */
    public boolean playNextText() {
        SPLog.INSTANCE.d(TAG, "播放下一个文本");
        // Returns false without dequeuing while a task is still running, so the caller can retry
        // later.
        if (TTSManager.getInstance().hasPlayTaskPerforming() || nextTaskList.size() == 0) {
            return false;
        }
        PlayTask curTask = nextTaskList.remove(0);
        currentSegmentId = TTSManager.getInstance().createSegmentId();
        realPlay(curTask.appKey, curTask.text, curTask.config);
        return true;
    }

    private void realPlay(String appKey, String text, TTSConfig config) {
        // Queues instead of playing; the queued task keeps the segment id assigned later by
        // playNextText, not the one play just created.
        if (TTSManager.getInstance().hasPlayTaskPerforming()) {
            SPLog.INSTANCE.d(TAG, "有播放任务正在执行");
            PlayTask task = new PlayTask();
            task.appKey = appKey;
            task.text = text;
            task.config = config;
            nextTaskList.add(task);
            return;
        }
        // A track released by a previous stopPlay fails this check, so each new session builds a
        // fresh AudioTrack at the config's sample rate.
        if (!checkAudioTrackInit()) {
            initPlayer(config.getSampleRate());
            // initPlayer leaves trackPlayer null when the constructor throws, and that is the only
            // failure this check detects.
            if (trackPlayer == null) {
                TTSManager.getInstance().getCustomCallback().onPlayFailed(100100, "AudioTrack初始化失败");
                return;
            }
        }
        //第一次调用start之前回调，此时还没合成完成
        TTSManager.getInstance().getCustomCallback().onPlayReady();

        // Read per request because stopPlay resets it to false.
        noAutoStop = config.getNoAutoStop();

        //缓存，播放,这是多线程，所以trackPlayer控制播放的play和pause
        TTSManager.getInstance().translateAndPlayVoice(appKey, text, currentSegmentId, config, new ResultCallback15() {
            // The manager uses this callback only for failures, so it always tears down playback
            // before reporting.
            @Override
            public void onResult(String segmentId, int code, String message) {
                SPLog.INSTANCE.e(TAG, "TTSPlayer---失败 segmentId=" + segmentId + "  code=" + code + "   message=" + message);
                stopPlay(false);
                TTSManager.getInstance().getCustomCallback().onPlayFailed(code, message);
            }

            // Called when data for the segment is ready; each call can start a new worker, for
            // example after a buffering read (-1) has ended the previous one.
            @Override
            public void onToggle(final String segmentId, final boolean isOrder) {
                if (firstRequestPlayDataTime == -1) {
                    firstRequestPlayDataTime = System.currentTimeMillis();
                }
                // Twenty consecutive buffering reads with no successful read in between end the
                // session here instead of starting another thread.
                if (bufferRequestCount.get() >= BUFFER_MAX_COUNT) {
                    //超过最大重试次数，停止播放并回调错误
                    SPLog.INSTANCE.e(TAG, "缓冲重试次数超过最大值，已经重试次数=" + String.valueOf(bufferRequestCount));
                    stopPlay(false);
                    TTSManager.getInstance().getCustomCallback().onPlayFailed(100103, "设置的segmentId不同于正在播放的");
                    return;
                }
                // A pause requested before data arrives returns quietly below and waits for
                // resume.
                if (trackPlayer == null || trackPlayer.getState() != AudioTrack.STATE_INITIALIZED) {
                    stopPlay(false);
                    TTSManager.getInstance().getCustomCallback().onPlayFailed(100100, "AudioTrack初始化失败， 不能开启播放线程，" +
                            " isReleasePlayer=" + isReleasePlayer.get());
                    return;
                }
                if (isPausing.get()) {
                    return;
                }
                // The worker that starts here is the only writer to the track.
                createPlayThread(segmentId, isOrder);
            }
        });
    }

    private void createPlayThread(final String segmentId, final boolean isOrder) {
        // Happens after stopPlay has cleared currentSegmentId, for example when resume is called
        // after a stop.
        if (segmentId == null) return;
        playThread = Jarvis.newThread("speechTts-play", new Runnable() {
            @Override
            public void run() {
                // Checked again inside the thread because stopPlay may release the track between
                // onToggle and the thread starting.
                if (!checkAudioTrackInit()) {
                    stopPlay(false);
                    TTSManager.getInstance().getCustomCallback().onPlayFailed(100100, "AudioTrack初始化失败，不能play，" +
                            "isReleasePlayer=" + isReleasePlayer.get());
                    return;
                }

                try {//异常情况
                    trackPlayer.play();
                } catch (Exception e) {
                    TTSManager.getInstance().getCustomCallback().onPlayFailed(100101, "AudioTrack play失败, e=" + e.getMessage());
                    return;
                }

                // Copied once, because stopPlay sets bufSize to 0 while the loop may still be
                // running.
                int bufferSize = bufSize;
                byte[] audio = new byte[bufferSize];
                int readLen = 0; //读取的数据长度
                boolean callbackFlag = true;
                do {
                    //1.调用合成接口，获取音频数据
                    readLen = TTSManager.getInstance().getVoiceData(segmentId, audio);
                    SPLog.INSTANCE.d(TAG, "读取语音数据的长度=" + readLen + " buffer_size=" + bufferSize);

                    // Any non-negative length counts as success, including 0, which writes nothing
                    // and reads again.
                    if (readLen >= 0) {//读取成功
                        bufferRequestCount.set(0);
                        //播放器，还没有释放的时候
                        if (!isReleasePlayer.get() && trackPlayer != null && trackPlayer.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                            try {//异常情况会出现
                                // onPlayStart fires once per thread and only for threads started
                                // from onToggle; resume passes false so a resumed playback does
                                // not report a second start.
                                if (callbackFlag && isOrder) {
                                    callbackFlag = false;
                                    TTSManager.getInstance().getCustomCallback().onPlayStart();
                                }
                                // The return value of a blocking write is either the number of
                                // bytes written or a negative error code; only the three listed
                                // errors stop playback.
                                int ret = trackPlayer.write(audio, 0, readLen);

                                switch (ret) {
                                    case AudioTrack.ERROR_DEAD_OBJECT:
                                    case AudioTrack.ERROR_INVALID_OPERATION:
                                    case AudioTrack.ERROR_BAD_VALUE: {
                                        stopPlay(false);
                                        TTSManager.getInstance().getCustomCallback().onPlayFailed(100101, "AudioTrack write失败， ret=" + ret);
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                stopPlay(false);
                                TTSManager.getInstance().getCustomCallback().onPlayFailed(100101, "AudioTrack write失败, e=" + e.getMessage());
                            }
                        } else {
                            // Reached when stopPlay or release happened on another thread while
                            // this loop was still reading.
                            stopPlay(false);
                            TTSManager.getInstance().getCustomCallback().onPlayFailed(100100, "AudioTrack初始化失败，不能write，" +
                                    " isReleasePlayer=" + isReleasePlayer.get());
                        }
                    } else {//异常情况
                        if (readLen == -1) {//正在缓冲
                            SPLog.INSTANCE.d(TAG, "开始缓冲语音数据");
                            // The thread exits after this read because the loop needs readLen >=
                            // 0, so buffering relies on a later onToggle to start a new worker.
                            bufferRequestCount.set(bufferRequestCount.get() + 1);
                            TTSManager.getInstance().getCustomCallback().onPlayBuffer();
                        } else if (readLen == -2) {//读取完全部的语音数据
                            SPLog.INSTANCE.d(TAG, "读取完全部的语音数据");
                            uploadCatBufferCount();
                            requestState = TTSManager.getInstance().getPlayRequestState(segmentId);
                            if (requestState != null && requestState.length > 0
                                    && requestState[0] != null
                                    && requestState[0].size() > 0
                                    && firstRequestPlayDataTime != -1) {
                                // First-audio latency is the time of the first onToggle minus the
                                // request time of the first request of the first batch, e.g.
                                // request at 1000 ms and first data at 1350 ms uploads 350.
                                uploadCatFirstPlayTime(firstRequestPlayDataTime - requestState[0].get(0).getRequestTime());
                            }
                            bufferRequestCount.set(0);
                            // With noAutoStop the track stays open after onPlayEnd, and the worker
                            // still exits because -2 ends the loop.
                            if (!noAutoStop) {
                                stopPlay(false);
                            }
                            TTSManager.getInstance().getCustomCallback().onPlayEnd();
                        } else {//出错，中断尝试
                            SPLog.INSTANCE.e(TAG, "读取数据出错，len=" + readLen);
                            bufferRequestCount.set(0);
                            stopPlay(false);
                            handleGetDataError(readLen);
                        }
                    }
                } while (readLen >= 0 && !playThread.isInterrupted());
            }
        });
        playThread.start();
    }

    private void handleGetDataError(int errorCode) {
        // Maps the manager's read codes -3 to -6 to 100401 to 100404; any other negative code
        // becomes 100400.
        switch (errorCode) {
            case -3: {
                TTSManager.getInstance().getCustomCallback().onPlayFailed(100401, "设置的segmentId不同于正在播放的");
                break;
            }
            case -4: {
                TTSManager.getInstance().getCustomCallback().onPlayFailed(100402, "获取语音，任务为空");
                break;
            }
            case -5: {
                TTSManager.getInstance().getCustomCallback().onPlayFailed(100403, "获取语音，计算错误");
                break;
            }
            case -6: {
                TTSManager.getInstance().getCustomCallback().onPlayFailed(100404, "获取语音，读取出错");
                break;
            }
            default: {
                TTSManager.getInstance().getCustomCallback().onPlayFailed(100400, "数据错误");
                break;
            }
        }
    }

    //初始化播放器
    private void initPlayer(int rate) {
        // The minimum buffer for mono 16-bit PCM at this rate becomes both the track buffer and
        // the worker's read size.
        bufSize = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize reports failure with these error codes, which would make an invalid
        // buffer size, so a fixed 6400 bytes is used instead.
        if (bufSize == AudioTrack.ERROR_BAD_VALUE || bufSize == AudioTrack.ERROR) {
            bufSize = 6400;
        }
        trackPlayer = null;
        try {//初始化异常情况
            trackPlayer = new AudioTrack(audioSource, rate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufSize, AudioTrack.MODE_STREAM);
            // Cleared only after a successful construction, so checkAudioTrackInit accepts the new
            // track.
            isReleasePlayer.set(false);
        } catch (Exception e) {
            TTSManager.getInstance().getCustomCallback().onPlayFailed(100100, "AudioTrack初始化ERROR, bufSize=" + bufSize + "， e=" + e.getMessage());
        }
    }

    //停止播放
    private void stopPlay(boolean drop) {
        // Does the teardown only while the track is initialised and not stopped, so repeated calls
        // are no-ops apart from the stopPlayVoice call at the end.
        if (trackPlayer != null
                && trackPlayer.getPlayState() != AudioTrack.PLAYSTATE_STOPPED
                && trackPlayer.getState() == AudioTrack.STATE_INITIALIZED) {
            if (playThread != null) {
                playThread.interrupt();
            }
            isPausing.set(false);
            currentSegmentId = null;
            noAutoStop = false;
            firstRequestPlayDataTime = -1;
            // The flag ensures stop and release run at most once per track, even if two threads
            // call stopPlay.
            if (!isReleasePlayer.get()) {
                isReleasePlayer.set(true);
                bufSize = 0;
                try {
                    trackPlayer.stop();
                    trackPlayer.release();
                    // Only the public stop passes true, so onPlayStop is reported for user stops
                    // and not for internal stops after errors or the end of data.
                    if (drop)
                        TTSManager.getInstance().getCustomCallback().onPlayStop();
                } catch (Exception e) {
                    TTSManager.getInstance().getCustomCallback().onPlayFailed(100104, "AudioTrack stop失败, e=" + e.getMessage());
                }
            }
        }
        // Runs on every path, so the manager's synthesis is halted even when the track was already
        // stopped or released.
        TTSManager.getInstance().stopPlayVoice();
    }

    /**
     * 停止播放
     */
    public void stop() {
        SPLog.INSTANCE.d(TAG, "stop");
        stopPlay(true);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        SPLog.INSTANCE.d(TAG, "pause");
        // Set before the state check so a pause that comes before any audio still keeps onToggle
        // from starting a thread.
        isPausing.set(true);
        if (isPlaying()) {

            // Interrupting first lets the worker leave its loop after the current write instead of
            // writing into a paused track.
            if (playThread != null) {
                playThread.interrupt();
            }
            try {
                trackPlayer.pause();
                TTSManager.getInstance().getCustomCallback().onPlayPause();
            } catch (Exception e) {//异常情况
                TTSManager.getInstance().getCustomCallback().onPlayFailed(100105, e.getMessage());
            }
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        SPLog.INSTANCE.d(TAG, "resume");
        isPausing.set(false);
        // Starts a new worker for the current segment with isOrder false; it calls play() on the
        // track again and continues reading where the manager left off.
        if (isPaused() || !isPlaying()) {
            createPlayThread(currentSegmentId, false);
        }
    }

    /**
     * 检查播放是否已经初始化
     */
    private boolean checkAudioTrackInit() {
        // release() returns the track to an uninitialised state, and the flag also covers the
        // window between setting it and stop/release finishing.
        return trackPlayer != null && trackPlayer.getState() == AudioTrack.STATE_INITIALIZED && !isReleasePlayer.get();
    }

    /**
     * 上传cat缓冲值
     */
    private void uploadCatBufferCount() {
        // Reports the buffering count at the end of the data; because each successful read resets
        // it, the value counts buffering reads since the last chunk was played.
        try {
            List tee = new ArrayList<>();
            tee.add(new Pair<>("secretKey", TtsDefaults.INSTANCE.getAppKey()));
            List<Float> value = new ArrayList<>();
            value.add(bufferRequestCount.get() * 1.0f);
            Pair pairs = new Pair<String, List<Float>>("tts-buffer_count", value);
            List map = new ArrayList<>();
            map.add(pairs);
            CatMonitor.INSTANCE.uploadCustomIndicator(TTSManager.getInstance().getContext(), map, tee);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传cat第一声播放时间
     */
    private void uploadCatFirstPlayTime(long time) {
        try {
            int networkType = NetworkUtils.getAPNType(TTSManager.getInstance().getContext());
            String appNetwork = "";
            // Type 0 skips the upload entirely; any unlisted type uploads with an empty net_type
            // tag.
            switch (networkType) {
                case 0: {//无网络
                    return;
                }
                case 1: {
                    appNetwork = "WIFI";
                    break;
                }
                case 2: {
                    appNetwork = "2G";
                    break;
                }
                case 3: {
                    appNetwork = "3G";
                    break;
                }
                case 4: {
                    appNetwork = "4G";
                    break;
                }
                case 5: {
                    appNetwork = "ETHERNET";
                    break;
                }
            }

            List tee = new ArrayList<>();
            tee.add(new Pair<>("secretKey", TtsDefaults.INSTANCE.getAppKey()));
            tee.add(new Pair<>("net_type", appNetwork));
            List<Float> value = new ArrayList<>();
            value.add(time * 1.0f);
            Pair pairs = new Pair<String, List<Float>>("tts-play_time", value);

            List map = new ArrayList<>();
            map.add(pairs);
            CatMonitor.INSTANCE.uploadCustomIndicator(TTSManager.getInstance().getContext(), map, tee);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private so the stream type can be set only through Builder before the first AudioTrack is
     * built; later changes affect only tracks created afterwards.
     */
    private void setAudioSource(int audioSourceType) {
        this.audioSource = audioSourceType;
    }

    /**
     * Returns the request state captured when the last segment finished reading, or null if none
     * has finished.
     */
    public List<RequestData>[] getRequestState() {
        return requestState;
    }

    /**
     * Defaults to STREAM_MUSIC, the same value as the player's own field, so build() without a
     * setter leaves the stream type unchanged.
     */
    @Keep
    public static class Builder {
        public int audioSourceType = AudioManager.STREAM_MUSIC;

        public Builder setAudioSource(int audioSourceType) {
            this.audioSourceType = audioSourceType;
            return this;
        }

        public TTSPlayer build() {
            TTSPlayer player = new TTSPlayer();
            player.setAudioSource(audioSourceType);
            return player;
        }
    }

    /**
     * Holds a request deferred by realPlay while another task was running, with its non-null
     * config.
     */
    @Keep
    private class PlayTask {
        public String appKey;
        public String text;
        public TTSConfig config;
    }

}
