/*
 * Drives a video preview panel: it inflates its layout, binds the views and mirrors the player's
 * state onto a cover image, a play button, a progress bar and a dialog. The host supplies a
 * VideoPlayer2 through setPlayer, which turns on looping, applies the mute state and prepares the
 * player once if asked. After that, onItemBound and onRangeMoved push state codes and progress
 * into the views. Taps on the panel or the button toggle play and pause. A connectivity receiver
 * is added on view creation and resume and removed on pause and destroy, and network changes show
 * a toast chosen by connection type.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.alita.platform.utils.NetworkTypeUtil;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.squareup.picasso.Picasso;

public class VideoControlPanel extends DialogDelegate implements PanelViewHost, Toggleable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ProgressBar progressBar;
    public VideoData videoData;
    public View controlPanelView;
    public VideoPlayer2 player;
    public ImageView coverImage;
    public ImageView playButton;
    public BroadcastReceiver networkReceiver;
    /**
     * Set to true at each registration so the receiver can swallow the first broadcast; once it is
     * false, later broadcasts call updateNetworkTip.
     */
    public boolean networkConnected;
    /**
     * Guards registering and unregistering so neither is repeated, because Android throws when a
     * receiver that is not registered is unregistered.
     */
    public boolean receiverRegistered;
    public String networkType;
    public boolean pendingPrepare;
    public boolean hasValidUrl;
    /**
     * State code copied from currentState by onPause; onResume restarts the player only when this
     * is 3.
     */
    public int lastState;
    /**
     * Last play state code passed to onItemBound, starting at 0.
     */
    public int currentState;

    static {
        com.meituan.android.paladin.a.c(5455358473022578907L);
    }

    /**
     * videoData must be non-null, since its uploadUrl is read directly. The boolean is boxed as
     * Byte 1 or 0 for the PatchProxy argument array, the same convention that applyMute and
     * setActive use.
     */
    public VideoControlPanel(VideoData videoData, boolean pendingPrepare) {
        Object[] videoControlPanelArgs = {videoData, new Byte(pendingPrepare ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(videoControlPanelArgs, this, changeQuickRedirect2, 81820)) {
            PatchProxy.accessDispatch(videoControlPanelArgs, this, changeQuickRedirect2, 81820);
            return;
        }
        this.networkConnected = true;
        this.receiverRegistered = false;
        this.hasValidUrl = true;
        this.lastState = 0;
        this.currentState = 0;
        // Registered by registerNetworkReceiver; only connectivity-change intents are acted on,
        // and any other action is ignored.
        this.networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    // The first broadcast after registering only clears the flag
                    if (VideoControlPanel.this.networkConnected) {
                        VideoControlPanel.this.networkConnected = false;
                    } else {
                        VideoControlPanel.this.updateNetworkTip();
                    }
                }
            }
        };
        this.videoData = videoData;
        this.pendingPrepare = pendingPrepare;
        // An https address passes because it starts with "http", while a file path or an empty or
        // null uploadUrl leaves hasValidUrl false.
        boolean validUrl = false;
        if (!TextUtils.isEmpty(videoData.uploadUrl) && this.videoData.uploadUrl.startsWith("http")) {
            validUrl = true;
        }
        this.hasValidUrl = validUrl;
    }

    /**
     * Reads the current network type name, stores it in networkType and maps it to a toast. 2G
     * gets the bad-network tip, and invalid or Unavailable get the invalid-network tip unless
     * DeviceUtils3.shouldHideNetTip() returns true. 3G, 4G and 5G get the not-on-WiFi tip, and
     * WiFi or any other name shows nothing. Called from onViewCreated, onResume and the receiver.
     */
    private void updateNetworkTip() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 13375374)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 13375374);
            return;
        }
        this.networkType = NetworkTypeUtil.getNetworkTypeName(getContext());
        String str = this.networkType;
        // c starts at 65535, which no branch below tests, so an unlisted name falls through
        // silently; each case calls equals after the hash match so two strings with the same hash
        // cannot be confused.
        char c = 65535;
        switch (str.hashCode()) {
            case 1002405936:
                if (str.equals("Unavailable")) {
                    c = 2;
                    break;
                }
                break;
            case 1621:
                if (str.equals("2G")) {
                    c = 0;
                    break;
                }
                break;
            case 1652:
                if (str.equals("3G")) {
                    c = 3;
                    break;
                }
                break;
            case 1683:
                if (str.equals("4G")) {
                    c = 4;
                    break;
                }
                break;
            case 1714:
                if (str.equals("5G")) {
                    c = 5;
                    break;
                }
                break;
            case 2694997:
                if (str.equals("WiFi")) {
                    c = 6;
                    break;
                }
                break;
            case 1959784951:
                if (str.equals("invalid")) {
                    c = 1;
                    break;
                }
                break;
        }
        // Example: "WiFi" sets c to 6, which none of these branches check, so no toast appears;
        // "4G" sets c to 4 and shows the not-on-WiFi tip.
        if (c == 0) {
            showToast(R.string.wm_ugc_creator_video_play_bad_net_tip);
        } else if (c == 1 || c == 2) {
            if (!DeviceUtils3.shouldHideNetTip()) {
                showToast(R.string.wm_ugc_creator_video_play_invalid_net_tip);
            }
        } else if (c == 3 || c == 4 || c == 5) {
            showToast(R.string.wm_ugc_creator_video_play_not_wifi_tip);
        }
    }

    /**
     * Needs coverImage, so it runs only after onViewCreated has bound the views. With no cover or
     * an empty cover URL the image view is hidden; otherwise the URL and coverImage are handed to
     * the Picasso chain and the view is shown.
     */
    private void showCover() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 13738614)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 13738614);
        } else if (this.videoData.cover == null || TextUtils.isEmpty(this.videoData.cover.uploadUrl)) {
            this.coverImage.setVisibility(View.GONE);
        } else {
            Picasso.L0(getContext()).x0(this.videoData.cover.uploadUrl).Q(this.coverImage);
            this.coverImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped when the receiver is already registered or NetworkListenPolicy.isDisabled returns
     * true. networkConnected is reset to true before registering, so the first broadcast after
     * registration is consumed by the receiver's first branch instead of showing a second tip.
     */
    private void registerNetworkReceiver() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 1017109)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 1017109);
        } else if (!this.receiverRegistered && !NetworkListenPolicy.isDisabled(getContext())) {
            this.receiverRegistered = true;
            this.networkConnected = true;
            IntentFilter networkChangeFilter = new IntentFilter();
            networkChangeFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            Context context = getContext();
            if (context != null) {
                context.registerReceiver(this.networkReceiver, networkChangeFilter);
            }
        }
    }

    /**
     * The whole panel and the play button both route taps to togglePlayback, so a tap anywhere on
     * the panel plays or pauses.
     */
    private void bindClickListeners() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 226546)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 226546);
            return;
        }
        this.controlPanelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoControlPanel.this.togglePlayback();
            }
        });
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoControlPanel.this.togglePlayback();
            }
        });
    }

    /**
     * Does nothing until setPlayer has supplied a non-null player; otherwise isPlaying decides
     * between pause and start.
     */
    private void togglePlayback() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 6418153)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 6418153);
        } else if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.pause();
            } else {
                this.player.start();
            }
        }
    }

    /**
     * Guards against a null player; it is called by setPlayer with the host's mute state and by
     * setActive.
     */
    private void applyMute(boolean mute) {
        Object[] applyMuteArgs = {new Byte(mute ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(applyMuteArgs, this, changeQuickRedirect2, 12220099)) {
            PatchProxy.accessDispatch(applyMuteArgs, this, changeQuickRedirect2, 12220099);
        } else if (this.player != null) {
            this.player.setMute(mute);
        }
    }

    /**
     * State 0 is the only view that zeroes progressBar, so a reset starts from an empty bar.
     */
    private void showReset() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 9275010)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 9275010);
            return;
        }
        dismissDialog();
        this.coverImage.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(0);
    }

    /**
     * Used for state 4: the cover is hidden and the play button is shown.
     */
    private void showPaused() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 897420)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 897420);
            return;
        }
        dismissDialog();
        this.coverImage.setVisibility(View.GONE);
        this.playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Used for state 1, and the only state view that calls showDialog rather than dismissDialog;
     * the completion listener in setPlayer also calls showDialog.
     */
    private void showPlaying() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 16403910)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 16403910);
            return;
        }
        showDialog();
        this.coverImage.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.GONE);
    }

    /**
     * Used for state 2: it matches showPlaying but dismisses the dialog, and onItemBound then
     * calls start on the player.
     */
    private void showPlayingCover() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3763165)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3763165);
            return;
        }
        dismissDialog();
        this.coverImage.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.GONE);
    }

    /**
     * Used for state 3: both overlays are hidden, leaving only the panel and the progress bar.
     */
    private void showEnded() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 9678968)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 9678968);
            return;
        }
        this.playButton.setVisibility(View.GONE);
        this.coverImage.setVisibility(View.GONE);
        dismissDialog();
    }

    /**
     * Clears the flag before unregistering, so onPause followed by onDestroy unregisters only
     * once.
     */
    private void unregisterNetworkReceiver() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 13272865)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 13272865);
        } else if (this.receiverRegistered) {
            this.receiverRegistered = false;
            Context context = getContext();
            if (context != null) {
                context.unregisterReceiver(this.networkReceiver);
            }
        }
    }

    @Override
    public void setPlayer(VideoPlayer2 player2) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{player2}, this, changeQuickRedirect2, 9418513)) {
            PatchProxy.accessDispatch(new Object[]{player2}, this, changeQuickRedirect2, 9418513);
            return;
        }
        this.player = player2;
        if (player2 != null) {
            this.player.setLoop(true);
            this.player.setPlayEventListener(new PlayEventListener() {
                @Override
                public void onCompletion() {
                    // On completion only showDialog runs; the cover and the button keep their
                    // current visibility.
                    VideoControlPanel.this.showDialog();
                }
            });
            boolean isMute = true;
            try {
                isMute = getBlockApi(MediaPreviewHost.class).isMuted();
            } catch (Exception e) {
            }
            applyMute(isMute);
            // The flag is cleared after the first prepare, so a later setPlayer call does not
            // prepare a player again.
            if (this.pendingPrepare) {
                this.player.prepare();
                this.pendingPrepare = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14248057)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14248057);
            return;
        }
        // The flag check inside unregisterNetworkReceiver lets this run after onPause has already
        // unregistered; the player is released after the receiver is removed.
        super.onDestroy();
        unregisterNetworkReceiver();
        if (this.player != null) {
            this.player.release();
        }
    }

    @Override
    public void onPause() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 10305874)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 10305874);
            return;
        }
        super.onPause();
        // currentState is copied before pause() is called, so a state reported while pausing
        // cannot replace the one onResume checks.
        this.lastState = this.currentState;
        if (this.player != null) {
            this.player.pause();
        }
        unregisterNetworkReceiver();
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 7063766)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 7063766);
            return;
        }
        // Registers again and rechecks the network so the user sees a tip on return. Playback
        // restarts only when the saved state was 3, a player exists and it is not already playing.
        super.onResume();
        registerNetworkReceiver();
        updateNetworkTip();
        if (this.lastState == 3 && this.player != null && !this.player.isPlaying()) {
            this.player.start();
        }
    }

    @Override
    public void onRangeMoved(int progress, int duration, int cacheProgress) {
        Object[] onProgressArgs = {new Integer(progress), new Integer(duration), new Integer(cacheProgress)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(onProgressArgs, this, changeQuickRedirect2, 5341330)) {
            PatchProxy.accessDispatch(onProgressArgs, this, changeQuickRedirect2, 5341330);
        } else if (duration > 0) {
            this.progressBar.setProgress((progress * 100) / duration);
        }
    }

    @Override
    public void onItemBound(int playState, @NonNull PlayerError error) {
        Object[] onPlayerStateChangedArgs = {new Integer(playState), error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(onPlayerStateChangedArgs, this, changeQuickRedirect2, 14961887)) {
            PatchProxy.accessDispatch(onPlayerStateChangedArgs, this, changeQuickRedirect2, 14961887);
            return;
        }
        // currentState is stored first, so even codes outside -1 to 4 are recorded for onPause
        // before the switch ignores them.
        this.currentState = playState;
        switch (playState) {
            // -1 shows the unknown-error toast and leaves the overlays as they are.
            case -1:
                showToast(R.string.wm_ugc_creator_video_play_error_tip_unknown);
                return;
            case 0:
                showReset();
                return;
            case 1:
                showPlaying();
                return;
            case 2:
                showPlayingCover();
                if (this.player != null) {
                    this.player.start();
                    return;
                }
                return;
            case 3:
                showEnded();
                return;
            case 4:
                showPaused();
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewCreated(View view) {
        Object[] onViewCreatedArgs = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(onViewCreatedArgs, this, changeQuickRedirect2, 784622)) {
            PatchProxy.accessDispatch(onViewCreatedArgs, this, changeQuickRedirect2, 784622);
            return;
        }
        this.controlPanelView = findViewById(R.id.rl_player_control_panel);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_play_progress);
        this.coverImage = (ImageView) findViewById(R.id.tv_video_cover);
        this.playButton = (ImageView) findViewById(R.id.iv_btn_play);
        showCover();
        bindClickListeners();
        registerNetworkReceiver();
        updateNetworkTip();
    }

    @Override
    public View getView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 1727211)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 1727211);
        }
        return getRootView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Object[] onCreateViewArgs = {inflater, container};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(onCreateViewArgs, this, changeQuickRedirect2, 683057)) {
            return (View) PatchProxy.accessDispatch(onCreateViewArgs, this, changeQuickRedirect2, 683057);
        }
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_creator_video_play_control_panel), container, false);
    }

    @Override
    public void setActive(boolean active) {
        Object[] setActiveArgs = {new Byte(active ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(setActiveArgs, this, changeQuickRedirect2, 8486103)) {
            PatchProxy.accessDispatch(setActiveArgs, this, changeQuickRedirect2, 8486103);
        } else {
            applyMute(active);
        }
    }
}
