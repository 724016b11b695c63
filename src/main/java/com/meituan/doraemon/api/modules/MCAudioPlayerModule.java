/*
 * Exposes native audio playback to a script layer and keeps one MCAudioPlayer per caller-chosen
 * handle string in audioPlayerMap. Calls arrive through invoke, which sends each function name to
 * a handler; each handler validates its arguments, looks up or creates the player for the handle,
 * acts on it and answers through the result callback. setInnerAudioContextParams is the only call
 * that creates players, so play, seek, pause, stop and destroy report a context error for a handle
 * it has not set up yet. Player state changes come back through a per-handle listener that posts
 * events tagged with the handle. The mixWithOther and backgroundMode flags are shared by all
 * handles, and host destruction releases every player.
 */
package com.meituan.doraemon.api.modules;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.ApiParamUtils;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IContainerLifecycleEventListener;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.media.audioplayer.IMCAudioPlayerEventListener;
import com.meituan.doraemon.api.media.audioplayer.MCAudioPlayer;
import com.meituan.doraemon.api.media.audioplayer.MCAudioPlayerParam;

import java.util.Hashtable;
import java.util.Map;

public class MCAudioPlayerModule extends MCBaseModule {

    static {
        Paladin.record(-6660591617445259963L);
    }

    /**
     * Action name under which every player event is posted to the script layer.
     */
    public static final String ACTION = "MCAudioPlayerAction";

    /**
     * Key that holds the player handle, both in incoming arguments and in outgoing event data.
     */
    public static final String ID_KEY = "handle";

    public static final String EVENT = "event";

    /**
     * Maps each handle to its player. As a Hashtable it rejects null keys and values, so handles
     * are checked to be non-empty before any lookup.
     */
    public Map<String, MCAudioPlayer> audioPlayerMap;

    /**
     * When false, starting one player resets the other active players in startPlayer. Its value is
     * also copied into each player only when that player is created, so later changes do not reach
     * existing players through setMixWithOther.
     */
    public volatile boolean mixWithOther = true;

    public volatile boolean backgroundMode = false;

    /**
     * Registered in onCreate and removed in onDestroy. On host destruction it restores
     * mixWithOther to its default and releases every player. backgroundMode is left unchanged.
     */
    public IContainerLifecycleEventListener containerLifecycleListener = new IContainerLifecycleEventListener() {
        @Override
        public void onHostDestroy() {
            mixWithOther = true;
            releaseAudioPlayers();
        }

        @Override
        public void onHostCreate() {
        }

        @Override
        public void onHostResume() {
        }

        @Override
        public void onHostPause() {
        }
    };

