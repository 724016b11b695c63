package com.dianping.videoview.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dianping.videoview.listeners.DpOnCurrentStateChangeListener;
import com.dianping.videoview.utils.SharedProgressHelper;
import com.dianping.videoview.utils.WifiStatusMonitor;
import com.dianping.videoview.utils.cellularfree.CellularIgnoreHelper;
import com.dianping.videoview.widget.control.SimpleMediaPlayerControl;
import com.dianping.videoview.widget.scale.VideoScaleManager;
import com.dianping.videoview.widget.scale.VideoScaleSize;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.dianping.videoview.widget.video.ui.CellularReminderView;
import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.dianping.videoview.widget.video.ui.VideoPreviewImageView;
import com.dianping.videoview.widget.video.ui.panelitem.BasicControlPanelItem;

import java.util.HashMap;

/**
 * A video view: a player surface (VideoPlayerView, Android's MediaPlayer), the preview picture shown
 * until frames render, a loading icon, overlays, a control panel and the mobile-data reminder, in
 * that order from the bottom. Full screen moves the view onto its activity's content view.
 * Playback positions can be shared between views of one category (SharedProgressHelper).
 * States reported to the state listener: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused, 5 completed.
 */
public class DPVideoView extends FrameLayout implements SimpleMediaPlayerControl, VideoPlayerView.Callback {

    /** How far playback was asked for: not at all, by the code, or traced as the user's. */
    public enum MediaControlLevel {
        ZERO,
        ONE,
        TWO
    }

    public interface OnFullScreenStatusChangedListener {
        void OnFullScreenStatusChanged(DPVideoView dpVideoView, boolean isFullScreen, int orientation);
    }

    public interface OnVideoDisplayUpdateListener {
        void OnVideoDisplayUpdated(int videoWidth, int videoHeight, Rect videoDisplayRect);
    }

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    public static final int LAYER_PLAYER = 0;
    public static final int LAYER_PREVIEW = 1;
    public static final int LAYER_LOADING = 2;
    public static final int LAYER_OVERLAY = 3;
    public static final int LAYER_PANEL = 4;
    public static final int LAYER_TOP = 5;

    public static final long PROGRESS_INTERVAL = 500;

    public String url;
    public boolean looping;
    public MediaControlLevel startLevel = MediaControlLevel.ZERO;
    public MediaControlLevel pauseLevel = MediaControlLevel.ZERO;
    public boolean isFullscreen;
    /** ActivityInfo orientation: portrait until full screen turns the screen. */
    public int mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public int currentState = STATE_IDLE;
    /** Play once prepared. */
    public boolean playWhenReady;
    public int pendingSeek = -1;
    public boolean mute;
    public boolean notStopWhenDetach;
    public boolean showCaptureEnabled;
    public boolean autoChangeOrientation;
    public VideoScaleType videoScaleType = VideoScaleType.FIT_CENTER;
    public VideoScaleType previewScaleType = VideoScaleType.FIT_CENTER;

    public int progressMode = SharedProgressHelper.MODE_MEMORY;
    public String progressCategory;

    public VideoPlayerView videoPlayer;
    public VideoPreviewImageView previewImageView;
    public ImageView loadingView;
    public SimpleControlPanel controlPanel;
    public CellularReminderView cellularReminderView;
    public final HashMap<View, Integer> layers = new HashMap<>();

    public DpOnCurrentStateChangeListener currentStateChangeListener;
    public OnFullScreenStatusChangedListener fullScreenStatusChangedListener;
    public OnVideoDisplayUpdateListener videoDisplayUpdateListener;

    public ViewGroup normalParent;
    public int normalIndex;
    public ViewGroup.LayoutParams normalLayoutParams;
    public int normalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateVideoProgress();
            if (currentState == STATE_PLAYING) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public DPVideoView(Context context) {
        this(context, 0);
    }

    /** The control panel is inflated from the layout (0: an empty panel). */
    public DPVideoView(Context context, int panelLayoutResId) {
        super(context);
        init(panelLayoutResId);
    }

