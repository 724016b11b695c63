/*
 * Base video view that adds watch-time tracking, rounded-corner clipping and shared play/mute
 * bookkeeping on top of DPVideoView. Watch time is measured in segments: playBeginPosition marks
 * where the open segment started, and the player callbacks (start, render start, seek, buffering,
 * completion, stop) close a segment into totalWatchDuration or open a new one. getVideoTrace then
 * hands the total out in whole seconds and clears it. When a trace flag is passed, start, pause
 * and setMute report their state to the BizVideoPlayerManager singleton under getIdentityKey().
 * Each method first asks PatchProxy.isSupport and, if it reports a redirect, passes the call to
 * PatchProxy.accessDispatch and skips its own body.
 */
package com.dianping.bizcomponent.widgets.videoview.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.bizcomponent.widgets.videoview.manager.BizVideoPlayerManager;
import com.dianping.videoview.widget.video.DPVideoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 逻辑相关的处理
 * 业务的展示和统计
 */
public abstract class BizAbstractVideoView extends DPVideoView implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Progress category handed to setSharedProgressParams in cusInit.
     */
    private String PERSIST_CATEGORY = "gc_playprogress";
    protected String identity = null;
    /**
     * Set through setTracePlayer.
     */
    protected boolean isTracePlayer = false;//是否是追踪播放进度的视频
    /**
     * Accumulated watch time in milliseconds, built from positions reported by the player; cleared
     * by setVideo, resetVideoTrace and a successful getVideoTrace.
     */
    protected int totalWatchDuration = 0; //总的观看时长
    /**
     * Start of the open watch segment. A value of 0 is read as "no segment open" by seekTo and
     * onBufferingStart, and -1 (set after a non-looping completion) makes calculateVideoTrace add
     * nothing.
     */
    private int playBeginPosition = 0;//开始播放的position
    private float mCornerRadius;
    /**
     * Clip bounds for dispatchDraw; built in onSizeChanged from the view's width and height.
     */
    private RectF rect;

    public BizAbstractVideoView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4e897748d9a49b067696a49e1f24878a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4e897748d9a49b067696a49e1f24878a");
            return;
        }
        // Shared setup runs only after the superclass is constructed and only when no redirect
        // took over the call; the other two constructors follow the same order.
        cusInit();
    }

    public BizAbstractVideoView(Context context, int mediaControlLevel) {
        super(context, mediaControlLevel);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(mediaControlLevel)}, this, changeQuickRedirect, false, "b4d00f82e8a68018b9a3d22676d55d76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(mediaControlLevel)}, this, changeQuickRedirect, false, "b4d00f82e8a68018b9a3d22676d55d76");
            return;
        }
        cusInit();
    }

    public BizAbstractVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "207c1030998b5755f0a4d95656c7c64d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "207c1030998b5755f0a4d95656c7c64d");
            return;
        }
        cusInit();
    }

    /**
     * custom初始化
     */
    private void cusInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d1f0a9753b6d65eab1ad2365cad3d41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d1f0a9753b6d65eab1ad2365cad3d41");
            return;
        }
        // Registers the view as its own click listener, so a tap reaches onClick and toggles the
        // control panel.
        setSharedProgressParams(0, PERSIST_CATEGORY);
        setOnClickListener(this);
        setBackground(null);
    }

    public void removeOverlays() {
    }

    public void resetVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21d142bcf5f251c4a5ec716f3461e9d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21d142bcf5f251c4a5ec716f3461e9d4");
            return;
        }
        clearProgressCategory(false);
    }

    /**
     * Swaps the url and drops the shared progress without stopping playback or clearing the
     * watch-time counters, unlike setVideo.
     */
    public void resetVideoView(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "7085a721c40ac4ee238f0777be227991", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "7085a721c40ac4ee238f0777be227991");
            return;
        }
        this.url = url;
        removeSharedProgress();
    }

    /**
     * Clears the counters without touching the player, so any open segment is dropped instead of
     * being added.
     */
    public void resetVideoTrace() {
        totalWatchDuration = 0;
        playBeginPosition = 0;
    }

    /**
     * 设置只在wifi提醒时顶部的text
     */
    public void setReminderText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "0a79648dcd9e6f719c21e58c1ca8174a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "0a79648dcd9e6f719c21e58c1ca8174a");
            return;
        }
        // Empty or null text is ignored, so the reminder keeps its current text; nothing happens
        // if there is no reminder view.
        if (getCellularReminderView() != null && !TextUtils.isEmpty(text))
            getCellularReminderView().setReminderText(text);
    }

    public void setTracePlayer(boolean tracePlayer) {
        isTracePlayer = tracePlayer;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return this.identity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "94ef501879db5b7b9e0f8f49c441935f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "94ef501879db5b7b9e0f8f49c441935f");
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The rect is rebuilt only when the size really changes; for example, going from 0x0 to
        // 720x405 gives bounds (0, 0, 720, 405).
        if (w != oldw || h != oldh) {
            rect = new RectF(0, 0, w, h);
        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "92b2d06496eabc34c33b775d40b010e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "92b2d06496eabc34c33b775d40b010e9");
            return;
        }
        Path path = new Path();
        // Clips children to a rounded rectangle over rect. With a radius of 0, the clip is the
        // plain view bounds.
        path.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        // The clip is set before the children draw, so the video and overlays are all cut to the
        // rounded shape.
        super.dispatchDraw(canvas);
    }

    // =========================== 播放器相关的覆盖 ===========================

    /**
     * 设置video view
     */
    @Override
    public void setVideo(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "166399eac3b44ed9f4f6ec734dd91c31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "166399eac3b44ed9f4f6ec734dd91c31");
            return;
        }
        // A null url, or the url already set, leaves the current playback and counters untouched.
        if (url == null || url.equals(this.url))
            return;
        // stop() runs while the old url is still set, so the old video's open segment is added
        // before the counters below are zeroed.
        stop();
        this.url = url;
        removeOverlays();
        totalWatchDuration = 0;
        playBeginPosition = 0;
    }

    /**
     * 播放
     */
    @Override
    public void start(boolean trace, int isAuto) {
        if (PatchProxy.isSupport(new Object[]{new Byte(trace ? (byte) 1 : (byte) 0), new Integer(isAuto)}, this, changeQuickRedirect, false, "9231b95d790d7f0e9701e5b3010104e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(trace ? (byte) 1 : (byte) 0), new Integer(isAuto)}, this, changeQuickRedirect, false, "9231b95d790d7f0e9701e5b3010104e5");
            return;
        }
        if (TextUtils.isEmpty(url))
            return;
        // Opens a watch segment at the current position before playback resumes; for example,
        // resuming at 5000 ms sets the start to 5000.
        playBeginPosition = getCurrentPosition();
        getPreviewImageView().setVisibility(GONE);
        removeOverlays();
        super.start(trace, isAuto);
        if (trace)
            BizVideoPlayerManager.getInstance().setVideoPlayingStatus(getIdentityKey(), true);
    }

    @Override
    public void setMute(boolean mute, boolean trace) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0), new Byte(trace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d257381a44d27597e24ee098e68d6750", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0), new Byte(trace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d257381a44d27597e24ee098e68d6750");
            return;
        }
        super.setMute(mute, trace);
        // Only traced calls update the shared mute state; untraced calls change the player alone.
        if (trace)
            BizVideoPlayerManager.getInstance().setVideoMuteStatus(getIdentityKey(), mute);
    }

    /**
     * wifi恢复之后继续播放
     */
    public void continuePlayWhenWifiRecovered(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16edf87107850b88f515d699bc2fe322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16edf87107850b88f515d699bc2fe322");
            return;
        }
        // If playback is already running, there is nothing to resume and the preview stays as it
        // is.
        if (isPlaying())
            return;
        start();
        getPreviewImageView().setVisibility(GONE);
    }

    @Override
    public void onCompletion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2b31b3d327a403062d6b502e3c3d47c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2b31b3d327a403062d6b502e3c3d47c");
            return;
        }
        super.onCompletion();
        // A looping video keeps its open segment; a finished one closes it, and -1 stops a later
        // calculateVideoTrace from counting the same stretch twice.
        if (!looping) {
            calculateVideoTrace(true);
            playBeginPosition = -1;
        }
    }

    @Override
    public void pause(boolean trace) {
        if (PatchProxy.isSupport(new Object[]{new Byte(trace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e30d645e0a96c42d6f7ad41a69140791", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(trace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e30d645e0a96c42d6f7ad41a69140791");
            return;
        }
        super.pause(trace);
        // Mirrors start: a traced pause marks this key as not playing in the manager.
        if (trace)
            BizVideoPlayerManager.getInstance().setVideoPlayingStatus(getIdentityKey(), false);
    }

    /**
     * 计算播放时间
     */
    public void calculateVideoTrace(boolean player) {
        if (PatchProxy.isSupport(new Object[]{new Byte(player ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d3c8adb8fd5593dd70c98499839a7812", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(player ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d3c8adb8fd5593dd70c98499839a7812");
            return;
        }
        int duration = 0;
        // Adds current position minus segment start; for example, start 5000 and position 12000
        // add 7000 ms. The start is then reset to 0 in every case, including -1.
        if (playBeginPosition != -1) {
            duration = getVideoPlayer().getCurrentPosition(player) - playBeginPosition;
            totalWatchDuration += duration;
        }
        playBeginPosition = 0;
    }

    public int getVideoTrace() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05f7097e0494c06f5f8172652045ff12", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05f7097e0494c06f5f8172652045ff12");
        }
        // Rounds to whole seconds and clears the counters; for example, 2600 ms gives 2.6 and
        // returns 3. Totals under one second (such as 800 ms) return 0 and are kept, so they can
        // still grow into a reportable value.
        float seconds = totalWatchDuration/1000f;
        if(seconds < 1f)
            return 0;
        totalWatchDuration = 0;
        playBeginPosition = 0;
        return Math.round(seconds);
    }

    /**
     * 当video已经准备好时，重置开始播放的position
     */
    @Override
    public void onPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e12a6441e920f49f6cb5903f78a7b57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e12a6441e920f49f6cb5903f78a7b57");
            return;
        }
        // Resets the segment start before the superclass handles preparation;
        // onVideoRenderingStart sets the real start once frames appear.
        playBeginPosition = 0;
        super.onPrepared();
    }

    @Override
    public void seekTo(int progress, boolean fromUser) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "05dae5a028cc29ffe7555cf374f3e422", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "05dae5a028cc29ffe7555cf374f3e422");
            return;
        }
        // Closes the open segment at the position before the jump, so the seek distance is never
        // counted as watch time.
        if (playBeginPosition != 0) {  //如果已经开始计算，则结束计算
            long duration = getVideoPlayer().getCurrentPosition() - playBeginPosition;
            // The long difference is added and then narrowed back to the int total.
            totalWatchDuration = (int) (totalWatchDuration + duration);
            playBeginPosition = 0;
        }
        super.seekTo(progress, fromUser);
    }

    /**
     * 当完成seek时，继续计算
     */
    @Override
    public void onSeekComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d4225a63a4517df20e2e73adee745d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d4225a63a4517df20e2e73adee745d7");
            return;
        }
        super.onSeekComplete();
        // Opens a new segment at the position the seek landed on; the previous segment was closed
        // in seekTo.
        playBeginPosition = getCurrentPosition();
    }

    /**
     * 当开始缓冲时，结束本段计算
     */
    @Override
    public void onBufferingStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4546ba97d40821c4e45dd7cf9db37d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4546ba97d40821c4e45dd7cf9db37d9");
            return;
        }
        super.onBufferingStart();
        // Stall time is left out: the segment is closed when buffering starts and reopened in
        // onBufferingEnd.
        if (playBeginPosition != 0) {  //如果已经开始计算，则结束计算
            long duration = getVideoPlayer().getCurrentPosition() - playBeginPosition;
            totalWatchDuration = (int) (totalWatchDuration + duration);
            playBeginPosition = 0;
        }
    }

    @Override
    public void onBufferingEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ad2f6a00ce689b919d1ed20ec8b474b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ad2f6a00ce689b919d1ed20ec8b474b");
            return;
        }
        super.onBufferingEnd();
        // Starts a new segment at the position where playback continues after the stall.
        playBeginPosition = getCurrentPosition();
    }


    @Override
    public void onVideoRenderingStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02eedfb57ef524fd9a45b12f2c3ae6b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02eedfb57ef524fd9a45b12f2c3ae6b1");
            return;
        }
        super.onVideoRenderingStart();
        // Sets the segment start when frames begin rendering, overriding the 0 set in onPrepared.
        playBeginPosition = getCurrentPosition();
    }


    @Override
    public void updateVideoProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dd9e00eaa2ac3e338d9ea0de372e58b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dd9e00eaa2ac3e338d9ea0de372e58b");
            return;
        }
        super.updateVideoProgress();
    }

    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "918e6b1cd1be616d8095e502e2498db4", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "918e6b1cd1be616d8095e502e2498db4");
        }
        // The end-of-play state takes precedence, so a player that still reports playing after the
        // end counts as not playing.
        return !isEndOfPlay() && getVideoPlayer().isPlaying();
    }

    @Override
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58b152c70ea0ade57404d75afa75b88b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58b152c70ea0ade57404d75afa75b88b");
            return;
        }

        // When both the start and pause control levels are ZERO, stop does nothing at all: the
        // segment stays open and the panel, overlays and player are left as they are.
        if (startLevel == MediaControlLevel.ZERO && pauseLevel == MediaControlLevel.ZERO) {
            return;
        }
        // At the end of play, onCompletion has already closed the segment, so it is not added
        // again here.
        if (!isEndOfPlay())
            calculateVideoTrace(true);
        getControlPanel().resetStatus();
        removeOverlays();
        super.stop();
    }

    /**
     * 记录播放和静音状态所用的key，identity为空时使用url
     */
    public String getIdentityKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a9d1f92ef614b0b86e198094ed74c97", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a9d1f92ef614b0b86e198094ed74c97");
        }
        // Key used for the playing and mute state in BizVideoPlayerManager; an empty identity
        // falls back to the url.
        return TextUtils.isEmpty(identity) ? getUrl() : identity;
    }

    public void setCornerRadius(int cornerRadius) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cornerRadius)}, this, changeQuickRedirect, false, "a47241d7c9cbfde7bf1230425818a7ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cornerRadius)}, this, changeQuickRedirect, false, "a47241d7c9cbfde7bf1230425818a7ae");
            return;
        }
        // The int radius is stored as a float for addRoundRect, and invalidate() makes
        // dispatchDraw clip again with the new value.
        mCornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e975b293c1a28c36e59b9ccd43a18ad3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e975b293c1a28c36e59b9ccd43a18ad3");
            return;
        }
        // A tap anywhere on the view switches the control panel's light status and hides the
        // navigation bar.
        getControlPanel().switchLightStatus();
        hideNaviBar();
    }
}
