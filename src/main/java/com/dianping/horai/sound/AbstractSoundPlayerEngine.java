/*
 * Turns a call string of tokens separated by "!" into a run of audio clips and plays them on an
 * ExoPlayer, reporting start, end and error to a VoicePlayCallback. playVoice keeps the tokens
 * that have a key in the subclass's getWordVoiceMapping, with table flags added to it, and
 * resolves each kept token to a URI with getFilePath. In the fastest call-speed mode each clip is
 * queued on its own, and the listener built in onCreate prepares the next one on each STATE_ENDED.
 * In any other mode all clips are played as one concatenated source. isPlaying and currentVoice
 * are shared by playVoice, the listener, stopVoice and setSpeed, and the constructor calls
 * onCreate so a player exists before playVoice.
 */
package com.dianping.horai.sound;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.horai.constants.CommonConstants;
import com.dianping.horai.dataservice.TableDataService;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.model.TableTypeInfo;
import com.dianping.horai.utils.LogUtilsKt;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DynamicConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Pattern;

public abstract class AbstractSoundPlayerEngine {
    private static final String UA = "voice-player";
    private static final DefaultExtractorsFactory DEFAULT_EXTRACTORS_FACTORY = new DefaultExtractorsFactory();
    private Context context;
    /**
     * The last string given to playVoice; it is passed to every callback and is replayed by
     * setSpeed.
     */
    protected String currentVoice;
    private SimpleExoPlayer player;
    /**
     * Set by playVoice and cleared by stopVoice, by an error or by the final STATE_ENDED; setSpeed
     * reads it to decide whether to restart.
     */
    private boolean isPlaying;
    private VoicePlayCallback voicePlayCallback;

    /**
     * Used only in the fastest mode, with one single-clip source per element; the listener polls
     * it each time a clip ends.
     */
    private Queue<DynamicConcatenatingMediaSource> singleQueue = new LinkedBlockingDeque<>();
    private int TYPE_INIT = -1;
    private int TYPE_INNER = 1;
    private int TYPE_OUTER = 2;
    private int type = TYPE_INIT;

    public AbstractSoundPlayerEngine(Context context) {
        this.context = context;
        onCreate();
    }

    public void setPlayCallback(VoicePlayCallback callback) {
        voicePlayCallback = callback;
    }

    public void playVoice(String voice) {
        try {
            LogUtilsKt.LogClick(this, "c_f8wgd9p5", "b_q9bk74x3");
            // Clears the queue so clips left from an earlier voice cannot be prepared by the
            // listener once this voice starts.
            singleQueue.clear();
            type = TYPE_INIT;
            isPlaying = true;
            this.currentVoice = voice;
            //1.拼接待播放字符串
            Map<String, String> wordVoiceMapping = getWordVoiceMapping();
            //补充动态桌名的语音
            for (TableTypeInfo tableTypeInfo : TableDataService.getInstance().getAvailableTableList()) {
                // A table with a non-empty flag maps the flag to itself, so getFilePath receives
                // the flag as typed; an entry the subclass already supplies is kept.
                if (!tableTypeInfo.flag.equals("")) {
                    if (!wordVoiceMapping.containsKey(tableTypeInfo.flag)) {
                        //直接使用 桌名 作为 key
                        wordVoiceMapping.put(tableTypeInfo.flag, tableTypeInfo.flag);
                    }
                }
            }
            // An empty mapping or a blank voice ends with error code 2 before the player is
            // touched.
            if (wordVoiceMapping == null || wordVoiceMapping.isEmpty() || voice == null || TextUtils.isEmpty(voice)) {
                onPlayError(new PlayErrorInfo(2, "播放参数为空"));
                return;
            }
            String[] voiceStringArray = voice.split("!");
            List<String> playArray = new ArrayList<>();
            for (int i = 0; i < voiceStringArray.length; i++) {
                String str = String.valueOf(voiceStringArray[i]);
                // Tokens that are digits, optionally after one sign, match; the length check keeps
                // an empty token out of this branch.
                boolean isNum = str.length() > 0 ? Pattern.compile("^[-\\+]?[\\d]*$").matcher(str).matches() : false;
                if (isNum) {
                    // A number is spoken digit by digit: "!12!" adds "1" then "2", each only if it
                    // is a mapping key, and a sign such as "-" is kept only if it is a key too.
                    for (int j = 0; j < str.length(); j++) {
                        String value = String.valueOf(str.charAt(j));
                        if (wordVoiceMapping.containsKey(value)) {
                            playArray.add(value);
                        }
                    }
                } else if (wordVoiceMapping.containsKey(str)) {
                    playArray.add(str);
                }
            }
            // Error code 2 is also reported when no token matched a key.
            if (playArray.size() == 0) {
                onPlayError(new PlayErrorInfo(2, "播放参数为空"));
                return;
            }
            //2.组装为mediaSource
            DynamicConcatenatingMediaSource concatenatingMediaSource = new DynamicConcatenatingMediaSource();
            for (int i = 0; i < playArray.size(); i++) {
                Uri fp = getFilePath(playArray.get(i));
                // Only URIs ending in .mp3, .m4a or .ogg are played; any other clip is dropped
                // without an error.
                if (!fp.toString().endsWith(".mp3") && !fp.toString().endsWith(".m4a") && !fp.toString().endsWith(".ogg")) {
                    continue;
                }
                // The speed mode is read again for each clip and after the loop, so both reads
                // must agree for the clips to go where they are played.
                if (ShopConfigManager.getInstance().getCallSpeedMode() != CommonConstants.Companion.getCALL_SPEED_MOST_MOSTFAST()) {
                    ExtractorMediaSource mediaSource = new ExtractorMediaSource(fp, new DefaultDataSourceFactory(context, UA),
                            DEFAULT_EXTRACTORS_FACTORY, null, null);
                    concatenatingMediaSource.addMediaSource(mediaSource);
                } else {
                    DynamicConcatenatingMediaSource tempMediaSource = new DynamicConcatenatingMediaSource();
                    ExtractorMediaSource mediaSource = new ExtractorMediaSource(fp, new DefaultDataSourceFactory(context, UA),
                            DEFAULT_EXTRACTORS_FACTORY, null, null);
                    tempMediaSource.addMediaSource(mediaSource);
                    singleQueue.add(tempMediaSource);
                }
            }
            if (ShopConfigManager.getInstance().getCallSpeedMode() == CommonConstants.Companion.getCALL_SPEED_MOST_MOSTFAST()) {
                // Only the first single clip is prepared here; the rest are prepared from the
                // STATE_ENDED branch of the listener in queue order.
                DynamicConcatenatingMediaSource tempMediaSource = singleQueue.poll();
                player.prepare(tempMediaSource);
            } else {
                player.prepare(concatenatingMediaSource);
            }
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            String message = "";
            if (TextUtils.isEmpty(e.getMessage())) {
                message = "播放异常";
            } else {
                message = e.getMessage();
            }
            onPlayError(new PlayErrorInfo(3, message));
        }
    }

