/*
 * Wraps a full-size TemplateVideoPreviewView in a FrameLayout, forwards playback, volume, filter
 * and template calls to it, and relays its status and seek callbacks to one optional
 * PreviewListener. The template model and scene token are kept in fields and always passed to the
 * inner view together, so whichever setter runs second sends the full pair. applyTemplate reads
 * the current template's canvas size, so setTemplate must have run first. Detaching from the
 * window stops playback.
 */
package com.meituan.android.dz.ugc.mrn.videopreview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.dianping.video.template.TemplateVideoPreviewView;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.material.extra.FilterMaterial;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterFactory;
import unnamed.GlFilterBase;
import unnamed.MTLog;
import unnamed.DPImageEnvironment;
import unnamed.LutFilter;

public class UGCVideoPreviewView extends FrameLayout {
    /**
     * Used as the log tag for the attach and detach warnings below.
     */
    public static String TAG = UGCVideoPreviewView.class.getSimpleName();

    static {
        Paladin.register(6050933766543574816L);
    }

    public TemplateModel templateModel;
    public String path;

    public String sceneToken;


    public PreviewListener previewListener;
    public TemplateVideoPreviewView videoPreviewView;
    /**
     * Holds exactly the filters created by the latest setFilters call, so the next call knows
     * whether anything must be cleared.
     */
    public List<GlFilterBase> materials;

    public UGCVideoPreviewView(@NonNull final Context context) {
        super(context);
        DPImageEnvironment.getInstance().init(context);
        materials = new ArrayList<>();
        videoPreviewView = new TemplateVideoPreviewView(context);
        // -1 is MATCH_PARENT for both width and height, so the preview fills this layout.
        addView(videoPreviewView, -1, -1);
        videoPreviewView.setOpaque(false);
        videoPreviewView.setAdjustVideoSize(false);
        // Each callback checks previewListener for null because the listener may be set after
        // construction or never set.
        videoPreviewView.setStatusListener(new TemplateVideoPreviewView.StatusListener() {
            @Override
            public void onCompleted() {
                if (previewListener != null) {
                    previewListener.onFinished();
                }
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                if (previewListener != null) {
                    if (isPlaying) {
                        previewListener.onPlaying();
                    } else {
                        previewListener.onPaused();
                    }
                }
            }

            @Override
            public void onFrame(int frame, int lastFrame) {
                if (previewListener != null) {
                    // The frame and lastFrame values are passed on as the width and height
                    // arguments of onVideoSizeChanged.
                    previewListener.onVideoSizeChanged(frame, lastFrame);
                }
            }

            @Override
            public void onError(final String s) {
                if (previewListener != null) {
                    previewListener.onError(s);
                }
            }
        });
        videoPreviewView.setSeekCompletionCallback(new TemplateVideoPreviewView.SeekCallback() {
            @Override
            public boolean onSeekComplete(final int seekPos) {
                if (previewListener != null) {
                    previewListener.onSeekCompleted(seekPos);
                }
                // Returns false after notifying the listener, whether or not a listener is set.
                return false;
            }
        });
    }

    /**
     * A paused or ended video gets a plain seek, while a playing one is moved with the typed seek
     * using type 1.
     */
    public void seekTo(long pos) {
        if (videoPreviewView.isPausedOrEnded()) {
            videoPreviewView.seekToPosition(pos);
        } else {
            videoPreviewView.seekToPositionWithType(pos, 1);
        }
    }

    public void setFilters(List<FilterMaterial> materials) {
        // this.materials holds the filters added by the previous call, the only ones this view
        // gives the preview; a null overlay clears them all before the list is cleared.
        if (!this.materials.isEmpty()) {
            videoPreviewView.setEffectOverlay(null);
        }
        this.materials.clear();
        if (materials != null) {
            for (FilterMaterial material : materials) {
                // Each material yields one LutFilter that is both remembered and added to the
                // preview; a null or empty list leaves only the clearing step.
                LutFilter filter = FilterFactory.createFilter(material);
                this.materials.add(filter);
                videoPreviewView.addEffect(filter);
            }
        }
    }

    // Reloads the data when forced or when the canvas size changes, then restores the playback position.
    public void applyTemplate(TemplateModel model, boolean seeNow) {
        long seekPoint = 0;
        boolean needSeek = false;
        // Example: moving from a 720x1280 canvas to 1080x1920 sets templateChange, so the data is
        // reloaded even when seeNow is false.
        boolean templateChange = templateModel.getCanvasWidth() != model.getCanvasWidth() || templateModel.getCanvasHeight() != model.getCanvasHeight();
        if (seeNow || templateChange) {
            needSeek = true;
        }

        templateModel = model;
        // Only a paused or ended video has its position saved and restored after updateData; while
        // playing, needSeek is reset, so the data reloads without any seek.
        if (needSeek) {
            if (videoPreviewView.isPausedOrEnded()) {
                videoPreviewView.pauseVideo();
                seekPoint = videoPreviewView.getCurrentPosition();
                needSeek = true;
            } else {
                needSeek = false;
            }
            videoPreviewView.updateData(model, sceneToken);
        }
        if (needSeek) {
            videoPreviewView.seekToPosition(seekPoint);
        }
        // The listener is told the template was applied even when neither flag caused a reload.
        if (previewListener != null) {
            previewListener.onTemplateApplied();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MTLog.logWarnWithTag(TAG, "onAttachedToWindow" + this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Playback is stopped before the superclass handles the detach.
        videoPreviewView.stopVideo();
        super.onDetachedFromWindow();
        MTLog.logWarnWithTag(TAG, "onDetachedFromWindow" + this);
    }


    /**
     * Sends the stored template along with the new token, so the template should already be set.
     */
    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
        videoPreviewView.setData(templateModel, sceneToken);
    }

    public void setTemplate(TemplateModel model) {
        this.templateModel = model;
        videoPreviewView.setData(model, sceneToken);
    }

    public void setPath(final String path) {
        this.path = path;
    }


    /**
     * Receives the preview's events; the constructor's callbacks invoke these methods from the
     * inner view's status and seek notifications.
     */
    public interface PreviewListener {
        void onSeekCompleted(int seekPos);

        void onTemplateApplied();

        void onVideoSizeChanged(int width, int height);

        void onPaused();

        void onPlaying();

        void onError(String info);

        void onFinished();
    }

    public void pause() {
        videoPreviewView.pauseVideo();
    }

    /**
     * Only stops the inner video, the same call made on detach.
     */
    public void release() {
        videoPreviewView.stopVideo();
    }


    public void resume() {
        videoPreviewView.playVideo();
    }

    public void setAttachedAudioVolume(final float volume) {
        videoPreviewView.setAudioAttachTrackVolume(volume);
    }

    public void setAudioVolume(final float volume) {
        videoPreviewView.setAudioTrackVolume(volume);
    }

    public TemplateModel getTemplateModel() {
        return templateModel;
    }

    /**
     * The display mode value is used directly as the inner view's scale type.
     */
    public void setDisplayMode(final int displayMode) {
        videoPreviewView.setScaleType(displayMode);
    }

    public void setInterval(final float interval) {

    }

    /**
     * Passes begin and end unchanged to playAt.
     */
    public void setLoopRange(final int begin, final int end) {
        videoPreviewView.playAt(begin, end);
    }

    public void setMute(final boolean mute) {
        videoPreviewView.setMute(mute);
    }

    public void setPreviewListener(final PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setRepeat(final boolean repeat) {
        videoPreviewView.setLooping(repeat);
    }

    public void setSpeed(final float speed) {

    }

    public void setVolume(final float volume) {
        videoPreviewView.setVolume(volume);
    }
}
