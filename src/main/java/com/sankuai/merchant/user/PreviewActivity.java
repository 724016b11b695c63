/*
 * Plays one video, given by a URL in the intent, in a looping player with a start button, a back
 * button and a seek bar. onCreate reads the extras, wires the player's progress and state
 * callbacks, the seek bar and the buttons, then starts playback. The seeking flag, duration and
 * maxProgress are shared between the player callbacks and the seek bar listener to convert between
 * milliseconds and bar positions. A layout listener and onConfigurationChanged fit the seek bar
 * constraint and the player's 9:16 ratio to the screen shape. onPause pauses the player, and
 * onDestroy releases it and the cache.
 */
package com.sankuai.merchant.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dianping.networklog.Logan;
import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.VideoPlayerParam;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;
import unnamed.CacheFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import java.util.Locale;

public class PreviewActivity extends BaseActivity {

    public View startPlayButton;
    public MTVideoPlayerView playerView;
    public SeekBar seekBar;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; while set, player progress reports
     * leave the seek bar alone and onProgressChanged updates the time label.
     */
    public boolean seeking;
    /**
     * Seek bar resolution: positions map to and from 0..maxProgress, so one step is duration/1000,
     * 120 ms for a 120000 ms video.
     */
    public int maxProgress;
    /**
     * Video length in milliseconds as last reported by onPlayProgressChange; it stays 0 until the
     * first report.
     */
    public long duration;
    public TextView progressText;
    public ImageView backButton;

    /**
     * Every method here starts with a PatchProxy check against this field and its own number; a
     * supported replacement is dispatched in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String previewType;
    /**
     * Keeps its empty default unless the intent's previewType is previewTypeUrl.
     */
    public String previewUrl;

    static {
        com.meituan.android.paladin.b.a(4847570343626051647L);
    }

