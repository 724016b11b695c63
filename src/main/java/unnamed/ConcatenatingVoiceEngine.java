/*
 * Turns a "|"-separated script of clip names into one continuous ExoPlayer playback of matching
 * mp3 clips and reports start, completion or failure to a VoicePlayListener. onCreate must run
 * first, because it builds the player and attaches the state listener; play then calls
 * buildMediaSources, which asks getVoiceDir for a clip folder. That folder is the external
 * voiceFolder, the private dialect folder, or the bundled assets, checked in that order. The
 * shared state is the playing flag and the current voice: play sets both, and notifyComplete and
 * notifyError clear playing before calling the listener. Every method that has a dispatch id first
 * gives PatchProxy the chance to take over the call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.voice.v2.model.PlayErrorInfo;
import com.sankuai.merchant.voice.v2.model.Voice;
import com.sankuai.merchant.voice.v2.model.VoiceResultData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 播放引擎，ExoPlayer拼接播放
 */

public class ConcatenatingVoiceEngine implements VoiceEngine {

    /**
     * One factory instance is shared by every ExtractorMediaSource that buildMediaSources creates.
     * Because it is static, all engine instances share it too.
     */
    public static final DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

    /**
     * Read at the start of each patched method. When PatchProxy.isSupport matches, the call goes
     * to PatchProxy.accessDispatch and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 播放监听
     */
    public VoicePlayListener listener;

    /**
     * 播放器实例
     */
    public SimpleExoPlayer player;

    /**
     * 播放中标志
     */
    public volatile boolean playing;

    /**
     * 当前播放的语音
     */
    public volatile Voice voice;

    /**
     * Holds the application context, taken in the constructor so the engine does not keep a
     * shorter-lived context alive; DefaultDataSourceFactory needs it to open asset and file URIs.
     */
    public Context context;

    /**
     * 通过语音接口设置的语音资源放置目录绝对路径
     */
    public String voiceFolder;

    //当前使用的方言目录
    public String dialectDir;

    static {
        com.meituan.android.paladin.a.c(-7732635896859883556L);
    }

    /**
     * Only two things are read from this array: membership in buildMediaSources when clips come
     * from assets, and its length (68), which isValidVoiceDir uses as the minimum entry count. The
     * order of the names has no effect.
     */
    public static final String[] audioFileNames = new String[]{
            "ba.mp3"
            , "wan.mp3"
            , "ling.mp3"
            , "zhi_fu_bao.mp3"
            , "wu.mp3"
            , "yi.mp3"
            , "wei_xin_shou_kuan.mp3"
            , "nin_you_yi_bi.mp3"
            , "mei_tuan_qian_bao_shou_kuan.mp3"
            , "tuan_gou_quan.mp3"
            , "reserve_payment.mp3"
            , "san.mp3"
            , "seckill_verification_success.mp3"
            , "tian.mp3"
            , "yi_yi.mp3"
            , "merchant_important_notice.mp3"
            , "qing_ji_shi_chu_li.mp3"
            , "si.mp3"
            , "yu_ding.mp3"
            , "jiu.mp3"
            , "shi_bai.mp3"
            , "shou_kuan.mp3"
            , "dian.mp3"
            , "er.mp3"
            , "shi_shou.mp3"
            , "dai_jin_quan.mp3"
            , "merchant_pending_message.mp3"
            , "jin_e.mp3"
            , "de.mp3"
            , "seckill_item_gone.mp3"
            , "tui_kuan_shen_qing.mp3"
            , "liu.mp3"
            , "wei_xin.mp3"
            , "zhi_fu.mp3"
            , "ding_dan.mp3"
            , "qing_ji_shi_cha_kan.mp3"
            , "seckill_sell_order.mp3"
            , "merchant_new_comment.mp3"
            , "ying_shou.mp3"
            , "zcm_qrcode.mp3"
            , "ge.mp3"
            , "qi.mp3"
            , "yan_zheng.mp3"
            , "cheng_gong.mp3"
            , "shi.mp3"
            , "you_hui.mp3"
            , "reserve_order_audio.mp3"
            , "zhi_fu_bao_shou_kuan.mp3"
            , "maitonecom_payment.mp3"
            , "reserve_forward_order.mp3"
            , "mai_dan_shou_kuan.mp3"
            , "bai.mp3"
            , "mai_dan.mp3"
            , "mei_tuan_qian_bao.mp3"
            , "qian.mp3"
            , "yuan.mp3"
            , "zhang.mp3"
            , "gu_ke_wei_hao.mp3"
            , "tui_kuan.mp3"
            , "xin_de.mp3"
            , "seckill_activity_sell_up.mp3"
            , "maitonecom_refund.mp3"
            , "yong_hu.mp3"
            , "reserve_buy_order.mp3"
            , "reserve_new_order.mp3"
            , "mai_dan_jiao_yi_cheng_gong.mp3"
            , "reserve_cancel_order.mp3"
            , "yin_lian_er_wei_ma_shou_kuan.mp3"
    };

