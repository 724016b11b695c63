/*
 * Hosts an editor preview: it sizes a surface for the incoming video, drives a clipper player over
 * the chosen time range, applies and tunes a single filter effect, renders bitmaps and composes
 * the clip to a file. onIntentReceived must run before onViewCreated, because the view step reads
 * the videoData, preview size, clip range and outputInfo that it fills. The player exists only
 * after onViewCreated runs with non-null video data, and every other method checks it for null.
 * Compose progress arrives through setLabel, reportEvent and start, which post to the main thread,
 * update composing and notify VideoView2 listeners.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.clipper.VideoFrom;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.widgets.round.RoundCornerFrameLayout;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class VideoEditorPreviewBlock extends DialogDelegate implements GraffitiListener, BlockLifecycle {
    static {
        com.meituan.android.paladin.a.c(-3429999297012305910L);
    }

    /**
     * Upper bounds for the preview surface, used only when the switch is off, to fit the video's
     * aspect ratio.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Preview size in pixels, or MATCH_PARENT when no fit is computed; applied to the container in
     * onViewCreated.
     */
    public int previewWidth;
    public int previewHeight;

    public EditorOutputControl player;
    public OutputInfo outputInfo;
    /**
     * Clip range read from the intent and clamped in onIntentReceived; it is divided by 1000
     * before being passed to setTimeRange.
     */
    public long clipStartTime;
    public long clipEndTime;
    public VideoData videoData;
    public List<ElsaClipperMediaInfo> clipMediaInfos;
    /**
     * The filter currently applied on the video track, or null after a successful reset;
     * setOpacity, reset and setCallback act on it.
     */
    public ElsaEffectInfo effectInfo;
    /**
     * Set true when compose start runs on the main thread and false on cancel, failure or success;
     * stopComposeVideo checks it.
     */
    public boolean composing = false;
    /**
     * Ensures listeners get onComplete only for the first player start.
     */
    public boolean readyNotified = false;

    public VideoEditorPreviewBlock(int maxWidth, int maxHeight) {
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_media_video_editor_preview_block), container, false);
    }

    /**
     * Runs on whichever thread delivers onPlayerStart, unlike the compose notifications, which
     * post to the main thread.
     */
    private void notifyReady() {
        if(readyNotified) {
            return;
        }
        readyNotified = true;
        getListeners(VideoView2.class).each(new ItemConsumer<VideoView2>() {
            @Override
            public void accept(VideoView2 videoView) {
                videoView.onComplete();
            }
        });
    }

    /**
     * Each compose notification posts to the main thread, so composing and the listener calls
     * change there; cancel reaches listeners as onLoadStart.
     */
    private void notifyComposeCanceled() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                composing = false;
                getListeners(VideoView2.class).each(new ItemConsumer<VideoView2>() {
                    @Override
                    public void accept(VideoView2 videoView) {
                        videoView.onLoadStart();
                    }
                });
            }
        });
    }

    /**
     * code is the player's failure code, or -1 from reportEvent when the output name is blank or
     * resolves to no video data.
     */
    private void notifyComposeFailed(int code) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                composing = false;
                getListeners(VideoView2.class).each(new ItemConsumer<VideoView2>() {
                    @Override
                    public void accept(VideoView2 videoView) {
                        videoView.onProgressChanged(code);
                    }
                });
            }
        });
    }

    private void notifyComposeSucceeded(VideoData videoData) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                composing = false;
                getListeners(VideoView2.class).each(new ItemConsumer<VideoView2>() {
                    @Override
                    public void accept(VideoView2 videoView) {
                        videoView.onVideoLoaded(videoData);
                    }
                });
            }
        });
    }

    /**
     * composing becomes true only when this runnable runs, so a stopComposeVideo issued before
     * then does nothing.
     */
    private void notifyComposeStarted() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                composing = true;
                getListeners(VideoView2.class).each(new ItemConsumer<VideoView2>() {
                    @Override
                    public void accept(VideoView2 videoView) {
                        videoView.onError();
                    }
                });
            }
        });
    }


    @Override
    public void setOpacity(float paramValue) {
        // No change when there is no player or filter, or when the filter's shader id is "none".
        if (player == null || effectInfo == null || Objects.equals(effectInfo.shaderId, "none")) {
            return;
        }

        effectInfo.paramValue = paramValue;
        // paramValue is stored on the effect before updateEffect, so it stays changed even when
        // the call returns a nonzero code and a toast is shown.
        int result = player.updateEffect(ElsaTrackType.TRACK_VIDEO.getId(), effectInfo);
        if (result != 0) {
            showFormattedToast("更新滤镜失败，code=%d", result);
        }
    }

    @Override
    public void onIntentReceived(Intent intent) {
        // Video data is re-read from the intent when the switch is off or none is held yet; with
        // the switch on, a value already held is kept.
        if (!SwitchHolder.getEnabled() || videoData == null) {
            videoData = (VideoData) PageRouter.getParcelableExtra(intent, "input_media_data");
        }
        clipStartTime = PageRouter.getLongExtra(intent, "clipStartTime", 0);
        long videoDuration = videoData != null ? videoData.duration : 0;
        clipEndTime = PageRouter.getLongExtra(intent, "clipEndTime", videoDuration);
        // Clamps so that 0 <= start <= end <= duration: with duration 10000, start -5 and end
        // 12000 become 0 and 10000. With no video data the duration is 0, which forces both to 0.
        clipStartTime = Math.max(0, Math.min(clipStartTime, videoDuration));
        clipEndTime = Math.max(clipStartTime, Math.min(clipEndTime, videoDuration));

        // Defaults: the preview fills its parent, and the output stays 540x960 when there is no
        // video data.
        previewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        previewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        int width = 540;
        int height = 960;
        if (videoData != null) {
            int originWidth = videoData.width;
            int originHeight = videoData.height;
            // output bounds: 960x540 for landscape sources, 540x960 otherwise
            int mediaWidth = originWidth > originHeight ? 960 : 540;
            int mediaHeight = originWidth > originHeight ? 540 : 960;
            if (originWidth > 0 && originHeight > 0) {
                // ratio is height over width. With the switch off, the preview fits inside
                // maxWidth x maxHeight: for a 720x1080 video (ratio 1.5) with bounds 1080 and
                // 1500, 1080*1.5=1620 >= 1500, so the preview becomes 1000x1500.
                float ratio = originHeight * 1.0f / originWidth;
                if (!SwitchHolder.getEnabled()) {
                    if (maxWidth * ratio >= maxHeight) {
                        previewWidth = (int) (maxHeight / ratio);
                        previewHeight = maxHeight;
                    } else {
                        previewWidth = maxWidth;
                        previewHeight = (int) (maxWidth * ratio);
                    }
                }

                // The output fits the same ratio inside the bounds: 720x1080 gets bounds 540x960,
                // and 540*1.5=810 < 960, giving 540x810; 1920x1080 gets bounds 960x540 and stays
                // 960x540.
                if (mediaWidth * ratio >= mediaHeight) {
                    width = (int) (mediaHeight / ratio);
                    height = mediaHeight;
                } else {
                    width = mediaWidth;
                    height = (int) (mediaWidth * ratio);
                }
            } else {
                // Zero or negative source dimensions use the bounds unchanged.
                width = mediaWidth;
                height = mediaHeight;
            }
        }

        String filePath = MediaFileUtil.getVideoRecordFilePath();
        // The output target is a new record file path with the computed width and height; the
        // track setup and composeVideo both use it.
        OutputInfo outputInfo = new OutputInfo.b()
                .e(filePath)
                .d(height)
                .h(width)
                .c(30)
                .a();
        this.outputInfo = outputInfo;
    }

    @Override
    public void render(double timesUs, int frameCnt, int width, int height, BitmapListListener listener) {
        // Requests frames at timesUs from the clip media; only non-empty bitmap lists reach the
        // listener, and nothing happens before onViewCreated sets up the player.
        if (player != null && clipMediaInfos != null) {
            player.o(clipMediaInfos, timesUs, width, height, new IVideoEditorPlayer.a() {
                @Override
                public void a(List<Bitmap> list) {
                    if (ListUtils4.isNotEmpty(list)) {
                        if (listener != null) {
                            listener.onBitmapsLoaded(list);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setRange(long startTime, long endTime) {
        if (player != null) {
            // With the switch on, an endTime of -1 means a seek to startTime instead of a range;
            // the seek uses integer division, so 2500 seeks to 2. Otherwise both ends are divided
            // by 1000, so 2500 and 8000 become 2.5 and 8.0.
            if (SwitchHolder.getEnabled() && endTime == -1) {
                player.seekTo((int) startTime / 1000);
            } else {
                player.setTimeRange(startTime / 1000.0f, endTime / 1000.0f);
            }
        }
    }

    @Override
    public void reset() {
        if (player == null || effectInfo == null) {
            return;
        }

        // The current shader id is passed to setStringParam to drop the filter, and effectInfo is
        // cleared only on a zero result, so after a failed call it still holds the filter.
        int result = player.setStringParam(ElsaTrackType.TRACK_VIDEO.getId(), effectInfo.getShaderId());
        if (result == 0) {
            effectInfo = null;
        } else {
            showFormattedToast("清除滤镜失败，code=%d", result);
        }

    }

    @Override
    public void setCallback(EffectItem2 effect) {
        if (player == null || effect == null || effect.effectInfo == null) {
            return;
        }
        int result;
        // A valid existing filter is dropped first in the same way as reset; a nonzero result
        // stops before the new one is added.
        if (ActivityUtils6.isValidEffect(effectInfo)) {
            result = player.setStringParam(ElsaTrackType.TRACK_VIDEO.getId(), effectInfo.getShaderId());
        } else {
            result = 0;
        }

        if (result != 0) {
            showFormattedToast("添加滤镜失败，code1=%d", result);
            return;
        }

        result = player.addEffect(ElsaTrackType.TRACK_VIDEO.getId(), effect.effectInfo);
        // effectInfo takes the new effect even when addEffect returns nonzero, so later setOpacity
        // and reset calls target it.
        effectInfo = effect.effectInfo;
        if (result != 0) {
            showFormattedToast("添加滤镜失败，code2=%d", result);
        }
    }

    @Override
    public void onDestroy() {
        // The player is released, but the field keeps the reference, so later null checks still
        // pass.
        super.onDestroy();
        if (player != null) {
            ElsaLogger.info("ElsaClipper", "onDestroy,hashCode()=" + player.hashCode());
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback and stops any compose in progress; stopComposeVideo does nothing unless
        // composing is set.
        if (player != null) {
            ElsaLogger.info("ElsaClipper", "onPause,hashCode()=" + player.hashCode());
            pausePlayer();
            stopComposeVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            ElsaLogger.info("ElsaClipper", "onResume,hashCode()=" + player.hashCode());
            player.f();
        }
    }

    public void composeVideo() {
        if (player != null) {
            ElsaLogger.info("ElsaClipper", "composeVideo");
            Logger24.log("VideoEditorPreviewBlock StartComposeVideo");
            // Playback is paused before compose starts, and this block is passed with outputInfo
            // as the listener whose setLabel, reportEvent and start report the outcome.
            pausePlayer();
            player.applyClipSource(this, outputInfo);
        }
    }

    /**
     * Exports the clip: composes the video over the range the clip control set.
     */
    public void exportClip() {
        composeVideo();
    }

    public void stopComposeVideo() {
        if (player != null && composing) {
            ElsaLogger.info("ElsaClipper", "composeVideo");
            Logger24.log("VideoEditorPreviewBlock StopComposeVideo");
            player.stopCompose();
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.C();
        }
    }

    private void startPlayer() {
        if (player != null) {
            player.a();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        ElsaLogger.info("VideoClip", "VideoEditorPreviewBlock onViewCreated,"+System.currentTimeMillis());
        // Without video data no player is created, so every method that depends on the player does
        // nothing.
        if (videoData == null) {
            return;
        }

        FrameLayout previewLayout = (FrameLayout) findView(R.id.fl_video_preview_container);
        // With the switch on, corner rounding is removed; the container is then sized to the
        // preview size from onIntentReceived.
        if (SwitchHolder.getEnabled()) {
            ((RoundCornerFrameLayout) previewLayout).setCornerRadius(0f);
        }
        LayoutUtils.setSize(previewLayout, previewWidth, previewHeight);

        SurfaceHolder holder = ((SurfaceView) previewLayout.findViewById(R.id.video_preview_surface)).getHolder();
        // The surface callback is registered before the player exists; each callback checks player
        // for null and passes the surface, its new size or its destruction on to the player.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (player != null) {
                    ElsaLogger.info("VideoClip", "surfaceCreated,"+System.currentTimeMillis());
                    player.setSurface(surfaceHolder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                if (player != null) {
                    player.onSurfaceChanged(width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (player != null) {
                    player.c();
                }
            }
        });

        ElsaClipperFactory factory = new ElsaClipperFactory(getContext());
        // The clipper is created for album video and is initialised with a config built from the
        // privacy token before any track is loaded.
        player = factory.createClipper(VideoFrom.ALBUM);

        ElsaInitConfig initConfig = ElsaHelper.createInitConfig(AppConfig6.getInstance().getPrivacyToken());
        player.init(initConfig);
        player.g(IVideoEditorPlayer.PlayerScaleType.CenterInside);
        ElsaTrackInfo trackInfo = new ElsaTrackInfo(ElsaTrackType.TRACK_VIDEO.getId(), 0,
                ElsaTrackType.TRACK_VIDEO.getType());
        // A single-video media list is built from the local path and outputInfo; it is kept for
        // render and exported as the one video track.
        clipMediaInfos = MediaInfoBuilder.build(Collections.singletonList(videoData.localPath), outputInfo);

        player.exportTracks(trackInfo, clipMediaInfos, outputInfo);
        // The initial playback range is the clamped clip range divided by 1000, so 1500 and 6000
        // become 1.5 and 6.0.
        player.setTimeRange(clipStartTime / 1000.0f, clipEndTime / 1000.0f);

        // Inside this callback, this is the callback object passed to the PlayerCallbackKt
        // helpers, not the block. Playback starts once the player reports prepared, and the first
        // start notifies listeners once.
        player.e(new IVideoEditorPlayer.IEditorPlayerCallback() {
            @Override
            public void onPlayerStart() {
              notifyReady();
                ElsaLogger.info("VideoClip", "onPlayerStart,"+System.currentTimeMillis());
            }

            @Override
            public void onPlayerPause() {
                PlayerCallbackKt.setPaused(this);
            }

            @Override
            public void onPlayerUnLocked() {
              PlayerCallbackKt.setReleased(this);
            }

            @Override
            public void onPlayerFreeze() {
                PlayerCallbackKt.setStarted(this);
            }

            @Override
            public void onPlayerSeekComplete(int state) {
                PlayerCallbackKt.setState(this, state);
            }

            @Override
            public void onPlayerFirstFrameRender(int ts) {
                PlayerCallbackKt.setError(this, ts);
            }

            @Override
            public void onPlayerError(int code) {
              PlayerCallbackKt.setProgress(this, code);
            }

            @Override
            public void onPlayerCompleted() {
              PlayerCallbackKt.setPrepared(this);
            }

            @Override
            public void onPlayerLostFrame(int cnt, int ts) {
              PlayerCallbackKt.setVideoSize(this, cnt, ts);
            }

            @Override
            public void onPlayerStop() {
                PlayerCallbackKt.setSeekComplete(this);
            }


            @Override
            public void onPlayerPrepared() {
                ElsaLogger.info("VideoClip", "onPlayerPrepared,"+System.currentTimeMillis());
               startPlayer();
            }
        });
    }

    @Override
    public void setStatus(int mediaIndex) {

    }

    /**
     * Logs compose start and sets composing on the main thread before notifying listeners.
     */
    @Override
    public void setLabel(String outputPath) {
        ElsaLogger.info("ElsaClipper", "onComposeStarted");
        Logger24.log("ElsaClipper onComposeStarted");
        notifyComposeStarted();
    }

    @Override
    public void reportEvent(
            boolean isComposeFinish,
            int code,
            String fileName,
            long duration
    ) {
        ElsaLogger.info("ElsaClipper", "onComposeFinished" + code + ", " + fileName);
        Logger24.log("ElsaClipper onComposeFinished" + ". code: " + code + ", outputPath: " + fileName);

        // Success needs code 0 and a non-blank file name that resolves to video data; a blank name
        // or an unresolved file reports -1, and any other code is passed through.
        if (code == 0) {
            if (!BlankStringChecker.isBlankOrNull(fileName)) {
                VideoData video = MediaFileUtil.getVideoDataByPath(fileName);
                if (video != null) {
                    notifyComposeSucceeded(video);
                } else {
                    notifyComposeFailed(-1);
                }
            } else {
                notifyComposeFailed(-1);
            }

        } else {
            notifyComposeFailed(code);
        }
    }

    @Override
    public void start() {
        Logger24.log("ElsaClipper onComposeCanceled");
        notifyComposeCanceled();
    }

    /**
     * Reflects the main-thread value, so it lags behind a compose start or finish until the posted
     * runnable runs.
     */
    public boolean isComposing() {
        return composing;
    }
}