    public PreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8953087)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8953087);
            return;
        }
        seeking = false;
        maxProgress = 1000;
        previewType = "previewTypeUrl";
        previewUrl = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9465252)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9465252);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.b.a(R.layout.user_activity_preview));
        readIntentExtras();

        // Without a URL the activity keeps the inflated layout but creates no player, so
        // playerView stays null; startPlayback, pausePlayback and onDestroy check for that.
        if ("previewTypeUrl".equals(previewType) && TextUtils.isEmpty(previewUrl)) {
            Log.e("PreviewActivity", "type:url,url is null.");
            return;
        }

        View rootView = findViewById(R.id.preview_root_view);
        final View loadingView = findViewById(R.id.view_loading);
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Height over width of the root view: 1920/1080 gives about 1.78, below 1.8, so
                // the bar goes to the parent; 2340/1080 gives about 2.17 and ties it to the
                // player.
                float ratio = (bottom - top) * 1.0f / (right - left);

                // The listener is registered before seekBar is looked up further down in onCreate,
                // so a layout pass without it is ignored.
                if (seekBar == null) {
                    return;
                }

                // Tall layouts constrain the seek bar to the player view, others to the parent
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) seekBar.getLayoutParams();
                if (ratio < 1.8f) {
                    // 0 is ConstraintLayout's PARENT_ID.
                    layoutParams.bottomToBottom = 0;
                } else {
                    layoutParams.bottomToBottom = R.id.preview_play_view;
                }
                seekBar.setLayoutParams(layoutParams);
            }
        });
        playerView = findViewById(R.id.preview_play_view);
        VideoPlayerParam param = new VideoPlayerParam(Uri.parse(previewUrl));
        param.useDefaultCache((Context) this, (String) null);
        param.setAutoPlay();
        playerView.setDataSource(param);
        playerView.setLooping(true);

        // Only the starting orientation is handled here; later rotations go through
        // onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
            layoutParams.dimensionRatio = "9:16";
            playerView.setLayoutParams(layoutParams);
        }

        playerView.setPlayStateCallback(new IPlayerStateCallback() {
            @Override
            public void onPlayProgressChange(int currentPos, int videoDuration, int bufPos) {
                // Skipping while seeking keeps playback position from pulling the thumb away from
                // the user's finger; the null check covers reports arriving before seekBar is
                // assigned.
                if (seekBar == null || seeking) {
                    return;
                }
                // Cached for the seek bar listener, which converts bar positions back to
                // milliseconds with it.
                duration = videoDuration;
                // With maxProgress 1000, 30000 of 120000 gives 250. Requires videoDuration > 0;
                // the product is taken as a long.
                seekBar.setProgress((int) ((long) currentPos * maxProgress / videoDuration));
                // Any progress report means playback is running, so the start button is hidden
                // even when no state change has done so.
                startPlayButton.setVisibility(View.GONE);
            }

            @Override
            public void onPlayStateChanged(int playState) {

                // Player state codes; -1 reports a playback error
                switch (playState) {
                    case 1:
                        loadingView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        loadingView.setVisibility(View.GONE);
                        break;
                    // Only this state makes the seek bar visible; the start button comes back with
                    // state 7 or through pausePlayback.
                    case 3:
                        startPlayButton.setVisibility(View.GONE);
                        seekBar.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        startPlayButton.setVisibility(View.VISIBLE);
                        break;
                    case -1:
                        Logan.w("PreviewActivity播放错误", 3);
                        break;
                    default:
                        break;
                }
            }
        });

        backButton = findViewById(R.id.preview_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewActivity.this.finish();
            }
        });

        seekBar = findViewById(R.id.preview_seek_bar);
        seekBar.setMax(maxProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seeking) {
                    progressText.setText(getResources().getString(
                            R.string.user_video_preview_progress,
                            formatTime((int) ((float) progress / maxProgress * duration)),
                            formatTime((int) duration)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before any drag progress arrives, so onPlayProgressChange stops overwriting
                // the bar for the length of the drag.
                seeking = true;
                progressText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // duration is a long and is multiplied before dividing: 120500 at progress 250
                // gives 30125. Before any progress callback duration is 0
                // and the target is 0.
                playerView.seekTo((int) (duration * progress / maxProgress));
                seeking = false;
                progressText.setVisibility(View.GONE);
            }
        });

        startPlayButton = findViewById(R.id.preview_start_play);
        startPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewActivity.this.startPlayback();
            }
        });
        // Tapping the video pauses it and shows the start button; tapping that button resumes.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewActivity.this.pausePlayback();
            }
        });
        progressText = findViewById(R.id.preview_progress_text);
        // Called last because it hides startPlayButton, which is assigned only just above.
        startPlayback();
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10727892)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10727892);
        }
        return com.meituan.android.paladin.b.a(R.layout.user_activity_preview);
    }

    private void startPlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15551246)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15551246);
            return;
        }

        if (playerView == null) {
            return;
        }
        startPlayButton.setVisibility(View.GONE);
        playerView.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, changeQuickRedirect, 15054940)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, changeQuickRedirect, 15054940);
            return;
        }
        super.onConfigurationChanged(newConfig);

        // Landscape drops the 9:16 ratio so the player takes whatever size its constraints give;
        // portrait restores it. This runs only when the activity handles the rotation itself;
        // otherwise it is recreated and onCreate's orientation check applies.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
            layoutParams.dimensionRatio = null;
            playerView.setLayoutParams(layoutParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
            layoutParams.dimensionRatio = "9:16";
            playerView.setLayoutParams(layoutParams);
        }
    }

    private void pausePlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9373852)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9373852);
            return;
        }

        if (playerView == null) {
            return;
        }

        startPlayButton.setVisibility(View.VISIBLE);
        playerView.pause();
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5865049)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5865049);
            return;
        }
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent; calling equals on the constant
        // handles that and leaves previewUrl at its empty default.
        previewType = intent.getStringExtra("previewType");
        if ("previewTypeUrl".equals(previewType)) {
            previewUrl = intent.getStringExtra("previewUrl");
        }
    }

    private String formatTime(int time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, 13406494)) {
            return (String) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, 13406494);
        }
        // Converts milliseconds to MM:SS with minutes not wrapped at an hour: 3725000 gives 62:05.
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", time / (60 * 1000), time / 1000 % 60);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1488)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1488);
            return;
        }
        // Playback is not resumed here; after onPause the user restarts it with the start button.
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14967624)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14967624);
            return;
        }
        super.onPause();
        // Also shows the start button, so the paused state is visible when the screen returns.
        pausePlayback();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14462385)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14462385);
            return;
        }
        super.onDestroy();

        // The player is released first, then the shared CacheFacade instance.
        if (playerView != null) {
            playerView.release();
        }
        CacheFacade.getInstance().release();
    }

}