    /**
     * Clearing isPlaying means a later setSpeed rebuilds the player without replaying this voice.
     */
    public void stopVoice() {
        if (player != null) {
            player.stop();
        }
        isPlaying = false;
    }


    public void onDestroy() {
    }

    /**
     * Receives a mapping key; only URIs whose string ends in a supported extension are played.
     */
    public abstract Uri getFilePath(String value);

    /**
     * Only the keys are read in this class, and the map must accept put because table flags are
     * added to it on each playVoice.
     */
    public abstract Map<String, String> getWordVoiceMapping();

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 传入float倍速
     */
    public void setSpeed(float multiple) {
        // Nothing happens before a player exists; otherwise the old player is released and a new
        // one with a fresh listener is built.
        if (this.player != null) {
            this.player.release();
            this.player = null;
            onCreate();
            // Speed is set to the multiple with pitch kept at 1, so 1.5f plays at one and a half
            // times the speed with the same pitch.
            PlaybackParameters playbackParameters = new PlaybackParameters(multiple, 1);
            this.player.setPlaybackParameters(playbackParameters);
            // The released player reports no end, so a voice it was playing starts again on the
            // new one.
            if (isPlaying) {
                playVoice(currentVoice);
            }
        }
    }

    /**
     * Runs from the base constructor, before any subclass field is initialised, so an override
     * must not rely on them.
     */
    public void onCreate() {
        player = ExoPlayerFactory.newSimpleInstance(new HoraiRendersFactory(context), new DefaultTrackSelector());
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // READY can fire more than once for one voice, for example once for each clip
                    // prepared in the fastest mode, so onPlayStart may repeat.
                    case Player.STATE_READY:
                        if (voicePlayCallback != null) {
                            voicePlayCallback.onPlayStart(currentVoice);
                        }
                        break;
                    case Player.STATE_ENDED:
                        // In the fastest mode each clip ends on its own; the voice counts as
                        // finished only once the queue is empty.
                        if (singleQueue.size() > 0) {
                            player.prepare(singleQueue.poll());
                            player.setPlayWhenReady(true);
                        } else {
                            isPlaying = false;
                            if (voicePlayCallback != null) {
                                voicePlayCallback.onPlayEnd(currentVoice);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }


            // Player errors use code 3, the same as exceptions thrown inside playVoice.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                String message = "";
                if (error == null) {
                    message = "播放异常";
                } else {
                    if (TextUtils.isEmpty(error.getMessage())) {
                        message = "播放异常";
                    } else {
                        message = error.getMessage();
                    }
                }
                onPlayError(new PlayErrorInfo(3, message));
            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });

    }

    /**
     * Both error paths come here: code 2 for an empty voice or no matching token, code 3 for
     * exceptions and player errors.
     */
    private void onPlayError(PlayErrorInfo error) {
        isPlaying = false;
        LogUtilsKt.LogClick(this, "c_f8wgd9p5", "b_0qjx6yjm");
        if (voicePlayCallback != null) {
            voicePlayCallback.onPlayError(error, this.currentVoice);
        }
    }
}