    public MCAudioPlayerModule(MCContext mcContext) {
        super(mcContext);
        // Starts with a capacity of two.
        audioPlayerMap = new Hashtable<>(2);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getMCContext().addLifecycleEventListener(containerLifecycleListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMCContext().removeLifecycleEventListener(containerLifecycleListener);
    }

    @Override
    public void invoke(@NonNull String functionName, IModuleMethodArgumentMap argumentMap, IModuleResultCallback resultCallback) {
        switch (functionName) {
            case "setInnerAudioContextParams":
                setAudioPlayerParams(argumentMap, resultCallback);
                break;
            case "play":
                play(argumentMap, resultCallback);
                break;
            case "seek":
                seek(argumentMap, resultCallback);
                break;
            case "pause":
                pause(argumentMap, resultCallback);
                break;
            case "stop":
                stop(argumentMap, resultCallback);
                break;
            case "destroy":
                destroy(argumentMap, resultCallback);
                break;
            case "setInnerAudioOption":
                setInnerAudioOption(argumentMap, resultCallback);
                break;
            case "getAvailableAudioSources": {
                getAvailableAudioSources(resultCallback);
            }
            break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(functionName, resultCallback);
                break;
        }
    }

    /**
     * 返回固定的音频源列表。
     *
     * @param resultCallback : 回调执行结果
     */
    private void getAvailableAudioSources(IModuleResultCallback resultCallback) {
        // Without a callback there is nowhere to send the list, so nothing is built.
        if (null == resultCallback) {
            return;
        }

        IModuleMethodArgumentArray availableAudioSourceValues = getModuleArgumentFactory().createMethodArgumentArrayInstance();
        availableAudioSourceValues.pushString("auto").pushString("mic").pushString("camcorder")
                .pushString("voice_communication").pushString("voice_recognition");

        IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
        resultMap.putArray("audioSources", availableAudioSourceValues);

        resultCallback.success(resultMap);
    }



    /**
     * 设置音频播放对象的参数，例如src,loop等，如果播放对象不存在，会新建播放对象
     *
     * @param params         :参数列表
     * @param resultCallback ：参数设置结果回调
     */
    private void setAudioPlayerParams(IModuleMethodArgumentMap params, IModuleResultCallback resultCallback) {
        if (!ApiParamUtils.checkApiParam(params, ID_KEY, ModuleArgumentType.String)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String audioId = params.getString(ID_KEY);
        if (TextUtils.isEmpty(audioId)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        if (!ApiParamUtils.checkApiParam(params, "src", ModuleArgumentType.String)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String src = params.getString("src");
        if (TextUtils.isEmpty(src)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // Turns the given src into the form the player is given, possibly adding a file scheme, as
        // decided by MCContext.
        src = MCContext.absoluteFilePathMaybeAddFileScheme(src);

        //播放的开始位置，单位：秒
        double startTime = 0;
        if (params.hasKey("startTime")) {
            if (ModuleArgumentType.Number != params.getType("startTime")) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }

            startTime = params.getDouble("startTime");
            // Zero is allowed and means no seek, because the seek below runs only for values above
            // zero.
            if (startTime < 0) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        boolean loop = false;
        if (params.hasKey("loop")) {
            if (ModuleArgumentType.Boolean != params.getType("loop")) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }

            loop = params.getBoolean("loop");
        }

        boolean autoPlay = false;
        if (params.hasKey("autoplay")) {
            if (ModuleArgumentType.Boolean != params.getType("autoplay")) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
            autoPlay = params.getBoolean("autoplay");
        }

        double audioVolume = 1;
        if (params.hasKey("volume")) {
            if (ModuleArgumentType.Number != params.getType("volume")) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }

            audioVolume = params.getDouble("volume");
            // Bounds are inclusive, so 0 and 1 are both accepted.
            if (audioVolume < 0 || audioVolume > 1) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        double audioRate = 1;
        if (params.hasKey("playbackRate")) {
            if (ModuleArgumentType.Number != params.getType("playbackRate")) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }

            audioRate = params.getDouble("playbackRate");
            // Bounds are inclusive: 0.5 and 2 pass, 0.49 fails.
            if (audioRate < 0.5 || audioRate > 2) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        // Returns the existing player for this handle, or makes one only when there is a current
        // activity. A null result means no activity, which is reported as a context error.
        MCAudioPlayer player = createAudioPlayer(audioId);
        if (player == null) {
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
            return;
        }

        MCAudioPlayerParam audio = new MCAudioPlayerParam(src);

        // Resets the player only when it already has a source that differs from the new one.
        // Setting the same source again keeps the player's current state.
        if (null != player.getDataSource() && !audio.customEquals(player.getDataSource())) {
            player.reset();
        }

        player.setDataSource(audio);
        player.setLooping(loop);

        if (startTime > 0) {
            //传入参数时间单位为秒
            player.seekTo((int) (startTime * 1000));
        }

        player.setVolume((float) audioVolume, (float) audioVolume);

        player.prepare();

        // Speed is set only after prepare, and only when it differs from the default of 1.
        if (audioRate != 1) {
            player.setPlaySpeed((float) audioRate);
        }

        //若autoPlay为true，启动播放
        if (autoPlay) {
            startPlayer(player);
        }

        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    /**
     * 播放指定的音频播放对象
     *
     * @param params         :包括要播放的音频id
     * @param resultCallback ：播放结果回调
     */
    private void play(IModuleMethodArgumentMap params, IModuleResultCallback resultCallback) {
        if (null == params || !params.hasKey(ID_KEY) || params.getType(ID_KEY) != ModuleArgumentType.String) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String audioId = params.getString(ID_KEY);
        if (TextUtils.isEmpty(audioId)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        MCAudioPlayer player = getAudioPlayer(audioId);
        if (player == null) {
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
            return;
        }

        // Only a player that is not already playing is started, so repeated play calls do not
        // restart it.
        if (!player.isPlaying()) {
            startPlayer(player);
        }

        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    /**
     * 将播放对象seek到指定的位置播放
     *
     * @param params         ：播放的audio对象和播放的位置时间
     * @param resultCallback ：播放结果回调
     */
    private void seek(IModuleMethodArgumentMap params, IModuleResultCallback resultCallback) {
        if (null == params || !params.hasKey(ID_KEY) || params.getType(ID_KEY) != ModuleArgumentType.String) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String audioId = params.getString(ID_KEY);
        if (TextUtils.isEmpty(audioId)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        if (!params.hasKey("position")) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        if (ModuleArgumentType.Number != params.getType("position")) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // The position arrives in seconds and is turned into milliseconds before the sign check.
        // For example, 1.25 gives 1250.0, which intValue below turns into 1250.
        double position = params.getDouble("position") * 1000;
        if (position < 0) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        MCAudioPlayer player = getAudioPlayer(audioId);
        if (player == null) {
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
            return;
        }

        player.seekTo(Double.valueOf(position).intValue());

        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    /**
     * 暂停指定id的音频播放
     *
     * @param params         ：包含要暂停播放的音频id
     * @param resultCallback ：暂停播放的结果执行回调
     */
    private void pause(IModuleMethodArgumentMap params, IModuleResultCallback resultCallback) {
        if (null == params || !params.hasKey(ID_KEY) || params.getType(ID_KEY) != ModuleArgumentType.String) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String audioId = params.getString(ID_KEY);
        if (TextUtils.isEmpty(audioId)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        MCAudioPlayer player = getAudioPlayer(audioId);
        if (player == null) {
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
            return;
        }

        // Pausing keeps the player in the map, so a later play can resume it.
        player.pause();

        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    /**
     * 停止指定audio对象的播放
     *
     * @param args           ：要停止的audio对象的id
     * @param resultCallback ：停止播放的结果回调
     */
    private void stop(IModuleMethodArgumentMap args, IModuleResultCallback resultCallback) {
        if (null == args || !args.hasKey(ID_KEY) || args.getType(ID_KEY) != ModuleArgumentType.String) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String audioId = args.getString(ID_KEY);
        if (TextUtils.isEmpty(audioId)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }


        MCAudioPlayer player = getAudioPlayer(audioId);
        if (player == null) {
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
            return;
        }

        // Stop is done as a reset. The player stays registered under its handle and can be set up
        // again by setInnerAudioContextParams.
        player.reset();

        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    /**
     * 销毁指定的audio id对象
     *
     * @param params         ：audio对象id
     * @param resultCallback : 销毁结果回调
     */
    private void destroy(IModuleMethodArgumentMap params, IModuleResultCallback resultCallback) {
        if (null == params || !params.hasKey(ID_KEY) || params.getType(ID_KEY) != ModuleArgumentType.String) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String audioId = params.getString(ID_KEY);
        if (TextUtils.isEmpty(audioId)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // The player is taken out of the map before it is released, so later calls with this
        // handle get a context error until it is created again.
        MCAudioPlayer player = deleteAudioPlayer(audioId);
        if (player == null) {
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
            return;
        }

        player.release();
        // Clears the listener so that this handle sends no further events.
        player.setPlayEventListener(null);

        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    /**
     * 设置是否与其它音频混播及后台播放模式
     *
     * @param args           : 参数，包含 {mixWithOther:value}
     * @param resultCallback ：结果回调
     */
    private void setInnerAudioOption(IModuleMethodArgumentMap args, IModuleResultCallback resultCallback) {
        // A null argument map changes nothing and still reports success.
        if (null != args) {

            // Keys are applied one at a time. If a later key has the wrong type, the error is
            // returned after earlier valid keys have already changed the flags.
            if (args.hasKey("mixWithOther")) {
                if (ModuleArgumentType.Boolean != args.getType("mixWithOther")) {
                    ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                    return;
                }
                mixWithOther = args.getBoolean("mixWithOther");
            }

            //这个属性目前无效
            if (args.hasKey("obeyMuteSwitch")) {
                // The key is only type-checked. Its value is not stored.
                if (ModuleArgumentType.Boolean != args.getType("obeyMuteSwitch")) {
                    ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                    return;
                }
            }

            if (args.hasKey("backgroundMode")) {
                if (ModuleArgumentType.Boolean != args.getType("backgroundMode")) {
                    ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                    return;
                }
                backgroundMode = args.getBoolean("backgroundMode");
            }
        }

        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    /**
     * 启动音频播放；不允许混播时，重置其它非空闲状态的播放对象
     *
     * @param player ：需要播放的音频播放对象
     */
    private void startPlayer(MCAudioPlayer player) {
        // Prepares the player before starting it, so a player that was stopped through reset can
        // be started again.
        if (null != player) {
            player.prepare();
            player.start();
        }

        //音频对象是否允许与其它播放器混音
        if (!mixWithOther) {
            // Every other player whose play state is not 0 is reset. The loop uses the flag as it
            // is at start time, not the value copied into each player.
            for (String id: audioPlayerMap.keySet()) {
                MCAudioPlayer audioPlayer = audioPlayerMap.get(id);
                if (audioPlayer != null && audioPlayer != player && audioPlayer.getCurrentPlayState() != 0) {
                    audioPlayer.reset();
                }
            }
        }
    }

    /**
     * 获取指定id的audio播放对象
     *
     * @param audioId ：音频对象id
     * @return 获取的音频播放对象
     */
    private MCAudioPlayer getAudioPlayer(String audioId) {
        return audioPlayerMap.get(audioId);
    }

    /**
     * 创建音频播放对象，如果已经存在，直接返回已有的对象
     *
     * @param audioId ：音频播放对象的ID
     * @return ：音频播放对象
     */
    private MCAudioPlayer createAudioPlayer(String audioId) {
        // Rejects an empty handle before touching the Hashtable.
        if (TextUtils.isEmpty(audioId)) {
            return null;
        }

        MCAudioPlayer player = getAudioPlayer(audioId);
        if (player != null) {
            return player;
        }

        // Creates nothing without a current activity, and then returns null, which callers report
        // as a context error. A new player gets the current mixWithOther and a listener bound to
        // its handle before it is stored.
        if (getCurrentActivity() != null) {
            player = new MCAudioPlayer(getContext());
            player.setMixWithOther(mixWithOther);
            player.setPlayEventListener(new DefaultAudioPlayerEventListener(audioId));
            audioPlayerMap.put(audioId, player);
        }

        return player;
    }

    /**
     * 删除指定id的音频播放对象
     *
     * @param audioId ：音频播放对象id
     * @return ：已经删除的播放对象
     */
    private MCAudioPlayer deleteAudioPlayer(String audioId) {
        // Returns null when the handle was not registered, which destroy reports as a context
        // error.
        return audioPlayerMap.remove(audioId);
    }

    /**
     * Releases each player and then empties the map, so no handle stays usable after host
     * destruction.
     */
    private void releaseAudioPlayers() {
        if (audioPlayerMap.isEmpty()) {
            return;
        }

        for (String audioId : audioPlayerMap.keySet()) {
            MCAudioPlayer player = audioPlayerMap.get(audioId);
            if (player != null) {
                player.release();
            }
        }
        audioPlayerMap.clear();
    }

    @NonNull
    @Override
    public String getModuleName() {
        return "MCAudioPlayerModule";
    }

    @Override
    public int getScheduleMode() {
        return 1;
    }

    /**
     * Turns one player's callbacks into events for the script layer. Each event carries the handle
     * and an event name, plus callback-specific fields where there are any.
     */
    private class DefaultAudioPlayerEventListener implements IMCAudioPlayerEventListener {
        public String audioId = null;

        public DefaultAudioPlayerEventListener(@NonNull String audioId) {
            this.audioId = audioId;
        }

        /**
         * 上报JS层函数
         *
         * @param data : 数据
         * @param ev   ： 事件的名称
         */
        private void emitEventMessageToJS(IModuleMethodArgumentMap data, String ev) {
            // These two fields are written last, so they overwrite any same-named keys already in
            // data.
            data.putString(ID_KEY, audioId);
            data.putString(EVENT, ev);
            getMCContext().emitEventMessageToJS(ACTION, data);
        }

        @Override
        public void onPlayError(int what, String error) {
            IModuleMethodArgumentMap map = newArgMap();
            map.putInt("errCode", what);
            map.putString("errMsg", error);
            emitEventMessageToJS(map, "ErrorEvent");
        }

        @Override
        public void onPlayProgressChange(int progress, int totalDuration) {
            IModuleMethodArgumentMap map = newArgMap();
            // Millisecond values become seconds. For example, a progress of 1500 and a duration of
            // 60000 are sent as 1.5 and 60.0.
            map.putDouble("currentPosition", progress / 1000.0);
            map.putDouble("totalDuration", totalDuration / 1000.0);

            emitEventMessageToJS(map, "TimeUpdateEvent");
        }

        /**
         * Creates a fresh map for each event, so no data is shared between emitted events.
         */
        private IModuleMethodArgumentMap newArgMap() {
            return getModuleArgumentFactory().createMethodArgumentMapInstance();
        }

        @Override
        public void onPlayBufferingWhenPaused() {
            // Buffering while paused and buffering while playing are both sent as the same
            // WaitingEvent, so the script side cannot tell them apart.
            emitEventMessageToJS(newArgMap(), "WaitingEvent");
        }

        @Override
        public void onPlayBufferingWhenPlaying() {
            emitEventMessageToJS(newArgMap(), "WaitingEvent");
        }

        @Override
        public void onPlayCompleted() {
            emitEventMessageToJS(newArgMap(), "EndedEvent");
        }

        @Override
        public void onPlayIdle() {
            // The player's idle callback is reported to scripts as a stop event.
            emitEventMessageToJS(newArgMap(), "StopEvent");
        }

        @Override
        public void onPlayPaused() {
            emitEventMessageToJS(newArgMap(), "PauseEvent");
        }

        @Override
        public void onPlayPlaying() {
            emitEventMessageToJS(newArgMap(), "PlayEvent");
        }

        @Override
        public void onPlayPrepared() {
            // The prepared callback is sent as CanPlayEvent.
            emitEventMessageToJS(newArgMap(), "CanPlayEvent");
        }

        @Override
        public void onPlayPreparing() {
            emitEventMessageToJS(newArgMap(), "PreparingEvent");
        }
    }
}
