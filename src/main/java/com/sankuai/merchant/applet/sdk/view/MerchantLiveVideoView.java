/*
 * A FrameLayout that plays a live stream through a TXLivePlayer rendering into a TXCloudVideoView,
 * and overlays touch controls for play/pause, full screen, lock, snapshot, audio on/off and a
 * quality menu. initView inflates the layout, routes each control's click to the single onClick,
 * creates the player and forwards selected player events to an optional OnEventChangeListener.
 * Vertical swipes on the touch area step the system volume on the right half or the window
 * brightness on the left half, with an overlay icon and progress bar. The flags controlsShown,
 * fullScreen, locked and playRequested drive the UI, while audioOn and volume are kept in step
 * with system stream 3 by setAudio, updateAudioIcon and a volume broadcast receiver that lives
 * from attach to detach. Callers start playback with setSrc, or give a list of LiveInfo entries
 * whose quality menu calls setSrc for the chosen entry.
 */
package com.sankuai.merchant.applet.sdk.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.util.ToastUtil;
import com.sankuai.merchant.platform.utils.DensityUtils2;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * Implements View.OnClickListener itself so that one onClick, switching on the clicked view's id,
 * handles every control wired up in initView.
 */
public class MerchantLiveVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * Static redirect slot that most methods pass to PatchProxy.isSupport; when that check
     * succeeds the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Optional receiver of playback, snapshot and full-screen events; it may stay null, so each
     * callback site checks it first.
     */
    private OnEventChangeListener eventListener;
    private TXCloudVideoView videoView;
    private LinearLayout qualityContent;
    private TextView qualityButton;
    /**
     * Shows the bitmap grabbed by pausePlayback's snapshot; made visible when full screen is
     * toggled while paused and hidden again on player event 2004.
     */
    private ImageView lastFrameView;
    private View controllerBlock;
    private View controllerTopBlock;

    private TXLivePlayer player;
    private ImageButton playPauseButton;
    private ImageButton fullScreenButton;
    private ImageButton snapshotButton;
    private ImageButton lockButton;
    private ImageButton audioButton;

    private View videoTouchArea;
    private View touchContentView;
    private ImageView touchIconView;
    private ProgressBar touchProgress;

    /**
     * Portrait icon size and padding in pixels, with the landscape pair below, read once from
     * dimension resources in initView and applied by applyIconSize and applyFullScreenLayout.
     */
    private int iconSize;
    private int iconPadding;
    private int iconPaddingLand;
    private int iconSizeLand;

    /**
     * Tracks whether a tap on the touch area should hide (true) or show (false) the controls; it
     * flips on every tap, even while locked, when the controls themselves stay hidden.
     */
    private boolean controlsShown;
    /**
     * Toggled only by the full-screen button; it decides landscape sizing, immersive mode, whether
     * the lock button may show and the padding of the quality menu.
     */
    private boolean fullScreen;
    /**
     * While true, the touch listener ignores swipes and taps on the touch area reveal only the
     * lock button, not the controls.
     */
    private boolean locked;
    /**
     * Records what the user last asked for: set by setSrc and by resume or pause calls made with
     * markRequested true, left alone when the flag is false, and read back through
     * isPlayRequested.
     */
    private boolean playRequested;

    /**
     * Consulted by setControlsVisible so that showing the controls keeps the snapshot button
     * hidden while this is true.
     */
    private boolean hideCapture;

    /**
     * Whether the view treats sound as on; updateAudioIcon maps it to the icon and writes either
     * the saved volume or 0 into stream 3.
     */
    private boolean audioOn;
    /**
     * Last known stream 3 volume, kept while muted so that turning audio back on restores it.
     */
    private int volume;
    private AudioManager audioManager;
    /**
     * Created anew on each attach and unregistered on detach.
     */
    private VolumeBroadcastReceiver volumeReceiver;

    /**
     * Baseline of the current swipe, set on touch down and reset after each volume or brightness
     * step.
     */
    private float touchStartY;
    private float touchStartX;

    /**
     * Holds the list given to setPlayList, not a copy; stays null until a non-empty list arrives.
     */
    private List<LiveInfo> playList;
    /**
     * Index into playList of the entry playing now; reset to 0 by setPlayList and updated only
     * when a menu item with a non-empty url is chosen.
     */
    private int qualityIndex;

    /**
     * Listens for system volume changes so that the audio icon and saved volume follow hardware
     * keys and other apps.
     */
    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private VolumeBroadcastReceiver() {
            Object[] objArr = {MerchantLiveVideoView.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b755173761cca4f58c50704852bed176", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b755173761cca4f58c50704852bed176");
            }
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e3c8f22add13e69db9b89ab59feb507a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e3c8f22add13e69db9b89ab59feb507a");
            } else if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == 3) {
                // Skips only the case where audio is off and stream 3 already reads 0, the state
                // updateAudioIcon leaves when muting; any other combination resyncs.
                if (MerchantLiveVideoView.this.audioOn || MerchantLiveVideoView.this.audioManager == null || MerchantLiveVideoView.this.audioManager.getStreamVolume(3) != 0) {
                    // A zero step makes setAudio just re-read the stream volume and set audioOn
                    // from it; for example, pressing volume up from 0 while muted gives volume 1,
                    // audioOn true and the open-audio icon. With no AudioManager setAudio returns
                    // at once.
                    MerchantLiveVideoView.this.setAudio(0);
                }
            }
        }
    }

    /**
     * One quality option: url goes to setSrc when chosen and title labels the quality button and
     * menu item; either may be null or empty and is checked before use. The constructor takes url
     * first, then title.
     */
    @Keep
    public static class LiveInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String url;

        public LiveInfo(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }

    /**
     * onPause and onPlay(0) come from the play/pause button, onPlay(1) from setSrc, onSnapshot
     * from takeSnapshot, onFullScreenChanged from the full-screen button, and onPlayEnd and
     * onPlayError(event code) from the player listener.
     */
    public interface OnEventChangeListener {
        void onPause();

        void onPlay(int type);

        void onSnapshot(Bitmap bitmap, boolean automatic);

        void onFullScreenChanged(boolean fullScreen);

        void onPlayEnd();

        void onPlayError(int errorCode);
    }

    /**
     * Sets the default flags before initView, because initView's updateAudioIcon overwrites
     * audioOn from the current stream volume. When PatchProxy handles the call, initView never
     * runs and the fields keep Java defaults, such as playRequested false.
     */
    public MerchantLiveVideoView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1cd4a02db059811b998f76fa405c534e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1cd4a02db059811b998f76fa405c534e");
        } else {
            this.controlsShown = false;
            this.fullScreen = false;
            this.locked = false;
            // Starts as true, so isPlayRequested reports true before any source or user action.
            this.playRequested = true;
            this.audioOn = false;
            this.hideCapture = false;
            this.touchStartY = 0.0f;
            this.touchStartX = 0.0f;
            initView(context, null);
        }
    }

    /**
     * Inflation constructor; it applies the same defaults as the single-argument one and passes
     * the attributes on to initView.
     */
    public MerchantLiveVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a51f1d38b9072503e6384ce83bc7f196", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a51f1d38b9072503e6384ce83bc7f196");
        } else {
            this.controlsShown = false;
            this.fullScreen = false;
            this.locked = false;
            this.playRequested = true;
            this.audioOn = false;
            this.hideCapture = false;
            this.touchStartY = 0.0f;
            this.touchStartX = 0.0f;
            initView(context, attributeSet);
        }
    }

    /**
     * Resumes only a player that exists and is not playing, so a second call while playing changes
     * nothing, not even playRequested.
     */
    public void resumePlayback(boolean markRequested) {
        Object[] objArr = {Byte.valueOf(markRequested ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "52eacfc7fbaf656dc50212c52b7798c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "52eacfc7fbaf656dc50212c52b7798c3");
        } else if (this.player != null && !this.player.isPlaying()) {
            this.player.resume();
            // The button now offers pause, matching the resumed state.
            this.playPauseButton.setImageResource(R.drawable.applet_btn_pause);
            if (markRequested) {
                // With markRequested false the resume counts as not user-driven and leaves the
                // recorded intent as it was.
                this.playRequested = true;
            }
        }
    }

    /**
     * False when no player exists; otherwise whatever the player reports.
     */
    public boolean isPlaying() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7a0466d1ec9b3d1d8e09c18b281266ee", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7a0466d1ec9b3d1d8e09c18b281266ee")).booleanValue();
        }
        TXLivePlayer tXLivePlayer = this.player;
        return tXLivePlayer != null && tXLivePlayer.isPlaying();
    }

    /**
     * Pauses only a playing player; the guard also keeps the snapshot below from running twice for
     * repeated pauses.
     */
    public void pausePlayback(boolean markRequested) {
        Object[] objArr = {Byte.valueOf(markRequested ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57d6b0e26eabba656f6d8e99fc9b7651", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57d6b0e26eabba656f6d8e99fc9b7651");
        } else if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
            this.playPauseButton.setImageResource(R.drawable.applet_btn_play);
            if (markRequested) {
                // Passing false lets a caller pause for its own reasons while isPlayRequested
                // still says the user wants playback.
                this.playRequested = false;
            }
            // Grabs the current frame into lastFrameView so a still image is ready if that view is
            // shown while paused; the bitmap goes to the image view without a null check.
            this.player.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.tencent.rtmp.TXLivePlayer.ITXSnapshotListener
                public void onSnapshot(Bitmap bitmap) {
                    Object[] objArr2 = {bitmap};
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "05c3c968948423301f52c669947b7dca", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "05c3c968948423301f52c669947b7dca");
                    } else {
                        MerchantLiveVideoView.this.lastFrameView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * Stops the player, keeping or clearing its last frame as asked, then calls onDestroy on the
     * render view; no method of this class sets up a new render view afterwards.
     */
    public void stopPlayback(boolean clearLastFrame) {
        Object[] objArr = {Byte.valueOf(clearLastFrame ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "846fc5e540a780911917fc3f5ac422b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "846fc5e540a780911917fc3f5ac422b4");
            return;
        }
        TXLivePlayer tXLivePlayer = this.player;
        if (tXLivePlayer != null) {
            // Both references are null-checked because this may run after a patched constructor
            // skipped initView.
            tXLivePlayer.stopPlay(clearLastFrame);
        }
        TXCloudVideoView tXCloudVideoView = this.videoView;
        if (tXCloudVideoView != null) {
            // Called even when the player is null.
            tXCloudVideoView.onDestroy();
        }
    }

    /**
     * Pairs with onDetachedFromWindow, so the volume receiver is registered only while the view is
     * in a window.
     */
    @Override // android.view.View
    public void onAttachedToWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f7ba00f45e42742d369d855aa1281d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f7ba00f45e42742d369d855aa1281d8");
            return;
        }
        super.onAttachedToWindow();
        registerVolumeReceiver();
    }

    /**
     * Unregisters the receiver made by the matching attach; see unregisterVolumeReceiver for what
     * happens if none was registered.
     */
    @Override // android.view.View
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25447a723204196ec03d674f5031d1ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25447a723204196ec03d674f5031d1ca");
            return;
        }
        super.onDetachedFromWindow();
        unregisterVolumeReceiver();
    }

    /**
     * Run once per constructor: inflate the layout, bind views and click handlers, load sizes,
     * sync audio state, then build the player and the touch handler. The audio state must be set
     * before updateAudioIcon, which writes it back to the system.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e158a8119251a15fb48eeada015e5da5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e158a8119251a15fb48eeada015e5da5");
            return;
        }
        // Inflating with this as the root attaches the layout's views as children of this
        // FrameLayout, which is why findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.applet_layout_video, this);
        this.qualityContent = (LinearLayout) findViewById(R.id.view_quality_content);
        this.qualityButton = (TextView) findViewById(R.id.btn_quality);
        this.lastFrameView = (ImageView) findViewById(R.id.iv_last_frame);
        this.controllerTopBlock = findViewById(R.id.controller_block_up);
        this.controllerBlock = findViewById(R.id.controller_block);
        this.playPauseButton = (ImageButton) findViewById(R.id.btn_pause_or_play);
        this.touchIconView = (ImageView) findViewById(R.id.iv_touch_content);
        this.touchProgress = (ProgressBar) findViewById(R.id.pb_touch_progress);
        this.fullScreenButton = (ImageButton) findViewById(R.id.btn_full);
        this.lockButton = (ImageButton) findViewById(R.id.btn_lock);
        this.snapshotButton = (ImageButton) findViewById(R.id.btn_snapshot);
        this.videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        this.videoTouchArea = findViewById(R.id.view_video_touch);
        this.touchContentView = findViewById(R.id.view_touch_content);
        this.audioButton = (ImageButton) findViewById(R.id.btn_open_audio);
        // All eight click sources share onClick; touchIconView, touchProgress, lastFrameView and
        // the controller blocks get no click handler.
        this.playPauseButton.setOnClickListener(this);
        this.fullScreenButton.setOnClickListener(this);
        this.snapshotButton.setOnClickListener(this);
        this.videoTouchArea.setOnClickListener(this);
        this.lockButton.setOnClickListener(this);
        this.qualityButton.setOnClickListener(this);
        this.qualityContent.setOnClickListener(this);
        this.audioButton.setOnClickListener(this);
        // Pixel sizes are read once; applyIconSize switches between these pairs without reading
        // resources again.
        this.iconSize = getResources().getDimensionPixelSize(R.dimen.applet_live_icon_size);
        this.iconPadding = getResources().getDimensionPixelSize(R.dimen.applet_live_icon_padding);
        this.iconSizeLand = getResources().getDimensionPixelSize(R.dimen.applet_live_icon_size_land);
        this.iconPaddingLand = getResources().getDimensionPixelSize(R.dimen.applet_live_icon_padding_land);
        // A null AudioManager leaves volume at 0, so audio starts off, and later volume calls
        // return early or skip their system writes.
        this.audioManager = (AudioManager) getContext().getSystemService("audio");
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            this.volume = audioManager.getStreamVolume(3);
        }
        // Sound starts on only if stream 3 is above 0 now; a stream at 0 starts muted.
        int i = this.volume;
        if (i <= 0) {
            this.audioOn = false;
        } else {
            this.audioOn = true;
        }
        // Writes the state just derived back to the stream; with audioOn true this sets the same
        // volume that was read.
        updateAudioIcon();
        // The player draws into videoView; render mode and rotation are fixed here and never
        // changed later in this class.
        this.player = new TXLivePlayer(context);
        this.player.setPlayerView(this.videoView);
        this.player.setRenderMode(0);
        this.player.setRenderRotation(0);
        // onNetStatus is left empty; onPlayEvent reacts only to the event codes tested below and
        // ignores all others.
        this.player.setPlayListener(new ITXLivePlayListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // com.tencent.rtmp.ITXLivePlayListener
            public void onNetStatus(Bundle bundle) {
            }

            @Override // com.tencent.rtmp.ITXLivePlayListener
            public void onPlayEvent(int event, Bundle bundle) {
                Object[] objArr2 = {Integer.valueOf(event), bundle};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "63963b23a0361e1900a4568eb8e749d9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "63963b23a0361e1900a4568eb8e749d9");
                    return;
                }
                // Event 2004 hides the still frame so the live picture shows; this check is
                // separate from the chain below, so it applies on its own.
                if (event == 2004) {
                    MerchantLiveVideoView.this.lastFrameView.setVisibility(View.GONE);
                }
                if (event == 2003) {
                    // The listener is not a View, so postDelayed here is this
                    // MerchantLiveVideoView's method and the snapshot runs on its UI thread 300 ms
                    // after event 2003, marked automatic.
                    postDelayed(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            Object[] objArr3 = new Object[0];
                            if (!PatchProxy.isSupport(objArr3, this, patchRedirect, false, "9b30e87c2c04498e14ab5e2f777176a1", 4611686018427387904L)) {
                                MerchantLiveVideoView.this.takeSnapshot(true);
                            } else {
                                PatchProxy.accessDispatch(objArr3, this, patchRedirect, false, "9b30e87c2c04498e14ab5e2f777176a1");
                            }
                        }
                    }, 300);
                } else if (event == 2006) {
                    if (MerchantLiveVideoView.this.eventListener != null) {
                        MerchantLiveVideoView.this.eventListener.onPlayEnd();
                    }
                } else if ((event == -2301 || event == -2305 || event == -2303) && MerchantLiveVideoView.this.eventListener != null) {
                    MerchantLiveVideoView.this.eventListener.onPlayError(event);
                }
            }
        });
        // Returning false from every branch lets the touch area still receive the tap that fires
        // onClick, so swiping and tapping share one view.
        this.videoTouchArea.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Object[] objArr2 = {view, motionEvent};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "9fdef991df123494601e6806c0159ad2", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "9fdef991df123494601e6806c0159ad2")).booleanValue();
                }
                // While locked, swipes change nothing, yet the tap still reaches onClick through
                // the false return.
                if (MerchantLiveVideoView.this.locked) {
                    return false;
                }
                // The view's width splits the area into halves; the start X decides the side, not
                // the current X.
                int width = MerchantLiveVideoView.this.getWidth();
                int action = motionEvent.getAction();
                // Action 0 (down) records the baseline, 1 (up) hides the overlay and 2 (move)
                // handles the swipe; other actions fall through.
                if (action != 0) {
                    if (action == 1) {
                        MerchantLiveVideoView.this.touchContentView.setVisibility(View.GONE);
                    } else if (action == 2) {
                        float y = motionEvent.getY();
                        // Positive when the finger moved up since the baseline: start Y 400 and
                        // current Y 380 give 20.
                        float x = MerchantLiveVideoView.this.touchStartY - y;
                        // vertical swipes on the right half change the volume, on the left half the brightness
                        if (MerchantLiveVideoView.this.touchStartX > width / 2) {
                            double d = x;
                            // Needs more than 15 pixels of upward travel (the check above 5 is
                            // implied by that); 20 gives one volume step up.
                            if (d > 5 && Math.abs(x) > 15) {
                                if (MerchantLiveVideoView.this.touchContentView.getVisibility() == View.GONE) {
                                    MerchantLiveVideoView.this.touchContentView.setVisibility(View.VISIBLE);
                                }
                                MerchantLiveVideoView.this.setAudio(1);
                                // Moving the baseline to the current point makes each further 15
                                // pixels of travel give one more step instead of one step per move
                                // event.
                                MerchantLiveVideoView.this.touchStartX = motionEvent.getX();
                                MerchantLiveVideoView.this.touchStartY = motionEvent.getY();
                            }
                            // With the value below 5, the size check means more than 15 pixels
                            // downward: start 400 and current 420 give -20 and one step down. The
                            // two tests exclude each other for a given move.
                            if (d < 5 && Math.abs(x) > 15) {
                                if (MerchantLiveVideoView.this.touchContentView.getVisibility() == View.GONE) {
                                    MerchantLiveVideoView.this.touchContentView.setVisibility(View.VISIBLE);
                                }
                                MerchantLiveVideoView.this.setAudio(-1);
                                MerchantLiveVideoView.this.touchStartX = motionEvent.getX();
                                MerchantLiveVideoView.this.touchStartY = motionEvent.getY();
                            }
                        } else {
                            double d2 = x;
                            // Left half: each step of more than 15 pixels moves brightness by
                            // 10/255; setLightness shows the overlay itself.
                            if (d2 > 5 && Math.abs(x) > 15) {
                                MerchantLiveVideoView.this.setLightness(10.0f);
                                MerchantLiveVideoView.this.touchStartX = motionEvent.getX();
                                MerchantLiveVideoView.this.touchStartY = motionEvent.getY();
                            }
                            // A downward swipe of more than 15 pixels lowers brightness by 10/255,
                            // with setLightness's floor of 0.2.
                            if (d2 < 5 && Math.abs(x) > 15) {
                                MerchantLiveVideoView.this.setLightness(-10.0f);
                                MerchantLiveVideoView.this.touchStartX = motionEvent.getX();
                                MerchantLiveVideoView.this.touchStartY = motionEvent.getY();
                            }
                        }
                    }
                } else {
                    // Touch down fixes the point that all later move deltas are measured from.
                    MerchantLiveVideoView.this.touchStartX = motionEvent.getX();
                    MerchantLiveVideoView.this.touchStartY = motionEvent.getY();
                }
                // Never consumes the event; see the note on the listener above.
                return false;
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dfee89a2f650f5e6e4a3e97559264181", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dfee89a2f650f5e6e4a3e97559264181");
        } else if (view.getId() == R.id.btn_pause_or_play) {
            if (this.player != null && this.player.isPlaying()) {
                // The listener hears onPause only after the pause call; pausePlayback itself does
                // nothing if playback stopped in between.
                pausePlayback(true);
                OnEventChangeListener onEventChangeListener = this.eventListener;
                if (onEventChangeListener != null) {
                    onEventChangeListener.onPause();
                }
            } else {
                TXLivePlayer tXLivePlayer = this.player;
                if (tXLivePlayer != null && !tXLivePlayer.isPlaying()) {
                    // The inner check repeats the outer test's negation, so a null player makes
                    // this button do nothing.
                    resumePlayback(true);
                    OnEventChangeListener onEventChangeListener2 = this.eventListener;
                    if (onEventChangeListener2 != null) {
                        onEventChangeListener2.onPlay(0);
                    }
                }
            }
        } else if (view.getId() == R.id.btn_full) {
            // Flip first, then derive icon, lock button, window flags, sizes and the callback from
            // the new value.
            this.fullScreen = !this.fullScreen;
            if (this.fullScreen) {
                this.fullScreenButton.setImageResource(R.drawable.applet_live_smallscreen);
                this.lockButton.setVisibility(View.VISIBLE);
            } else {
                this.fullScreenButton.setImageResource(R.drawable.applet_live_full);
                this.lockButton.setVisibility(View.GONE);
            }
            // Window flags change before the layout sizes, and both happen before the listener is
            // told, so the listener sees the final layout.
            setImmersive(this.fullScreen);
            applyFullScreenLayout(this.fullScreen);
            OnEventChangeListener onEventChangeListener3 = this.eventListener;
            if (onEventChangeListener3 != null) {
                onEventChangeListener3.onFullScreenChanged(this.fullScreen);
            }
            // Uses the player without a null check; while paused, showing lastFrameView puts back
            // the frame captured at pause time.
            if (!this.player.isPlaying()) {
                this.lastFrameView.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.btn_snapshot) {
            takeSnapshot(false);
        } else if (view.getId() == R.id.view_video_touch) {
            // Hiding also hides the lock button; showing reveals the controls only when unlocked,
            // and the lock button only in full screen.
            if (this.controlsShown) {
                setControlsVisible(false);
                this.lockButton.setVisibility(View.GONE);
            } else {
                // Locked taps show just the lock button, so the controls can only come back
                // through unlocking.
                if (!this.locked) {
                    setControlsVisible(true);
                }
                if (this.fullScreen) {
                    this.lockButton.setVisibility(View.VISIBLE);
                } else {
                    this.lockButton.setVisibility(View.GONE);
                }
            }
            // The flag flips on every tap, whether or not the controls really changed.
            this.controlsShown = !this.controlsShown;
        } else if (view.getId() == R.id.btn_lock) {
            // Unlocking shows the unlock icon and the controls, locking shows the lock icon and
            // hides them; the flag flips afterwards, so the branch tests the old state.
            if (this.locked) {
                this.lockButton.setImageResource(R.drawable.applet_live_unlock);
                setControlsVisible(true);
            } else {
                this.lockButton.setImageResource(R.drawable.applet_live_lock);
                setControlsVisible(false);
            }
            this.locked = !this.locked;
        } else if (view.getId() == R.id.btn_quality) {
            // A one-entry list shows a toast instead of the menu; a null list still opens the
            // menu, which populateQualityMenu leaves empty.
            List<LiveInfo> list = this.playList;
            if (list != null && list.size() == 1) {
                ToastUtil.showToast("当前视频无其他分辨率");
            } else if (this.qualityContent.getVisibility() == View.VISIBLE) {
                this.qualityContent.setVisibility(View.GONE);
            } else {
                // Rebuilt on each opening so the padding follows the current fullScreen state and
                // the highlight follows qualityIndex.
                populateQualityMenu(this.fullScreen);
                this.qualityContent.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.view_quality_content) {
            this.qualityContent.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_open_audio) {
            // Flip then apply: off writes 0 to the stream, on writes back the saved volume.
            this.audioOn = !this.audioOn;
            updateAudioIcon();
        }
    }

    /**
     * Replaces any earlier listener; null turns all callbacks off.
     */
    public void setOnEventChangeListener(OnEventChangeListener onEventChangeListener) {
        this.eventListener = onEventChangeListener;
    }

    /**
     * Null or empty sources are ignored. The URL is lowercased only for the checks, and the
     * original string is played: a source starting with rtmp uses type 0, one starting with http
     * and ending in .flv uses type 1, and any other uses type 3. An upper-case RTMP prefix also
     * gives type 0.
     */
    public void setSrc(String src) {
        Object[] objArr = {src};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "954124fc112cf2745f3a2a638bf796f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "954124fc112cf2745f3a2a638bf796f5");
        } else if (this.player != null && !TextUtils.isEmpty(src)) {
            if (src.toLowerCase().startsWith("rtmp")) {
                this.player.startPlay(src, 0);
            } else if (src.toLowerCase().startsWith("http") && src.toLowerCase().endsWith(".flv")) {
                this.player.startPlay(src, 1);
            } else {
                this.player.startPlay(src, 3);
            }
            // Reports onPlay(1) right after startPlay, before any player event, to tell a new
            // source apart from onClick's resume, which reports 0.
            OnEventChangeListener onEventChangeListener = this.eventListener;
            if (onEventChangeListener != null) {
                onEventChangeListener.onPlay(1);
            }
            this.playPauseButton.setImageResource(R.drawable.applet_btn_pause);
            // Starting a source always counts as a user request to play.
            this.playRequested = true;
        }
    }

    /**
     * Does nothing unless the view's context is an Activity or when the decor view is null.
     */
    private void setImmersive(boolean immersive) {
        Object[] objArr = {Byte.valueOf(immersive ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4333db62ad47c4bb31fee8cc8bf9fbc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4333db62ad47c4bb31fee8cc8bf9fbc6");
        } else if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (immersive) {
                View decorView = activity.getWindow().getDecorView();
                if (decorView == null) {
                    return;
                }
                // Below KitKat only flag 8 is set; from KitKat on the combined value 4102 is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    decorView.setSystemUiVisibility(8);
                } else {
                    decorView.setSystemUiVisibility(4102);
                }
            } else {
                // Leaving full screen clears all system UI flags to 0 on every API level,
                // including any the host set.
                View decorView2 = activity.getWindow().getDecorView();
                if (decorView2 == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    decorView2.setSystemUiVisibility(0);
                } else {
                    decorView2.setSystemUiVisibility(0);
                }
            }
        }
    }

    /**
     * Gives callers the same render view the player draws into.
     */
    public TXCloudVideoView getVideoView() {
        return this.videoView;
    }

    /**
     * Precondition: the context must be an Activity, since the cast is not checked. The delta is
     * scaled by 1/255 and the result kept in [0.2, 1.0].
     */
    private void setLightness(float delta) {
        Object[] objArr = {Float.valueOf(delta)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee14900c3e0b02401d6b10fbe57bd287", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee14900c3e0b02401d6b10fbe57bd287");
            return;
        }
        WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
        // Example: 0.5 plus 10/255 gives about 0.539, shown as progress 53. A negative value, such
        // as the window's no-override default of -1, ends below 0.2 and is raised to 0.2.
        attributes.screenBrightness += delta / 255.0f;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.2d) {
            attributes.screenBrightness = 0.2f;
        }
        ((Activity) getContext()).getWindow().setAttributes(attributes);
        // Brightness shows the overlay here, while volume swipes show it in the touch listener.
        if (this.touchContentView.getVisibility() == View.GONE) {
            this.touchContentView.setVisibility(View.VISIBLE);
        }
        this.touchIconView.setImageResource(R.drawable.applet_live_lignt);
        this.touchProgress.setProgress((int) (attributes.screenBrightness * 100.0f));
    }

    /**
     * Steps stream 3 by delta from its current level, clamps to [0, max], updates the overlay and
     * derives audioOn from the result. A delta of 0 just resyncs from the system.
     */
    private void setAudio(int delta) {
        Object[] objArr = {Integer.valueOf(delta)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e6b655dbac6cc0c9a5fa12be2d040ae3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e6b655dbac6cc0c9a5fa12be2d040ae3");
            return;
        }
        if (this.audioManager == null) {
            return;
        }
        // Reads the live stream volume rather than the saved one, so changes made elsewhere are
        // taken into account.
        this.volume = this.audioManager.getStreamVolume(3);
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(3);
        // Example: level 7 of max 15 with delta +1 gives 8, and progress (8/15)*100 = 53.3,
        // truncated to 53. At level 15 with +1 the value clamps back to 15.
        this.volume += delta;
        int i2 = this.volume;
        if (i2 > streamMaxVolume) {
            this.volume = streamMaxVolume;
        }
        // Tests the value before clamping; only one clamp can apply, since i2 cannot be both above
        // max and below 0 when max is not negative.
        if (i2 < 0) {
            this.volume = 0;
        }
        this.touchIconView.setImageResource(R.drawable.applet_live_sound);
        // Float division keeps the fraction; integer division would give 0 for every level below
        // max.
        this.touchProgress.setProgress((int) (((float) this.volume / streamMaxVolume) * 100.0f));
        // The system volume is set only through updateAudioIcon: at 0 it mutes and writes 0,
        // otherwise it writes the new level and turns audio on.
        if (this.volume == 0) {
            this.audioOn = false;
            updateAudioIcon();
            return;
        }
        this.audioOn = true;
        updateAudioIcon();
    }

    /**
     * Sets the top and bottom blocks and five buttons together; the lock button is left alone and
     * handled by the callers.
     */
    private void setControlsVisible(boolean visible) {
        Object[] objArr = {Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d22a2f30919481a14d9d360f40e4ab9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d22a2f30919481a14d9d360f40e4ab9d");
            return;
        }
        if (!visible) {
            this.controllerTopBlock.setVisibility(View.GONE);
            this.controllerBlock.setVisibility(View.GONE);
            this.playPauseButton.setVisibility(View.GONE);
            this.snapshotButton.setVisibility(View.GONE);
            this.fullScreenButton.setVisibility(View.GONE);
            this.qualityButton.setVisibility(View.GONE);
            this.audioButton.setVisibility(View.GONE);
            return;
        }
        this.controllerTopBlock.setVisibility(View.VISIBLE);
        this.controllerBlock.setVisibility(View.VISIBLE);
        this.playPauseButton.setVisibility(View.VISIBLE);
        // The snapshot button follows hideCapture, so showing controls cannot undo
        // setHideCapture(true).
        if (this.hideCapture) {
            this.snapshotButton.setVisibility(View.GONE);
        } else {
            this.snapshotButton.setVisibility(View.VISIBLE);
        }
        this.fullScreenButton.setVisibility(View.VISIBLE);
        this.qualityButton.setVisibility(View.VISIBLE);
        this.audioButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the intent kept in playRequested, not the player's state; use isPlaying for the
     * latter.
     */
    public boolean isPlayRequested() {
        return this.playRequested;
    }

    /**
     * Called with the new fullScreen value; it resizes icons, the bottom bar, the quality button,
     * the overlay icon and the progress bar between two fixed sets of sizes.
     */
    private void applyFullScreenLayout(boolean landscape) {
        Object[] objArr = {Byte.valueOf(landscape ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f420426aec9a06b1fea309bbcc27af80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f420426aec9a06b1fea309bbcc27af80");
            return;
        }
        applyIconSize(this.playPauseButton, landscape);
        applyIconSize(this.snapshotButton, landscape);
        applyIconSize(this.fullScreenButton, landscape);
        applyIconSize(this.lockButton, landscape);
        applyIconSize(this.audioButton, landscape);
        // The bottom bar is exactly one icon tall in either mode.
        ViewGroup.LayoutParams layoutParams = this.controllerBlock.getLayoutParams();
        if (landscape) {
            layoutParams.height = this.iconSizeLand;
        } else {
            layoutParams.height = this.iconSize;
        }
        this.controllerBlock.setLayoutParams(layoutParams);
        // dp values go through DensityUtils2.dip2px; in full screen the quality button gets 15 dp
        // horizontal and 4 dp vertical padding, otherwise 5 dp and 2 dp.
        int landHorizontalPadding = DensityUtils2.dip2px(getContext(), 15.0f);
        int horizontalPadding = DensityUtils2.dip2px(getContext(), 5.0f);
        int verticalPadding = DensityUtils2.dip2px(getContext(), 2.0f);
        if (landscape) {
            this.qualityButton.setPadding(landHorizontalPadding, verticalPadding * 2, landHorizontalPadding, verticalPadding * 2);
            this.qualityButton.setBackgroundResource(R.drawable.applet_quality_btn_bg_white_land);
            this.qualityButton.setTextSize(14.0f);
        } else {
            this.qualityButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            this.qualityButton.setBackgroundResource(R.drawable.applet_quality_btn_bg_white);
            this.qualityButton.setTextSize(11.0f);
        }
        // The overlay icon is 24 dp square in full screen and 16 dp otherwise.
        int touchIconSize = DensityUtils2.dip2px(getContext(), 16.0f);
        int touchIconSizeLand = DensityUtils2.dip2px(getContext(), 24.0f);
        ViewGroup.LayoutParams layoutParams2 = this.touchIconView.getLayoutParams();
        if (landscape) {
            layoutParams2.height = touchIconSizeLand;
            layoutParams2.width = touchIconSizeLand;
        } else {
            layoutParams2.height = touchIconSize;
            layoutParams2.width = touchIconSize;
        }
        this.touchIconView.setLayoutParams(layoutParams2);
        // The progress bar is 240 dp wide in full screen and 85 dp otherwise; only its width
        // changes.
        int progressWidthLand = DensityUtils2.dip2px(getContext(), 240.0f);
        int progressWidth = DensityUtils2.dip2px(getContext(), 85.0f);
        ViewGroup.LayoutParams layoutParams3 = this.touchProgress.getLayoutParams();
        if (landscape) {
            layoutParams3.width = progressWidthLand;
        } else {
            layoutParams3.width = progressWidth;
        }
        this.touchProgress.setLayoutParams(layoutParams3);
    }

    /**
     * Sets a square size and even padding on all sides from the pairs loaded in initView; the view
     * must already have layout params.
     */
    private void applyIconSize(View view, boolean landscape) {
        Object[] objArr = {view, Byte.valueOf(landscape ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0267815b8315912fcaef5896865a2d84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0267815b8315912fcaef5896865a2d84");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (landscape) {
            layoutParams.height = this.iconSizeLand;
            layoutParams.width = this.iconSizeLand;
            view.setPadding(this.iconPaddingLand, this.iconPaddingLand, this.iconPaddingLand, this.iconPaddingLand);
        } else {
            layoutParams.height = this.iconSize;
            layoutParams.width = this.iconSize;
            view.setPadding(this.iconPadding, this.iconPadding, this.iconPadding, this.iconPadding);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Null or empty lists are ignored, keeping any earlier list. Otherwise it selects entry 0,
     * labels the button with its title if present and closes the menu, but starts no playback;
     * callers still call setSrc.
     */
    public void setPlayList(List<LiveInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5784afa8ee61fbbe89e199485a6ed1f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5784afa8ee61fbbe89e199485a6ed1f0");
        } else if (list == null || list.isEmpty()) {
        } else {
            // Index 0 is treated as current even if another URL is playing.
            this.playList = list;
            this.qualityIndex = 0;
            // Entry 0 may be null; later entries are assumed non-null by populateQualityMenu.
            if (list.get(0) != null && !TextUtils.isEmpty(list.get(0).title)) {
                this.qualityButton.setText(list.get(0).title);
            }
            this.qualityContent.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors audioOn into the icon and stream 3; the flag 4 passed to each write is the same in
     * both branches.
     */
    private void updateAudioIcon() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9638a2cb58dc301913622930450a351d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9638a2cb58dc301913622930450a351d");
        } else if (this.audioOn) {
            this.audioButton.setImageResource(R.drawable.applet_live_open_audio);
            int i = this.volume;
            // The saved volume is never negative after setAudio's clamp; this guard leaves the
            // stream as it is otherwise.
            if (i >= 0) {
                AudioManager audioManager = this.audioManager;
                if (audioManager != null) {
                    audioManager.setStreamVolume(3, i, 4);
                }
            }
        } else {
            this.audioButton.setImageResource(R.drawable.applet_live_close_audio);
            AudioManager audioManager2 = this.audioManager;
            if (audioManager2 != null) {
                // Muting writes 0 but keeps this.volume, so turning audio back on restores the
                // level from before muting.
                audioManager2.setStreamVolume(3, 0, 4);
            }
        }
    }

    /**
     * Clears and rebuilds one TextView per entry, then highlights qualityIndex; with no list it
     * leaves the menu empty.
     */
    private void populateQualityMenu(boolean landscape) {
        Object[] objArr = {Byte.valueOf(landscape ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b94f198fc7d7256256a322f5c6f76a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b94f198fc7d7256256a322f5c6f76a2");
            return;
        }
        // Clearing first stops items from piling up over repeated openings.
        this.qualityContent.removeAllViews();
        List<LiveInfo> list = this.playList;
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = this.playList.size();
        int itemTopMargin = DensityUtils2.dip2px(getContext(), 15.0f);
        int horizontalPadding = DensityUtils2.dip2px(getContext(), 22.0f);
        int verticalPadding = DensityUtils2.dip2px(getContext(), 6.0f);
        int landHorizontalPadding = DensityUtils2.dip2px(getContext(), 28.0f);
        int landVerticalPadding = DensityUtils2.dip2px(getContext(), 10.0f);
        // Each item gets 15 dp top margin and 22x6 dp padding, or 28x10 dp in full screen.
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(15.0f);
            if (!TextUtils.isEmpty(this.playList.get(i).title)) {
                textView.setText(this.playList.get(i).title);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = itemTopMargin;
            if (landscape) {
                textView.setPadding(landHorizontalPadding, landVerticalPadding, landHorizontalPadding, landVerticalPadding);
            } else {
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    Object[] objArr2 = {view};
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "196ce89e222bba6a955b3fe309c9620b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "196ce89e222bba6a955b3fe309c9620b");
                        return;
                    }
                    // The highlight moves before the url check, so an entry with an empty url gets
                    // highlighted without changing the source or qualityIndex.
                    MerchantLiveVideoView.this.highlightQuality(position);
                    // An empty url stops here: no restart, and no change to the button label or
                    // index.
                    if (TextUtils.isEmpty(((LiveInfo) MerchantLiveVideoView.this.playList.get(position)).url)) {
                        return;
                    }
                    // Restarts playback with the chosen URL through setSrc, which fires onPlay(1);
                    // the menu stays open until the user dismisses it.
                    MerchantLiveVideoView.this.setSrc(((LiveInfo) MerchantLiveVideoView.this.playList.get(position)).url);
                    MerchantLiveVideoView.this.qualityIndex = position;
                    if (!TextUtils.isEmpty(((LiveInfo) MerchantLiveVideoView.this.playList.get(position)).title)) {
                        MerchantLiveVideoView.this.qualityButton.setText(((LiveInfo) MerchantLiveVideoView.this.playList.get(position)).title);
                    }
                }
            });
            this.qualityContent.addView(textView, layoutParams);
        }
        // An index outside the child range highlights nothing.
        highlightQuality(this.qualityIndex);
    }

    /**
     * Gives the chosen child the accent colour and background and resets every other child to
     * white with no background.
     */
    private void highlightQuality(int index) {
        Object[] objArr = {Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "65c5ef05769fba4cedccba739421a888", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "65c5ef05769fba4cedccba739421a888");
            return;
        }
        int childCount = this.qualityContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Casts every child to TextView, which holds because populateQualityMenu adds only
            // TextViews after clearing.
            TextView textView = (TextView) this.qualityContent.getChildAt(i);
            if (i == index) {
                textView.setTextColor(getResources().getColor(R.color.applet_color_06C1AE));
                textView.setBackgroundResource(R.drawable.applet_quality_btn_bg);
            } else {
                textView.setTextColor(getResources().getColor(R.color.applet_color_FFFFFF));
                textView.setBackground(null);
            }
        }
    }

    /**
     * Filters only by action; the stream type is checked inside onReceive.
     */
    private void registerVolumeReceiver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "27525918db9d22df679d5f28def104f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "27525918db9d22df679d5f28def104f2");
            return;
        }
        // A new receiver per attach replaces the reference to any earlier one.
        this.volumeReceiver = new VolumeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Registered on the view's context, so detach must unregister on that same context.
        getContext().registerReceiver(this.volumeReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver from the last attach; Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private void unregisterVolumeReceiver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "67d9323a7420d7220df2a81fa6d24a40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "67d9323a7420d7220df2a81fa6d24a40");
        } else {
            getContext().unregisterReceiver(this.volumeReceiver);
        }
    }

    /**
     * Asks the player for a frame without a null check; automatic is true for the timed capture
     * after event 2003 and false for the snapshot button.
     */
    public void takeSnapshot(final boolean automatic) {
        Object[] objArr = {Byte.valueOf(automatic ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8d8b02d9abe78fd4c250d4b1fbc9ba8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8d8b02d9abe78fd4c250d4b1fbc9ba8");
        } else {
            // The result comes back through the callback, so this method returns before any bitmap
            // exists.
            this.player.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.tencent.rtmp.TXLivePlayer.ITXSnapshotListener
                public void onSnapshot(Bitmap bitmap) {
                    Object[] objArr2 = {bitmap};
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "a300fbf4a33dcf43063a46aa1698b032", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "a300fbf4a33dcf43063a46aa1698b032");
                    } else if (MerchantLiveVideoView.this.eventListener != null && bitmap != null) {
                        MerchantLiveVideoView.this.eventListener.onSnapshot(bitmap, automatic);
                    }
                }
            });
        }
    }

    /**
     * Hiding applies at once; unhiding shows the button only if controls are currently shown, and
     * otherwise leaves it to setControlsVisible.
     */
    public void setHideCapture(boolean hideCapture) {
        Object[] objArr = {Byte.valueOf(hideCapture ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6dda4bceb74c3d5d41d83379e065dfb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6dda4bceb74c3d5d41d83379e065dfb1");
            return;
        }
        this.hideCapture = hideCapture;
        // Storing the flag first lets later setControlsVisible calls honour it.
        if (hideCapture) {
            this.snapshotButton.setVisibility(View.GONE);
        } else if (this.controlsShown) {
            this.snapshotButton.setVisibility(View.VISIBLE);
        }
    }
}
