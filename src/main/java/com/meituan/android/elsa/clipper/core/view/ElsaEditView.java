/*
 * Wraps an editor player in a SurfaceView: it feeds the player either a list of source media or a
 * JSON protocol string, attaches the drawing surface, and drives preview playback. Preparation
 * waits on two map-based gates. prepareStateRecord must hold both "surfacecreate" and "setsource"
 * before tracks or the protocol are exported and the surface is attached. playStateRecord must
 * hold both "surfacecreate" and "onresume" as true before player.a() is called on a player that is
 * not playing. Constructor mode 0 borrows the player from ElsaClipperManager and any other mode
 * builds a private one; release() follows the same split. Many remaining public methods pass
 * straight through to the player.
 */
package com.meituan.android.elsa.clipper.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.elsa.clipper.editor.imageeditor.ElsaCropInfo;
import com.meituan.android.paladin.a;
import com.meituan.elsa.bean.clipper.ElsaClipperGraffitiInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.clipper.VideoFrom;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CollectionUtils4;
import unnamed.EditorOutputControl;
import unnamed.ElsaClipperFactory;
import unnamed.ElsaClipperManager;
import unnamed.ElsaClipperStatistics;
import unnamed.ElsaConfig;
import unnamed.Logger20;
import unnamed.MediaInfoBuilder;

/**
 * 视频编辑器
 */
public class ElsaEditView extends SurfaceView {
    /**
     * Every method goes through this player; how it was obtained in the constructor decides how
     * release() frees it.
     */
    public EditorOutputControl player;
    public ElsaTrackInfo trackInfo;
    /**
     * setSourceList appends to this list and nothing shown removes entries, so a second call
     * exports the first batch again together with the new one.
     */
    public List<ElsaClipperMediaInfo> sourceList;

    /**
     * Set true by the prepared callback or by reuse, and false by stopPreview; volatile so the
     * callback's write is visible to threads that read it in startPreview and resumePreview.
     */
    public volatile boolean isPrepared;
    /**
     * Records a start request made before preparation; onPlayerPrepared consumes it by calling
     * player.f() and clearing it.
     */
    public boolean pendingPreview;
    /**
     * Index used for a newly added audio track: 30 at start, minus one after each successful add
     * in setMusic, plus one after each successful clearMusic, so add then clear gives 30, 29, 30.
     */
    public int musicTrackIndex;
    public OutputInfo outputInfo;
    /**
     * Empty string means no protocol; checkPrepareState compares against "" to decide whether the
     * protocol path applies.
     */
    public String sourceProtocol;

    /**
     * Created lazily; only the keys "surfacecreate" and "setsource" are written, so its size
     * reaches at most 2.
     */
    public HashMap<String, Boolean> prepareStateRecord;
    /**
     * Holds "surfacecreate" and "onresume" flags; the entries are overwritten with new values and
     * never removed.
     */
    public HashMap<String, Boolean> playStateRecord;
    public IVideoEditorPlayer.IEditorPlayerCallback playCallback;
    public int editorMode;

    static {
        a.c(4241315885784844927L);
    }