    public DPVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DPVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(0);
    }

    private void init(int panelLayoutResId) {
        videoPlayer = new VideoPlayerView(getContext());
        videoPlayer.setCallback(this);
        addViewToContainer(videoPlayer, LAYER_PLAYER);

        previewImageView = new VideoPreviewImageView(getContext());
        previewImageView.setVideoScaleType(previewScaleType);
        addViewToContainer(previewImageView, LAYER_PREVIEW);

        loadingView = new ImageView(getContext());
        loadingView.setVisibility(GONE);
        addViewToContainer(loadingView, LAYER_LOADING, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));

        SimpleControlPanel panel = null;
        if (panelLayoutResId != 0) {
            View panelView = LayoutInflater.from(getContext()).inflate(panelLayoutResId, this, false);
            if (panelView instanceof SimpleControlPanel) {
                panel = (SimpleControlPanel) panelView;
            } else {
                panel = new SimpleControlPanel(getContext());
                panel.addView(panelView);
            }
        }
        if (panel == null) {
            panel = new SimpleControlPanel(getContext());
        }
        controlPanel = panel;
        controlPanel.setMediaPlayerControl(this);
        addViewToContainer(controlPanel, LAYER_PANEL);

        cellularReminderView = new CellularReminderView(getContext());
        cellularReminderView.setVisibility(GONE);
        cellularReminderView.setOnProceedListener(new CellularReminderView.OnProceedClickListener() {
            @Override
            public void onProceed() {
                CellularIgnoreHelper.getInstance().setIgnore();
                cellularReminderView.setVisibility(GONE);
                start(true, 0);
            }
        });
        addViewToContainer(cellularReminderView, LAYER_TOP);
    }

    // ------------------------------------------------------------------ layers

    public void addViewToContainer(View view) {
        addViewToContainer(view, LAYER_TOP);
    }

    public void addViewToContainer(View view, int layer) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        addViewToContainer(view, layer, params != null ? params : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Views of a higher layer stay above; within a layer the last added is on top. */
    public void addViewToContainer(View view, int layer, ViewGroup.LayoutParams params) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            Integer childLayer = layers.get(getChildAt(i));
            if (childLayer != null && childLayer <= layer) {
                index = i + 1;
            }
        }
        layers.put(view, layer);
        addView(view, index, params);
    }

    public void removeViewFromContainer(View view) {
        if (view == null) {
            return;
        }
        layers.remove(view);
        removeView(view);
    }

    // ------------------------------------------------------------------ setup

    public void setVideo(String url) {
        if (url == null || url.equals(this.url)) {
            return;
        }
        stop();
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPreviewImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            previewImageView.setImage(imageUrl);
        }
    }

    public VideoPreviewImageView getPreviewImageView() {
        return previewImageView;
    }

    public SimpleControlPanel getControlPanel() {
        return controlPanel;
    }

    public CellularReminderView getCellularReminderView() {
        return cellularReminderView;
    }

    public VideoPlayerView getVideoPlayer() {
        return videoPlayer;
    }

    public void setVideoScaleType(VideoScaleType videoScaleType, VideoScaleType previewScaleType) {
        if (videoScaleType != null) {
            this.videoScaleType = videoScaleType;
        }
        if (previewScaleType != null) {
            this.previewScaleType = previewScaleType;
            previewImageView.setVideoScaleType(previewScaleType);
        }
        updateVideoDisplay();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        videoPlayer.setLooping(looping);
    }

    /** With true, leaving the window does not stop the video. */
    public void willNotStopWhenDetach(boolean notStop) {
        this.notStopWhenDetach = notStop;
    }

    /** With true, a stopped or paused video keeps its last frame in the preview picture. */
    public void setShowCaptureEnabled(boolean enabled) {
        this.showCaptureEnabled = enabled;
    }

    /** With true, full screen turns the screen to landscape for a wide video. */
    public void setAutoChangeOrientation(boolean autoChangeOrientation) {
        this.autoChangeOrientation = autoChangeOrientation;
    }

    public void setLoadingIconResId(int resId) {
        loadingView.setImageResource(resId);
    }

    public void setOnCurrentStateChangeListener(DpOnCurrentStateChangeListener listener) {
        this.currentStateChangeListener = listener;
    }

    public void setPanelStatusListener(SimpleControlPanel.PanelStatusListener listener) {
        controlPanel.addPanelStatusListener(listener);
    }

    public void setOnFullScreenStatusChangedListener(OnFullScreenStatusChangedListener listener) {
        this.fullScreenStatusChangedListener = listener;
    }

    public void setOnVideoDisplayUpdateListener(OnVideoDisplayUpdateListener listener) {
        this.videoDisplayUpdateListener = listener;
    }

    // ------------------------------------------------------------------ shared progress

    /** Positions are kept under the url in this category (mode: SharedProgressHelper's). */
    public void setSharedProgressParams(int mode, String category) {
        this.progressMode = mode;
        this.progressCategory = category;
    }

    /** Forgets every position of the category; with true this view also goes back to the start. */
    public void clearProgressCategory(boolean resetPosition) {
        if (!TextUtils.isEmpty(progressCategory)) {
            SharedProgressHelper.getInstance().clearCategory(progressMode, progressCategory);
        }
        if (resetPosition) {
            seekTo(0, false);
        }
    }

    public void removeSharedProgress() {
        if (!TextUtils.isEmpty(progressCategory) && !TextUtils.isEmpty(url)) {
            SharedProgressHelper.getInstance().removeProgress(progressMode, progressCategory, url);
        }
    }

    private void saveSharedProgress() {
        if (!TextUtils.isEmpty(progressCategory) && !TextUtils.isEmpty(url) && videoPlayer.isPrepared()) {
            SharedProgressHelper.getInstance().updateProgress(progressMode, progressCategory, url, videoPlayer.getCurrentPosition(true));
        }
    }

    // ------------------------------------------------------------------ playback

    @Override
    public void start() {
        start(false, 0);
    }

    @Override
    public void start(boolean fromUser) {
        start(fromUser, 0);
    }

    /**
     * Starts (opening and preparing the url first if needed). lightFlag: 1 lights the control panel,
     * 2 puts it out, other values leave it.
     */
    @Override
    public void start(boolean fromUser, int lightFlag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startLevel = fromUser ? MediaControlLevel.TWO : MediaControlLevel.ONE;
        cellularReminderView.setVisibility(GONE);
        playWhenReady = true;
        if (!videoPlayer.isOpened() || currentState == STATE_ERROR) {
            openVideo();
        } else if (videoPlayer.isPrepared()) {
            videoPlayer.start();
            setCurrentState(STATE_PLAYING);
            previewImageView.setVisibility(GONE);
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
        if (lightFlag == 1) {
            controlPanel.setPanelStatus(SimpleControlPanel.PanelStatus.LIGHT_ON);
        } else if (lightFlag == 2) {
            controlPanel.setPanelStatus(SimpleControlPanel.PanelStatus.LIGHT_OFF);
        }
    }

    /** Starts at once on Wi-Fi (or when mobile data was allowed); otherwise asks first. */
    public void autoStart() {
        if (WifiStatusMonitor.getInstance().getCurrentNetType() == WifiStatusMonitor.NET_TYPE.MOBILE
                && !CellularIgnoreHelper.getInstance().isIgnore()) {
            cellularReminderView.setVisibility(VISIBLE);
            return;
        }
        start(false, 0);
    }

    private void openVideo() {
        setCurrentState(STATE_PREPARING);
        loadingView.setVisibility(VISIBLE);
        videoPlayer.setLooping(looping);
        videoPlayer.setMute(mute);
        videoPlayer.open(url);
    }

    @Override
    public void pause() {
        pause(false);
    }

    @Override
    public void pause(boolean fromUser) {
        pauseLevel = fromUser ? MediaControlLevel.TWO : MediaControlLevel.ONE;
        playWhenReady = false;
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            saveSharedProgress();
            captureFrame();
            setCurrentState(STATE_PAUSED);
        }
        handler.removeCallbacks(progressUpdater);
    }

    /** Releases the player; the preview shows again (with the last frame if capture is on). */
    public void stop() {
        handler.removeCallbacks(progressUpdater);
        if (currentState != STATE_COMPLETED) {
            saveSharedProgress();
        }
        captureFrame();
        videoPlayer.release();
        playWhenReady = false;
        pendingSeek = -1;
        startLevel = MediaControlLevel.ZERO;
        pauseLevel = MediaControlLevel.ZERO;
        loadingView.setVisibility(GONE);
        previewImageView.setVisibility(VISIBLE);
        setCurrentState(STATE_IDLE);
    }

    private void captureFrame() {
        if (showCaptureEnabled && videoPlayer.isPrepared()) {
            Bitmap frame = videoPlayer.getBitmap();
            if (frame != null) {
                previewImageView.setImageBitmap(frame);
            }
        }
    }

    @Override
    public void seekTo(int position) {
        seekTo(position, false);
    }

    @Override
    public void seekTo(int position, boolean fromUser) {
        if (videoPlayer.isPrepared()) {
            videoPlayer.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    @Override
    public void setMute(boolean mute) {
        setMute(mute, false);
    }

    @Override
    public void setMute(boolean mute, boolean fromUser) {
        this.mute = mute;
        videoPlayer.setMute(mute);
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        return videoPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoPlayer.getCurrentPosition(true);
    }

    @Override
    public int getBufferPercentage() {
        return videoPlayer.getBufferPercentage();
    }

    public boolean isEndOfPlay() {
        return currentState == STATE_COMPLETED || controlPanel.isEndOfPlay();
    }

    /** Back to the idle panel and the start of the video, e.g. after the end of play. */
    public void resetStatus() {
        controlPanel.resetStatus();
        if (videoPlayer.isPrepared()) {
            videoPlayer.seekTo(0);
        }
        previewImageView.setVisibility(VISIBLE);
    }

    private void setCurrentState(int state) {
        if (currentState == state) {
            return;
        }
        currentState = state;
        if (currentStateChangeListener != null) {
            currentStateChangeListener.onCurrentStateChange(state);
        }
        for (BasicControlPanelItem item : controlPanel.getAllPanelItems()) {
            item.selfUpdate();
        }
    }

    // ------------------------------------------------------------------ player events

    public void onPrepared() {
        loadingView.setVisibility(GONE);
        setCurrentState(STATE_PREPARED);
        int position = pendingSeek;
        pendingSeek = -1;
        if (position < 0 && !TextUtils.isEmpty(progressCategory)) {
            position = SharedProgressHelper.getInstance().getProgress(progressMode, progressCategory, url);
        }
        if (position > 0) {
            videoPlayer.seekTo(position);
        }
        updateVideoDisplay();
        if (playWhenReady) {
            start(startLevel == MediaControlLevel.TWO, 0);
        }
    }

    public void onCompletion() {
        handler.removeCallbacks(progressUpdater);
        if (looping) {
            return;
        }
        removeSharedProgress();
        setCurrentState(STATE_COMPLETED);
        updateVideoProgress();
    }

    public void onSeekComplete() {
        updateVideoProgress();
    }

    public void onBufferingStart() {
        loadingView.setVisibility(VISIBLE);
    }

    public void onBufferingEnd() {
        loadingView.setVisibility(GONE);
    }

    public void onVideoRenderingStart() {
        loadingView.setVisibility(GONE);
        previewImageView.setVisibility(GONE);
    }

    /** Lets the panel items read the position again. */
    public void updateVideoProgress() {
        for (BasicControlPanelItem item : controlPanel.getAllPanelItems()) {
            item.selfUpdate();
        }
    }

    @Override
    public void onPlayerPrepared() {
        onPrepared();
    }

    @Override
    public void onPlayerCompletion() {
        onCompletion();
    }

    @Override
    public void onPlayerError(int what, int extra) {
        handler.removeCallbacks(progressUpdater);
        loadingView.setVisibility(GONE);
        previewImageView.setVisibility(VISIBLE);
        setCurrentState(STATE_ERROR);
    }

    @Override
    public void onPlayerSeekComplete() {
        onSeekComplete();
    }

    @Override
    public void onPlayerBufferingStart() {
        onBufferingStart();
    }

    @Override
    public void onPlayerBufferingEnd() {
        onBufferingEnd();
    }

    @Override
    public void onPlayerRenderingStart() {
        onVideoRenderingStart();
    }

    @Override
    public void onPlayerVideoSizeChanged(int width, int height) {
        updateVideoDisplay();
    }

    // ------------------------------------------------------------------ display

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                updateVideoDisplay();
            }
        });
    }

    /** Places the frame in the surface by the video scale type and reports where it shows. */
    public void updateVideoDisplay() {
        int viewWidth = videoPlayer.getWidth();
        int viewHeight = videoPlayer.getHeight();
        int videoWidth = videoPlayer.videoWidth;
        int videoHeight = videoPlayer.videoHeight;
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        Matrix contentMatrix = new VideoScaleManager(new VideoScaleSize(viewWidth, viewHeight),
                new VideoScaleSize(videoWidth, videoHeight)).getImageViewScaleTypeTransMatrix(videoScaleType);
        // A TextureView stretches the frame to the view; undo that before placing the frame.
        Matrix textureMatrix = new Matrix();
        textureMatrix.setScale((float) videoWidth / viewWidth, (float) videoHeight / viewHeight);
        textureMatrix.postConcat(contentMatrix);
        videoPlayer.setTransform(textureMatrix);
        if (videoDisplayUpdateListener != null) {
            RectF rect = new RectF(0, 0, videoWidth, videoHeight);
            contentMatrix.mapRect(rect);
            int[] location = new int[2];
            videoPlayer.getLocationOnScreen(location);
            Rect display = new Rect(Math.round(rect.left) + location[0], Math.round(rect.top) + location[1],
                    Math.round(rect.right) + location[0], Math.round(rect.bottom) + location[1]);
            videoDisplayUpdateListener.OnVideoDisplayUpdated(videoWidth, videoHeight, display);
        }
    }

    // ------------------------------------------------------------------ full screen

    @Override
    public boolean isFullscreen() {
        return isFullscreen;
    }

    /** Moves the view onto its activity's content view (or back to where it was). */
    @Override
    public void setFullscreenEnabled(boolean enabled) {
        if (enabled == isFullscreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (enabled) {
            if (activity == null || !(getParent() instanceof ViewGroup)) {
                return;
            }
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            normalParent = (ViewGroup) getParent();
            normalIndex = normalParent.indexOfChild(this);
            normalLayoutParams = getLayoutParams();
            normalOrientation = activity.getRequestedOrientation();
            // Set first, so that leaving the old parent does not stop the video.
            isFullscreen = true;
            normalParent.removeView(this);
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (autoChangeOrientation && videoPlayer.videoWidth > videoPlayer.videoHeight) {
                mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(mCurrentOrientation);
            }
        } else {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (normalParent != null) {
                normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalLayoutParams);
            }
            isFullscreen = false;
            if (activity != null && mCurrentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(normalOrientation);
            }
            mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            normalParent = null;
        }
        controlPanel.setFullscreen(isFullscreen);
        OnFullScreenStatusChanged(isFullscreen, mCurrentOrientation);
    }

    /** Called after full screen changed; subclasses add their own overlays here. */
    public void OnFullScreenStatusChanged(boolean isFullscreen, int orientation) {
        if (fullScreenStatusChangedListener != null) {
            fullScreenStatusChangedListener.OnFullScreenStatusChanged(this, isFullscreen, orientation);
        }
    }

    /** Hides the navigation bar while in full screen. */
    public void hideNaviBar() {
        if (isFullscreen) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!notStopWhenDetach && !isFullscreen) {
            stop();
        }
    }
}