    public ConcatenatingVoiceEngine(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5967811)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5967811);
            return;
        }
        // The constructor only records paths and does not create the player, so onCreate must be
        // called before play.
        this.context = context.getApplicationContext();
        // Gives "<app private dialect dir>/888". getDir creates the dialect directory if it is
        // missing, but not this subfolder, so dialectDir is used only after isValidVoiceDir finds
        // it present and filled.
        dialectDir = context.getDir("dialect", Context.MODE_PRIVATE).getPath()
                + File.separator + "888";
    }

    @Override
    public void setListener(VoicePlayListener listener) {
        this.listener = listener;
    }

    private String getVoiceDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10451450)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10451450);
        }

        if (TextUtils.isEmpty(voiceFolder)) {
            return isValidVoiceDir(dialectDir) ? dialectDir : "asset:///default";
        } else {
            if (isValidVoiceDir(voiceFolder)) {
                return voiceFolder;
            } else {
                return isValidVoiceDir(dialectDir) ? dialectDir : "asset:///default";
            }
        }
    }

    /**
     * 语音目录是否有效
     *
     * @param voiceDir 语音目录路径
     * @return 是否有效
     */
    private boolean isValidVoiceDir(String voiceDir) {
        Object[] objArr = {voiceDir};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3421311)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3421311);
        }
        File dir = new File(voiceDir);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        // File.list returns null on an I/O error. Only the entry count is compared, not the names,
        // so a folder with 68 unrelated files passes and buildMediaSources then skips every clip
        // it lacks.
        String[] list = dir.list();
        return null != list && list.length >= audioFileNames.length;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void play(Voice voice) {
        Object[] objArr = {voice};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 658492)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 658492);
            return;
        }

        log("开始拼接语音");
        // player is only created in onCreate, so calling play before that reports
        // CONCAT_PLAYER_CREATE_FAILED and never touches the voice.
        if (null == player) {
            log("TTS播放器创建失败");
            notifyError(VoiceResultData.CONCAT_PLAYER_CREATE_FAILED);
            return;
        }
        try {
            // playing and voice are set before the content is checked, so the notifyError calls
            // below report this voice and reset playing to false. Every early return goes through
            // notifyError.
            playing = true;
            this.voice = voice;
            if (voice == null || TextUtils.isEmpty(voice.getContent())) {
                log("voice content is empty");
                notifyError(VoiceResultData.FAILED_CONTENT_EMPTY);
                return;
            }
            log("准备播放：" + voice.getContent());
            // For example, content "yi|bai|yuan" yields three sources if all three clips exist.
            // Tokens without a clip are dropped, so content where nothing matches gives an empty
            // array and FAILED_CONCAT_MEDIA_SOURCE.
            MediaSource[] mediaSources = buildMediaSources(voice.getContent());
            if (mediaSources == null || mediaSources.length == 0) {
                log("MediaSource is empty");
                VoiceResultData data = VoiceResultData.FAILED_CONCAT_MEDIA_SOURCE;
                data.addExtraMessage(voice.getContent());
                notifyError(data);
                return;
            }
            log("MediaSource is ready");
            // Plays the clips back to back in script order, so STATE_ENDED is reported only after
            // the last one.
            ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource(mediaSources);
            log("MediaSource is created");
            // Only prepare and setPlayWhenReady happen here; the outcome arrives later through the
            // listener attached in onCreate, which leads to onPlayStart, notifyComplete or
            // notifyError.
            player.prepare(mediaSource);
            log("MediaSource prepared");
            player.setPlayWhenReady(true);
            log("MediaSource played");
        } catch (Exception e) {
            // Covers the IOException that buildMediaSources declares and any runtime failure while
            // preparing. The exception message is attached, or fixed fallback text when the
            // message is empty.
            String msg = TextUtils.isEmpty(e.getMessage()) ? "播放异常" : e.getMessage();
            log("MediaSource play failed:" + msg);
            VoiceResultData data = VoiceResultData.FAILED_CONCAT_PLAY;
            data.addExtraMessage(msg);
            notifyError(data);
        }

    }

    /**
     * 更新外部语音包目录
     *
     * @param voiceFolder 外部语音包放置目录绝对路径
     */
    public void setVoiceFolder(String voiceFolder) {
        Object[] objArr = {voiceFolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11878867)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11878867);
            return;
        }

        log("updateVoiceFolder:" + voiceFolder);
        // Only stored here; the folder is validated lazily by getVoiceDir on the next build.
        this.voiceFolder = voiceFolder;
    }

    private void notifyError(VoiceResultData resultData) {
        Object[] objArr = {resultData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10556837)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10556837);
            return;
        }
        // playing is cleared before the listener runs, so a listener that checks isPlaying or
        // starts the next voice sees false. notifyComplete follows the same order.
        playing = false;
        if (listener != null) {
            listener.onPlayError(voice, new PlayErrorInfo(resultData));
        }
    }

    private void notifyComplete() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2544718)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2544718);
            return;
        }
        playing = false;
        if (listener != null) {
            listener.onPlayComplete(voice);
        }
    }

    /**
     * Returns null for an empty script and otherwise an array in script order, which may be empty;
     * play treats both as a failure.
     */
    public MediaSource[] buildMediaSources(String script) throws IOException {
        Object[] objArr = {script};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 887215)) {
            return (MediaSource[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 887215);
        }

        log("合成拼接音频：" + script);
        if (TextUtils.isEmpty(script)) {
            return null;
        }

        List<ExtractorMediaSource> mediaSources = new ArrayList<>();

        String dir = getVoiceDir();
        log("voice2MediaSource dir:" + dir);
        // Assets cannot be listed through File, so their names come from audioFileNames. A disk
        // folder is listed directly, and that listing is non-null because getVoiceDir only returns
        // disk folders that isValidVoiceDir has already listed.
        List<String> names = dir.startsWith("asset") ? Arrays.asList(audioFileNames) : Arrays.asList(new File(dir).list());
        // split takes a regex, so the bar is escaped to split on a literal "|". An empty token, as
        // in "a||b", becomes ".mp3", which matches no clip.
        String[] filterVoices = script.split("\\|");
        for (String name : filterVoices) {
            name = name + ".mp3";
            if (names.contains(name)) {
                Uri uri = Uri.parse(dir + "/" + name);
                log(uri.toString());
                // Each clip gets its own DefaultDataSourceFactory with user agent "voice-player".
                // The two nulls mean no event handler and no event listener for the source.
                mediaSources.add(new ExtractorMediaSource(uri, new DefaultDataSourceFactory(context, "voice-player"), extractorsFactory, null, null));
            }
        }
        return mediaSources.toArray(new MediaSource[mediaSources.size()]);
    }

    @Override
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12906269)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12906269);
            return;
        }
        log("拼接播放引擎 onCreate");
        RenderersFactory renderersFactory = new ExtensionAudioRenderersFactory(context);
        // The player and its single listener are set up here, and play relies on both. The
        // listener reads the voice and listener fields at callback time, so it reports whichever
        // voice play stored most recently.
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, new DefaultTrackSelector());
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
                // ExoPlayer can report STATE_READY again after rebuffering, so onPlayStart may
                // reach the listener more than once per voice. STATE_BUFFERING and STATE_IDLE are
                // ignored.
                switch (playbackState) {
                    case Player.STATE_READY:
                        log("开始播放");
                        if (listener != null) {
                            listener.onPlayStart(voice);
                        }
                        break;
                    case Player.STATE_ENDED:
                        log("播放完成");
                        notifyComplete();
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException exception) {
                // The message goes only to the log; the listener always receives the fixed
                // FAILED_CONCAT_PLAYER_ERROR, with nothing attached.
                String msg = null == exception || TextUtils.isEmpty(exception.getMessage()) ? "播放异常" : exception.getMessage();
                log("播放失败：" + msg);
                notifyError(VoiceResultData.FAILED_CONCAT_PLAYER_ERROR);
            }

            @Override
            public void onPositionDiscontinuity() {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }
        });
    }

    private void log(String content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9795278)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9795278);
            return;
        }
        // Every log line from this engine uses the same tag, so the stages of one playback can be
        // followed in sequence.
        LogUtil5.info("ConcatenatingVoiceEngine", content);
    }
}