    /**
     * With reuse true the player is assumed already prepared and output-configured, and the
     * caller's callback is never forwarded.
     */
    public ElsaEditView(Context context, final boolean reuse, ElsaInitConfig config, int mode,
                        final SurfaceHolder.Callback callback) {
        super(context);
        sourceProtocol = "";
        musicTrackIndex = 30;
        editorMode = mode;
        ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_open_editor_page", 1f);
        if (mode == 0) {
            player = ElsaClipperManager.getInstance().acquire(context, VideoFrom.ALBUM);
        } else {
            player = new ElsaClipperFactory(context).createClipper(VideoFrom.ALBUM);
        }

        // The reuse branch skips initPlayer, so this view installs no prepared callback and
        // pendingPreview is not consumed by one.
        if (reuse) {
            outputInfo = player.getOutputInfo();
            isPrepared = true;
        } else {
            initPlayer(config);
            // Default export target is composed.mp4 in external storage, built with d(1280),
            // h(720), c(25); checkPrepareState later fills the same d and h setters from the
            // protocol's height and width.
            outputInfo = new OutputInfo.b().e(CIPStorageCenter.requestExternalFilePath
                    (getContext(), ElsaConfig.clipperTag,
                            "composed.mp4").getAbsolutePath())
                    .d(1280)
                    .h(720)
                    .c(25)
                    .a();
        }
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                // A reused player is already prepared, so it only needs the new surface and the
                // surface play gate; the prepare gate is left untouched.
                if (reuse) {
                    // Unlike the non-reuse branch, this one attaches the surface directly instead
                    // of waiting on the prepare gate.
                    setSurface(getHolder().getSurface());
                    ElsaEditView.this.updatePlayState("surfacecreate", true);
                    Logger20.info("ElsaClipper_", "ElsaEditView", "reused");
                } else {
                    Logger20.info("ElsaClipper_", "ElsaEditView", " surface onCreated");
                    // Surface creation counts toward both gates, so playback can start once
                    // "onresume" is also true.
                    ElsaEditView.this.checkPrepareState("surfacecreate");
                    ElsaEditView.this.updatePlayState("surfacecreate", true);
                }

            }

