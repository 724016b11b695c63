/*
 * Plays one video in a loop, taking its URL from the query of the launching intent, with a seek
 * bar, a progress label shown while dragging, a tap-to-play overlay and a back button. onCreate
 * parses the parameters, configures the player and wires every listener. The player callback and
 * the seek-bar listener share isSeeking and durationMs: player updates are ignored while the user
 * drags, and the last reported duration converts between bar positions (0..seekMax) and
 * milliseconds. playVideo and pauseVideo switch the overlay together with the player, onPause
 * pauses, and onDestroy releases the player and the cache. When the URL is missing, onCreate
 * returns before playerView is set, so the null checks on playerView turn the later lifecycle
 * calls into no-ops.
 */
package com.sankuai.meituan.ditto.base.platform.preview;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dianping.networklog.Logan;
import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.VideoPlayerParam;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;

import unnamed.CacheFacade;
import unnamed.ShieldLogger;

public class DttCommonPreviewVideoActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    public MTVideoPlayerView playerView;
    public ImageView backButton;
    public SeekBar seekBar;
    public View startPlayView;


    public TextView progressText;
    /**
     * True from the start to the end of a drag on the seek bar; while set, player progress is not
     * applied to the bar and the label text is refreshed instead.
     */
    public boolean isSeeking;
    /**
     * Duration last reported by the player; it stays 0 until the first progress callback, so a
     * drag before then seeks to 0 and shows 00:00.
     */
    public long durationMs;
    /**
     * Number of steps on the seek bar, passed to setMax in onCreate and used as the divisor in
     * every position conversion.
     */
    public int seekMax;

    static {
        a.c(-5557557971974991615L);
    }

    public DttCommonPreviewVideoActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a registered redirect supports this call, it is dispatched there and the body is
        // skipped; every method below starts with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16009963)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16009963);
            return;
        }
        this.isSeeking = false;
        this.seekMax = 1000;
    }


    /**
     * Always returns {previewUrl, playScene}, with "" for any missing value. Keys are matched by
     * substring, and previewUrl is checked first. A later match overwrites an earlier one.
     * Each value is decoded after the encoded query is split, so it may contain '&' or '='. A
     * parameter with no '=' throws, and that is logged. Values read before it are kept and later
     * ones are dropped.
     */
    private String[] parseIntentParams(Intent intent) {
        String previewUrl = "";
        String playScene = "";

        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4156038)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4156038);
        }
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String schemeStr = data.getEncodedQuery();
                if (!TextUtils.isEmpty(schemeStr)) {
                    try {
                        String[] parameterArray = schemeStr.split("&");
                        for (String param : parameterArray) {
                            if (param.contains("previewUrl")) {
                                previewUrl = Uri.decode(param.split("=", 2)[1]);
                            } else if (param.contains("playScene")) {
                                playScene = Uri.decode(param.split("=", 2)[1]);
                            }
                        }
                    } catch (Exception e) {
                        ShieldLogger.instance.logWarn("PreviewActivity", e.getMessage());
                    }
                }
            }
        }
        return new String[]{previewUrl, playScene};
    }

    private void pauseVideo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16688804)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16688804);
        } else if (this.playerView != null) {
            this.startPlayView.setVisibility(View.VISIBLE);
            this.playerView.pause();
        }
    }

    private void playVideo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2234502)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2234502);
        } else if (this.playerView != null) {
            // Hides the overlay before starting, mirroring pauseVideo, so the overlay is visible
            // exactly while playback is paused by these two methods.
            this.startPlayView.setVisibility(View.GONE);
            this.playerView.start();
        }
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        Object[] objArr = {configuration};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14785838)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14785838);
            return;
        }
        super.onConfigurationChanged(configuration);
        if (this.playerView == null) {
            return;
        }
        int orientation = configuration.orientation;
        // The values match Configuration.ORIENTATION_LANDSCAPE (2) and ORIENTATION_PORTRAIT (1);
        // landscape clears the ratio so the player fills its constraints, portrait restores the
        // 9:16 ratio that onCreate sets.
        if (orientation == 2) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.playerView.getLayoutParams();
            layoutParams.dimensionRatio = null;
            this.playerView.setLayoutParams(layoutParams);
        } else if (orientation == 1) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.playerView.getLayoutParams();
            layoutParams2.dimensionRatio = "9:16";
            this.playerView.setLayoutParams(layoutParams2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2465292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2465292);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.dtt_activity_preview));
        String[] params = parseIntentParams(getIntent());
        String videoUrl = params[0];
        String playScene = params[1];

        // Returning here leaves every view field null, and later callbacks rely on the playerView
        // checks to do nothing.
        if (TextUtils.isEmpty(videoUrl)) {
            ShieldLogger.instance.logWarn("PreviewActivity", "type:url,url is null.");
            return;
        }

        View rootView = findViewById(R.id.preview_root_view);
        View loadingView = findViewById(R.id.view_loading);

        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                int width = right - left;
                int height = bottom - top;
                float ratio = (float) height / (float) width;
                // on tall screens the seek bar is anchored to the player view
                if (seekBar != null) {
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) seekBar.getLayoutParams();
                    // A bottom constraint of 0 is ConstraintLayout's parent id. For a 1080x2340
                    // root the ratio is about 2.17, so the bar is bound to the player's bottom;
                    // for 1080x1920 it is about 1.78, below 1.8, so it is bound to the parent's
                    // bottom.
                    layoutParams.bottomToBottom = ratio < 1.8F ? 0 : R.id.preview_play_view;
                    seekBar.setLayoutParams(layoutParams);
                }
            }
        });

        playerView = (MTVideoPlayerView) findViewById(R.id.preview_play_view);
        // The player gets the default cache, starts by itself once ready and loops, so the
        // progress callback keeps firing until the activity pauses it.
        VideoPlayerParam videoPlayerParam = new VideoPlayerParam(Uri.parse(videoUrl));
        videoPlayerParam.useDefaultCache(this, null);
        videoPlayerParam.setAutoPlay();
        playerView.setDataSource(videoPlayerParam);
        playerView.setLooping(true);

        // The portrait ratio is applied here because onConfigurationChanged only reports later
        // changes, not the orientation at launch.
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
            layoutParams.dimensionRatio = "9:16";
            playerView.setLayoutParams(layoutParams);
        }

        playerView.setPlayStateCallback(new IPlayerStateCallback() {
            @Override
            public void onPlayProgressChange(int currentPosition, int duration, int bufferPosition) {
                if (seekBar == null || isSeeking) {
                    // 拖动进度条状态时不更新进度
                    return;
                }

                // Storing the duration on every update keeps durationMs current for the seek-bar
                // listener, which has no other source for it.
                durationMs = duration;

                // Maps the position onto 0..seekMax. For example, 30000 ms of 120000 ms gives
                // 30000 * 1000 / 120000 = 250. The product is a long, so it cannot overflow, and a
                // zero duration maps to 0.
                currentPosition = duration > 0 ? (int) ((long) currentPosition * seekMax / duration) : 0;

                seekBar.setProgress(currentPosition);
                // Any progress update means the video is moving, so the overlay is hidden even if
                // playback started without playVideo.
                startPlayView.setVisibility(View.GONE);
            }

            @Override
            public void onPlayStateChanged(int status) {
                // Status 1 shows the loading view and 2 hides it; 3 hides the overlay and shows
                // the seek bar; 7 shows the overlay; -1 writes a log entry; other values change
                // nothing.
                switch (status) {
                    case 1:
                        loadingView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        startPlayView.setVisibility(View.GONE);
                        seekBar.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        loadingView.setVisibility(View.GONE);
                        break;
                    case 7:
                        startPlayView.setVisibility(View.VISIBLE);
                        break;
                    case -1:
                        Logan.w("PreviewActivity" + "播放错误", 3);
                        break;
                    default:
                        break;
                }
            }
        });

        backButton = (ImageView) findViewById(R.id.preview_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        seekBar = (SeekBar) findViewById(R.id.preview_seek_bar);
        // Setting the maximum here fixes the bar at seekMax steps, which the conversions in both
        // listeners assume.
        seekBar.setMax(seekMax);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isSeeking) {
                    // Converts the bar position back to milliseconds for the label. With
                    // durationMs 120000 and progress 250, 250 / 1000 * 120000 gives 30000, shown
                    // as 00:30 of 02:00.
                    progressText.setText(getResources().getString(R.string.user_video_preview_progress,
                            formatTime((int) ((float) progress / seekMax * durationMs)),
                            formatTime((int) durationMs)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
                progressText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The product is a long, so it cannot overflow; with durationMs 120000 and
                // progress 250, 120000 * 250 / 1000 seeks to 30000 ms.
                playerView.seekTo((int) (durationMs * progress / seekMax));
                isSeeking = false;
                // Clearing isSeeking lets the next player update move the bar again, so the bar
                // may briefly show the old position until the seek completes.
                progressText.setVisibility(View.GONE);
            }
        });

        startPlayView = findViewById(R.id.preview_start_play);
        startPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay resumes playback, and tapping the player below pauses it, so
                // the two views act as one play/pause toggle.
                playVideo();
            }
        });

        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseVideo();
            }
        });

        // progressText is assigned after the seek listener is set, which works because the
        // listener reads it only when the user touches the bar.
        progressText = (TextView) findViewById(R.id.preview_progress_text);
        // Called last because playVideo touches startPlayView, which is only assigned a few lines
        // above; the player also auto-plays, so this mainly hides the overlay.
        playVideo();

    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2396932)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2396932);
            return;
        }
        super.onDestroy();
        MTVideoPlayerView mTVideoPlayerView = this.playerView;
        if (mTVideoPlayerView != null) {
            // Releasing the player here ends playback, and the cache facade is released after it
            // so the player stops using the cache first.
            mTVideoPlayerView.release();
        }
        CacheFacade.getInstance().release();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9933915)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9933915);
            return;
        }
        super.onPause();
        // Pausing also shows the overlay, so on return the video stays paused until the user taps
        // the overlay.
        pauseVideo();
    }

    private String formatTime(int msec) {
        Object[] objArr = {new Integer(msec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9236103)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9236103);
        }
        // Minutes are not wrapped at an hour: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds,
        // printed as 02:05, and 3600000 ms prints as 60:00.
        int minutes = msec / 60000;
        return String.format(Locale.US, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf((msec / 1000) % 60));
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10642489)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10642489);
            return;
        }
        // Nothing restarts playback on resume; the overlay shown by onPause is the way back.
        super.onResume();
    }
}
