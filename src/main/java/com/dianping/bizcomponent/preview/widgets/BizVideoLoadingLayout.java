/*
 * Shows a video media item inside this layout, building the video view on first use and reusing it
 * afterwards. creatPreiviewView drops null and non-video items and hands the rest to addVideoView,
 * which creates the view once, wires its listeners, then sets the URL, preview image, mute state
 * and play/pause on every call. Panel layout, looping and continuous-preview settings only take
 * effect if set before that first creation, while autoPlay is read on every call. panelBottom is
 * shared between the display-update and full-screen listeners, and addVideoView resets it so the
 * next display update recomputes it. Mute and playing status come from the shared
 * BizVideoPlayerManager.
 */
package com.dianping.bizcomponent.preview.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.dianping.bizcomponent.widgets.videoview.manager.BizVideoPlayerManager;
import com.dianping.bizcomponent.widgets.videoview.utils.MediaIdentityUtil;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.dianping.videoview.widget.video.DPVideoView;
import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.DisplayUtils;

public class BizVideoLoadingLayout extends BizBaseLoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-7358541298479177427L);
    }

    /**
     * Result of the last play decision in addVideoView; the same value is also written to
     * BizVideoPlayerManager.
     */
    public boolean isPlaying;
    public boolean autoPlay;
    public boolean isPreviewContinuous;//多图预览是否视频状态连播
    public boolean isLoopPlayback;
    public PreviewShortVideoView dpSimpleVideoView;
    public SimpleControlPanel videoControlPanel;
    /**
     * Bottom padding in pixels for the control panel outside full screen; -1 (or 0) means it is
     * recomputed on the next display update.
     */
    public int panelBottom;
    /**
     * Values of 0 or below fall back to the default panel layout; only read when the video view is
     * first created.
     */
    public int panelLayoutResId;

    public BizVideoLoadingLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2216148)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2216148);
            return;
        }
        isPlaying = false;
        autoPlay = false;
        isPreviewContinuous = true;
        isLoopPlayback = false;
        dpSimpleVideoView = null;
        videoControlPanel = null;
        panelBottom = -1;
        panelLayoutResId = -1;
    }


    /**
     * Creates the video view on the first call and reuses it later, then loads the item and
     * decides between start and pause.
     */
    private void addVideoView(final BizMixedMediaBean mediaBean, final boolean mStartWhenReady) {
        if (PatchProxy.isSupport(new Object[]{mediaBean, new Byte(mStartWhenReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10287956)) {
            PatchProxy.accessDispatch(new Object[]{mediaBean, new Byte(mStartWhenReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10287956);
            return;
        }
        // Forces the display-update listener to recompute the panel padding for this item's video
        // rectangle.
        panelBottom = -1;
        String size = mediaBean.getSize();

        if (TextUtils.isEmpty(size)) {
            size = getContext().getResources().getString(R.string.biz_video_no_wifi_tip);
        } else {
            size = mediaBean.getSize();
        }
        // Once the view exists, this whole block is skipped, so later changes to looping, panel
        // layout or continuous mode do not reach it.
        if (dpSimpleVideoView == null) {
            panelLayoutResId = panelLayoutResId <= 0 ? a.d(R.layout.biz_default_video_panel_layout) : panelLayoutResId;
            dpSimpleVideoView = new PreviewShortVideoView(mContext, panelLayoutResId);
            dpSimpleVideoView.willNotStopWhenDetach(true);
            dpSimpleVideoView.setLooping(isLoopPlayback);
            dpSimpleVideoView.setVideoScaleType(VideoScaleType.FIT_CENTER, VideoScaleType.FIT_X);
            // When continuous preview is off, the new view is reset to this item's URL before
            // setVideo runs below.
            if (!isPreviewContinuous) {
                dpSimpleVideoView.resetVideoView(mediaBean.getUrl());
            }
            // Uses a close listener supplied from the base layout if present; otherwise the close
            // button only leaves full screen.
            if (mOnVideoViewFullScreenClose != null) {
                dpSimpleVideoView.setCloseClickListen(mOnVideoViewFullScreenClose);
            } else {
                dpSimpleVideoView.setCloseClickListen(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dpSimpleVideoView.setFullscreenEnabled(false);
                    }
                });
            }
            // Captured once; the click, full-screen and display listeners below all use this
            // panel.
            videoControlPanel = dpSimpleVideoView.getControlPanel();
            //控制点击事件
            dpSimpleVideoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoControlPanel.switchLightStatus();
                }
            });
            //全屏状态改变时
            dpSimpleVideoView.setOnFullScreenStatusChangedListener(new DPVideoView.OnFullScreenStatusChangedListener() {
                @Override
                public void OnFullScreenStatusChanged(DPVideoView dpVideoView, boolean isFullScreen, int orientation) {
                    if (mOnLandscapeModeChangedListener != null) {
                        mOnLandscapeModeChangedListener.changed(isFullScreen, orientation);
                    }
                    // Full screen drops the gap; otherwise the padding computed from the last
                    // display update is restored.
                    if (isFullScreen) {
                        videoControlPanel.setPadding(0, 0, 0, 0);
                    } else {
                        videoControlPanel.setPadding(0, 0, 0, panelBottom);
                    }
                }
            });
            dpSimpleVideoView.setOnVideoDisplayUpdateListener(new DPVideoView.OnVideoDisplayUpdateListener() {
                @Override
                public void OnVideoDisplayUpdated(int videoWidth, int videoHeight, Rect videoDisplayRect) {
                    if (videoDisplayRect != null) {
                        int videoBottom = videoDisplayRect.bottom;
                        int screenHeight = DisplayUtils.getScreenHeight(getContext());
                        if (!videoControlPanel.isFullscreen()) {
                            // Computed only while unset. Example: screen 1920, video bottom 1500,
                            // status bar 60, 2dp = 6px gives 1920 - 1500 - 60 - 6 = 354.
                            if (panelBottom <= 0) {
                                panelBottom = screenHeight - videoBottom - getStatusBarHeight() - DisplayUtils.dp2px(getContext(), 2.0F);
                            }
                            // A video reaching below that point gives a negative value, which is
                            // clamped to 0; a 0 is recomputed on the next update.
                            if (panelBottom < 0) {
                                panelBottom = 0;
                            }
                            videoControlPanel.setPadding(0, 0, 0, panelBottom);
                        } else {
                            videoControlPanel.setPadding(0, 0, 0, 0);
                        }
                    }
                }
            });
            // The video view fills this layout and is centered in it.
            RelativeLayout.LayoutParams sameViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sameViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(dpSimpleVideoView, sameViewParams);
        }
        dpSimpleVideoView.setVideo(mediaBean.getUrl());
        dpSimpleVideoView.setPreviewImage(mediaBean.getPreviewImg());
        // Mute and playing state are looked up by a key built from the item's URL and id.
        boolean isMute = BizVideoPlayerManager.getInstance().getVideoMuteStatus(MediaIdentityUtil.getSubIdentity(mediaBean.getUrl(), mediaBean.getId()));
        dpSimpleVideoView.setMute(isMute);
        // Plays if autoPlay is on or the manager already had this item playing; the result is
        // stored under the view's own identity key.
        isPlaying = autoPlay || BizVideoPlayerManager.getInstance().getVideoPlayingStatus(MediaIdentityUtil.getSubIdentity(mediaBean.getUrl(), mediaBean.getId())) ? true : false;
        BizVideoPlayerManager.getInstance().setVideoPlayingStatus(dpSimpleVideoView.getIdentityKey(), isPlaying);
        // Starts only when the caller asks to start on ready and isPlaying is true; any other case
        // pauses, which also stops the previous item.
        if (mStartWhenReady && isPlaying) {
            dpSimpleVideoView.start();
        } else {
            dpSimpleVideoView.pause();
        }
    }

    /**
     * Reads the platform dimension named status_bar_height and returns 0 when no such resource
     * exists.
     */
    private int getStatusBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7656487)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7656487);
        }
        int result = 0;
        Resources resources = Resources.getSystem();
        int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            result = resources.getDimensionPixelSize(statusBarHeightId);
        }
        return result;
    }

    /**
     * Ignores null items and any type other than VIDEO, so nothing is added for those.
     */
    @Override
    public void creatPreiviewView(BizMixedMediaBean mediaBean, boolean mStartWhenReady) {
        if (PatchProxy.isSupport(new Object[]{mediaBean, new Byte(mStartWhenReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1886866)) {
            PatchProxy.accessDispatch(new Object[]{mediaBean, new Byte(mStartWhenReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1886866);
            return;
        }
        if (mediaBean == null) {
            return;
        }
        if (mediaBean.getType() == BizMixedMediaType.VIDEO) {
            addVideoView(mediaBean, mStartWhenReady);
        }
    }

    public PreviewShortVideoView getDpSimpleVideoView() {
        return dpSimpleVideoView;
    }

    public int getPanelLayoutResId() {
        return panelLayoutResId;
    }

    /**
     * Read on every addVideoView call.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Applied only when the video view is created.
     */
    public void setLoopPlayback(boolean loopPlayback) {
        isLoopPlayback = loopPlayback;
    }

    public void setPanelLayoutResId(int panelLayoutResId) {
        this.panelLayoutResId = panelLayoutResId;
    }

    /**
     * Read only at creation; when false, the new view is reset to the item's URL.
     */
    public void setPreviewContinuous(boolean previewContinuous) {
        isPreviewContinuous = previewContinuous;
    }
}