            @Override
            public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
                Logger20.info("ElsaClipper_", "ElsaEditView", " surface onSurfaceChanged");
                // Pins the buffer to the reported size before the player is told the new
                // dimensions.
                holder.setFixedSize(width, height);
                onSurfaceChanged(width, height);
                if (!reuse && callback != null) {
                    callback.surfaceChanged(holder, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(final SurfaceHolder holder) {
                // In non-reuse mode, clearSurface drops the "surfacecreate" key, so the next
                // surfaceCreated must pass the prepare gate again; the play flag for the surface
                // stays true.
                if (!reuse) {
                    Logger20.info("ElsaClipper_", "ElsaEditView", " surface onSurfaceDestroyed");
                    clearSurface();
                }
            }
        });
    }

    /**
     * Builds a fresh video track with index 40 each call, replacing trackInfo, and exports the
     * whole sourceList to outputInfo; the result is only logged and a null list does nothing.
     */
    private void addMediaInfo() {
        if (sourceList != null) {
            trackInfo = new ElsaTrackInfo(ElsaTrackType.TRACK_VIDEO.getId(), 40,
                    ElsaTrackType.TRACK_VIDEO.getType());
            int result = player.exportTracks(trackInfo, sourceList, outputInfo);
            Logger20.info("ElsaClipper_", "ElsaEditView", "addMediaInfo result: " + result);
        }
    }

    /**
     * Runs the export only when the second distinct key arrives. For example, "surfacecreate"
     * leaves the size at 1 and returns, and "setsource" brings it to 2 and proceeds. Later calls
     * return at the size check until stopPreview clears the map or clearSurface removes a key.
     * Repeating the same key keeps the size at 1.
     */
    private synchronized void checkPrepareState(String method) {
        if (prepareStateRecord == null) {
            prepareStateRecord = new HashMap<>();
        }
        if (prepareStateRecord.size() == 2) {
            Logger20.info("ElsaClipper_", "ElsaEditView", "mPrepareStateRecord.size() == 2");
            return;
        }
        prepareStateRecord.put(method, true);
        if (prepareStateRecord.size() < 2) {
            return;
        }

        // A non-empty source list wins over a protocol; with neither, the gate closes without
        // attaching the surface.
        if (!CollectionUtils4.isEmptyList(sourceList)) {
            if (!isPrepared) {
                Logger20.info("ElsaClipper_", "ElsaEditView", "checkPreparestate: 即将重新addVideoInfo");
                addMediaInfo();
                setSurface(getHolder().getSurface());
            } else {
                setSurface(getHolder().getSurface());
                Logger20.info("ElsaClipper_", "ElsaEditView", "已经prepare了");
            }
        } else if (!"".equals(sourceProtocol)) {
            if (!isPrepared) {
                Logger20.info("ElsaClipper_", "ElsaEditView", "checkPreparestate: 即将重新generateComposeVideo");
                try {
                    // The protocol must contain an "output" object with output_format, height and
                    // width; the current output path and fps are kept. Any parse or lookup failure
                    // is only logged and the surface is not attached.
                    JSONObject oldProtocolObj = new JSONObject(sourceProtocol);
                    OutputInfo.b outputInfoBuilder = new OutputInfo.b();
                    outputInfoBuilder.e(outputInfo.getOutput());
                    outputInfoBuilder.f(oldProtocolObj.getJSONObject("output").getInt("output_format"));
                    outputInfoBuilder.d(oldProtocolObj.getJSONObject("output").getInt("height"));
                    outputInfoBuilder.h(oldProtocolObj.getJSONObject("output").getInt("width"));
                    outputInfoBuilder.c(outputInfo.getFps());
                    outputInfo = outputInfoBuilder.a();
                    String result = player.exportFile(sourceProtocol, outputInfo);
                    Logger20.info("ElsaClipper_", "ElsaEditView",
                            "generateComposeVideo result: " + player.getEffectCode(result));
                    setSurface(getHolder().getSurface());
                } catch (Exception e) {
                    Logger20.error("ElsaClipper_", "ElsaEditView", "checkPreparestate error");
                }
            } else {
                setSurface(getHolder().getSurface());
                Logger20.info("ElsaClipper_", "ElsaEditView", "已经prepare了");
            }
        }
    }

    /**
     * Counts the entries set to true. For example, "surfacecreate" true with "onresume" false
     * gives 1 and returns; resumePreview then sets "onresume" true, giving 2, and player.a() is
     * called if nothing is playing.
     */
    private synchronized void updatePlayState(String method, boolean state) {
        if (playStateRecord == null) {
            playStateRecord = new HashMap<>();
        }
        playStateRecord.put(method, state);
        int count = 0;
        for (String key : playStateRecord.keySet()) {
            if (playStateRecord.get(key)) {
                count++;
            }
        }
        if (count < 2) {
            return;
        }
        if (!player.isPlaying()) {
            player.a();
        }
    }

    /**
     * Runs only when the player is not reused; the registered callback forwards events to
     * playCallback, which may be set later because it is read at call time.
     */
    private void initPlayer(ElsaInitConfig config) {
        player.init(config);
        player.e(new IVideoEditorPlayer.IEditorPlayerCallback() {
            @Override
            public void onPlayerPrepared() {
                Logger20.info("ElsaClipper_", "ElsaEditView", "onPlayerPrepared: ");
                if (playCallback != null) {
                    playCallback.onPlayerPrepared();
                }
                // A start requested before preparation is honoured here, before isPrepared turns
                // true.
                if (pendingPreview) {
                    player.f();
                    pendingPreview = false;
                }
                isPrepared = true;
            }

            @Override
            public void onPlayerCompleted() {
                if (playCallback != null) {
                    playCallback.onPlayerCompleted();
                }
            }
        });
        player.g(IVideoEditorPlayer.PlayerScaleType.CenterInside);
    }

    /**
     * 暂停播放
     */
    public void pausePreview() {
        // Setting "onresume" false drops the play gate below two, so a later surface creation
        // alone will not restart playback.
        if (player.isPlaying()) {
            player.C();
        }
        updatePlayState("onresume", false);
        Logger20.info("ElsaClipper_", "ElsaEditView", "pausePreview");
    }

    /**
     * 释放资源
     */
    public void release() {
        Logger20.info("ElsaClipper_", "ElsaEditView", " release");
        // Mode 0 hands the shared player back to the manager; any other mode releases its private
        // instance.
        if (editorMode == 0) {
            ElsaClipperManager.getInstance().release();
        } else {
            player.release();
        }
    }

    /**
     * 重新开始播放
     */
    public void resumePreview() {
        Logger20.info("ElsaClipper_", "ElsaEditView", "resumePreview");
        // The flag is set even when already prepared; when not prepared it is the only effect, and
        // the prepared callback acts on it.
        pendingPreview = true;
        if (isPrepared) {
            updatePlayState("onresume", true);
        } else {
            Logger20.info("ElsaClipper_", "ElsaEditView", "resumePreview, but mIsPrepared is false");
        }
    }

    /**
     * 按给定比例更新所有源媒体的缩放
     *
     * @param cropRatio 缩放比例
     */
    public void applyCanvasRatio(final float cropRatio) {
        // trackInfo is set only when addMediaInfo ran with a non-null sourceList, so the loop
        // below has a list to iterate.
        if (trackInfo == null || player == null) {
            Logger20.warn("ElsaClipper_", "ElsaEditView", "saveCanvas return");
            return;
        }
        Logger20.info("ElsaClipper_", "ElsaEditView", "saveCanvas ratio: " + cropRatio);

        for (ElsaClipperMediaInfo info : sourceList) {
            // The same ratio is applied to both axes, and each media item is pushed back to the
            // player separately.
            info.updateScale(cropRatio, cropRatio);
            int result = player.updateTrack(trackInfo, info);
            Logger20.info("ElsaClipper_", "ElsaEditView", "updateScale result: " + result);
        }
    }

    /**
     * Seeks to specified time position
     *
     * @param sec the offset to seek to
     */
    public void seekToTime(float sec) {
        Logger20.info("ElsaClipper_", "ElsaEditView", "seekToTime: " + sec);
        // Converts seconds to whole milliseconds by truncation: 1.5 becomes 1500, and 0.0009
        // becomes 0.
        player.seekTo((int) (sec * 1000));

    }

    /**
     * 开始播放
     */
    synchronized public void startPreview() {
        // Synchronized with the flag pair so a start while prepared calls player.f() at once and
        // leaves nothing pending.
        Logger20.info("ElsaClipper_", "ElsaEditView", "startPreview");
        pendingPreview = true;
        if (isPrepared) {
            player.f();
            pendingPreview = false;
        }
    }

    /**
     * 停止播放
     */
    public void stopPreview() {
        // Clearing the prepare record means both "surfacecreate" and "setsource" must arrive
        // again, and pendingPreview makes the next prepared callback call player.f().
        player.b();
        isPrepared = false;
        pendingPreview = true;
        if (prepareStateRecord != null) {
            prepareStateRecord.clear();
        }
        Logger20.info("ElsaClipper_", "ElsaEditView", "stopPreview");
    }

    /**
     * 获取导出视频的宽高比（outputInfo.width/outputInfo.height）
     *
     * @return 宽高比（outputInfo.width/outputInfo.height）
     */
    public float getOutputRatio() {
        // Width over height, for example 720 / 1280 = 0.5625; a null info or a zero dimension
        // yields 1 to avoid dividing by zero.
        if (outputInfo != null && outputInfo.getWidth() != 0 && outputInfo.getHeight() != 0) {
            return outputInfo.getWidth() / (float) outputInfo.getHeight();
        } else {
            return 1f;
        }
    }

    /**
     * 去除音乐
     */
    public void clearMusic() {
        // Only the first media of the audio track is removed; with none there is nothing to do.
        List<ElsaClipperMediaInfo> musicList = player.getClipList(ElsaTrackType.TRACK_AUDIO.getId());
        if (musicList == null || musicList.isEmpty()) {
            return;
        }
        String oldID = musicList.get(0).getMediaId();
        int result = player.setResourcePath(ElsaTrackType.TRACK_AUDIO.getId(), oldID);
        // A successful removal returns the index to where setMusic took it from.
        if (result == 0) {
            musicTrackIndex++;
        }
        Logger20.info("ElsaClipper_", "ElsaEditView", "clearMusic result: " + result);
    }

    /**
     * 修改裁切信息
     *
     * @param cropInfo 裁切信息
     */
    public void setCropInfo(final ElsaCropInfo cropInfo) {
        // A null crop is ignored rather than passed through.
        if (cropInfo == null) {
            return;
        }
        player.G(cropInfo.getCenterX(), cropInfo.getCenterY(), cropInfo.getWidth(), cropInfo.getHeight(),
                cropInfo.getRotation());
    }

    /**
     * 设置音乐
     *
     * @param musicInfo           音乐信息
     */
    public void setMusic(final ElsaEffectInfo musicInfo, boolean shouldCheckPrepared) {
        // An existing audio clip is replaced in place using its media id; only when there is none
        // is a new audio track created at musicTrackIndex.
        ElsaClipperMediaInfo mediaInfo = MediaInfoBuilder.build(musicInfo.resourcePath,
                0, true, outputInfo);
        List<ElsaClipperMediaInfo> exMusicList = player.getClipList(ElsaTrackType.TRACK_AUDIO.getId());
        if (exMusicList != null && exMusicList.size() > 0) {
            ElsaClipperMediaInfo exMusicInfo = exMusicList.get(0);
            int result = player.addTrackFromPath(ElsaTrackType.TRACK_AUDIO,
                    exMusicInfo.getMediaId(), mediaInfo);
            Logger20.info("ElsaClipper_", "ElsaEditView", "setMusic replace result: " + result);
            return;
        }

        ElsaTrackInfo audioTrack = new ElsaTrackInfo(ElsaTrackType.TRACK_AUDIO.getId(), musicTrackIndex,
                ElsaTrackType.TRACK_AUDIO.getType());

        int result = player.addTrack(audioTrack, mediaInfo);
        if (result == 0) {
            // For example, a first add at index 30 succeeds and leaves 29 for the next new audio
            // track.
            musicTrackIndex--;
        }
        Logger20.info("ElsaClipper_", "ElsaEditView", "setMusic result: " + result);
    }

    /**
     * 设置输出配置
     *
     * @param config 输出配置
     */
    public void setOutputConfig(final OutputInfo config) {
        // Rejects a null config or one with an empty output path, then keeps the local copy and
        // the player's export setting in step.
        if (config == null || TextUtils.isEmpty(config.getOutput())) {
            return;
        }
        outputInfo = config;
        player.setExportInfo(config);
    }

    /**
     * 设置输出配置
     *
     * @param config 输出配置
     */
    public void setOutputInfo(final OutputInfo config) {
        // Unlike setOutputConfig this accepts any value, including null, which getOutputRatio
        // treats as ratio 1.
        outputInfo = config;
        player.setOutputInfo(config);
    }

    /**
     * 设置输入源
     *
     * @param list                视频文件数组
     * @param shouldCheckPrepared 是否进行 check
     */
    public void setSourceList(final List<ElsaClipperMediaInfo> list, boolean shouldCheckPrepared) {
        // With shouldCheckPrepared false the tracks are exported at once regardless of the
        // surface; otherwise this call supplies the "setsource" key to the gate.
        if (sourceList == null) {
            sourceList = new ArrayList<>();
        }
        sourceList.addAll(list);
        if (shouldCheckPrepared) {
            checkPrepareState("setsource");
        } else {
            addMediaInfo();
        }
    }

    public void setSourceProtocol(final String protocol) {
        // Supplies the same "setsource" key, but the protocol is used only while sourceList is
        // empty.
        sourceProtocol = protocol;
        checkPrepareState("setsource");
    }


    /**
     * 获取修改后的裁切后的协议文本
     *
     * @param cropInfo 裁切信息
     * @return 裁切后的协议文本
     */
    public String getCroppedProtocol(final ElsaCropInfo cropInfo) {
        // With no crop it returns the same text as getProtocol.
        if (cropInfo == null) {
            return player.getVersion();
        }
        return player.formatColor(cropInfo.getCenterX(), cropInfo.getCenterY(), cropInfo.getWidth(),
                cropInfo.getHeight(), cropInfo.getRotation());
    }

    /**
     * 清空 Surface
     */
    public void clearSurface() {
        // Removing the key re-arms the prepare gate for the next surface creation.
        prepareStateRecord.remove("surfacecreate");
        player.c();
    }

    /**
     * 设置播放回调
     */
    public void setPlayCallback(IVideoEditorPlayer.IEditorPlayerCallback callback) {
        this.playCallback = callback;
    }

    public void setPlaybackScale(float rate) {
        // The same rate is passed for both axes.
        player.A(rate, rate);
    }

    /**
     * 在指定位置添加特效素材
     *
     * @param effectPath 特效素材的路径
     * @param time       添加位置
     */
    public int addEffectAt(String effectPath, float time) {
        return player.setFloatParam(effectPath, time);
    }

    public int addEffectTrack(String effectId, ElsaEffectInfo effectInfo) {
        return player.updateEffect(effectId, effectInfo);
    }

    public int addTrackItem(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo clipperMediaInfo,
                            ElsaEffectInfo effectInfo, ElsaClipperGraffitiInfo graffitiInfo) {
        return player.applyGraffiti(trackInfo, clipperMediaInfo, effectInfo, graffitiInfo);
    }

    public int addMediaItem(final ElsaTrackInfo trackInfo, final ElsaClipperMediaInfo mediaInfo) {
        return player.insertTrack(trackInfo, mediaInfo);
    }

    public void setEffectOrder(Map<String, Integer> effectOrder) {
        player.setConfig(effectOrder);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public OutputInfo getOutputInfo() {
        return outputInfo;
    }

    public String getProtocol() {
        // Same call that getCroppedProtocol makes when given no crop.
        return player.getVersion();
    }

    public List<ElsaTrackInfo> getTrackInfos() {
        return player.getTrackList();
    }

    public int addEffect(String effectId, ElsaEffectInfo effectInfo) {
        return player.addEffect(effectId, effectInfo);
    }

    public void removeMediaInfo(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        player.removeTrack(trackInfo, mediaInfo);
    }

    public int getMediaPosition(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        return player.moveClip(trackInfo, mediaInfo);
    }

    public void attachSurfaceSize(Surface surface, int width, int height) {
        player.D(surface, width, height);
    }

    public int replaceMedia(String oldMediaId, String newMediaId) {
        return player.setStringParam(oldMediaId, newMediaId);
    }

    public void updateMedia(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        player.updateTrack(trackInfo, mediaInfo);
    }

    public int removeTracks(List<String> trackIds) {
        return player.setTrackList(trackIds);
    }

    public void composeSegments(List<ElsaClipperMediaInfo> mediaList, double start, int end, int offset,
                                IVideoEditorPlayer.a callback) {
        // Arguments are passed to player.o in the order received.
        player.o(mediaList, start, end, offset, callback);
    }

    public void setCallback(IVideoEditorPlayer.IEditorPlayerCallback callback) {
        // Uses the same player.e call that initPlayer uses to register its internal callback.
        player.e(callback);
    }

    public void setCutRange(float node, float lastNode) {
        player.setTimeRange(node, lastNode);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void playSegment(double start, int offset, double end, int size, int playMode,
                            IVideoEditorPlayer.a callback) {
        player.d(start, offset, end, size, playMode, callback);
    }

    public List<ElsaClipperMediaInfo> getMediaListByTrack(String trackType) {
        return player.getClipList(trackType);
    }

    /**
     * Only logs; playback is paused and resumed through pausePreview and resumePreview.
     */
    public void onPause() {
        Logger20.info("ElsaClipper_", "ElsaEditView", "onPause");
    }

    public void onResume() {
        Logger20.info("ElsaClipper_", "ElsaEditView", "onResume");
    }

    public void onSurfaceChanged(final int width, final int height) {
        // Also called from surfaceChanged, after the holder size is fixed.
        player.onSurfaceChanged(width, height);
    }

}
