/*
 * Shows one video full screen, opened by an implicit VIEW intent for previewUri that carries the
 * url. The two intent builders differ: one adds a bottom bar with use and reselect buttons, the
 * other adds a check mark for multi-select. onCreate reads the extras and returns before initView
 * when the url is empty, so every view field then stays null. initView starts loading, reports a
 * monitor event and calls initListener. Those listeners share position: touch and onPause store
 * the offset, and the start button and onPrepared seek back to it. The activity's result is OK,
 * CANCELED, or OK with the toggled selection and url.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.media.video.datacollect.VideoMonitorEvent;

import unnamed.AppContextHolder;
import unnamed.MonitorEventUtil;
import unnamed.NetworkMonitor2;
import unnamed.ToastUtils;

public class VideoPreviewActivity extends BaseActivity {
    /**
     * Built once in the static block; each builder below targets this uri and, when
     * AppContextHolder.appContext is set, limits the intent to the app's own package.
     */
    public static final Uri previewUri;

    static {
        com.meituan.android.paladin.a.c(-2851314032539500607L);
        previewUri = new Uri.Builder().scheme("merchant").authority("merchant.example").path("/media/preview").build();
    }

    public VideoView videoView;
    public ImageView startImageBtn;
    public ProgressBar progressBar;
    public TextView useThisVideoButton;
    public TextView reselectButton;
    public ImageView backButton;
    public FrameLayout bottomLayout;
    public ImageView checkImage;

    /**
     * Taken when setVideoURI is called; onPrepared subtracts it from the current timestamp to
     * report DURATION.
     */
    public long startTime;

    public Uri videoUri;
    /**
     * Offset to resume from, as VideoView uses for seekTo; 0 means start over, and onPrepared then
     * seeks to 10 instead.
     */
    public int position = 0;
    public boolean autoPlaying = false;
    public boolean showBottom;

    /**
     * One event object is reported as the load begins, then again with its pi_type changed to
     * success on prepare or to error on failure.
     */
    public VideoMonitorEvent monitorEvent = new VideoMonitorEvent("VIDEOPLAY");

    /**
     * Set only when the intent carries is_multi_selected; selected then holds that extra's value
     * for the check mark.
     */
    public boolean multiSelectable = false;
    public boolean selected = false;


    public VideoPreviewActivity() {
    }

    /**
     * Plain preview with neither bottom bar nor autoplay.
     */
    public static Intent buildDefaultPreviewIntent(String url) {
        return buildPreviewIntent(url, false);
    }

    /**
     * @param showBottom 是否需要显示五期下方的按钮的区域
     */
    public static Intent buildPreviewIntent(String url, boolean showBottom) {
        return buildPreviewIntentWithBottom(url, showBottom, false);
    }

    public static Intent buildPreviewIntentWithBottom(String url, boolean showBottom, boolean autoPlaying) {
        // TextUtils.isEmpty also covers null, so a missing url yields a null intent that callers
        // must check before starting it.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(previewUri);
        intent.putExtra("video_url", url);
        intent.putExtra("show_bottom", showBottom);
        intent.putExtra("is_auto_playing", autoPlaying);
        Context appContext = AppContextHolder.appContext;
        if (appContext != null) {
            intent.setPackage(appContext.getPackageName());
        }
        return intent;
    }

    /**
     * Carries is_multi_selected instead of show_bottom. The mere presence of that extra turns on
     * the check mark, so false still shows an unchecked mark.
     */
    public static Intent buildChooserIntent(String url, boolean multiSelected, boolean autoPlaying) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(previewUri);
        intent.putExtra("video_url", url);
        intent.putExtra("is_multi_selected", multiSelected);
        intent.putExtra("is_auto_playing", autoPlaying);
        Context appContext = AppContextHolder.appContext;
        if (appContext != null) {
            intent.setPackage(appContext.getPackageName());
        }
        return intent;
    }

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.video_manager_preview_activity_layout);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // These window flags let the layout run under a transparent status bar; the toolbar is
        // hidden after super.onCreate.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        Intent i = getIntent();
        String videoUrl = i.getStringExtra("video_url");
        if (TextUtils.isEmpty(videoUrl)) {
            // Views stay unbound here, which is why onRestart and onPause test for null before
            // touching them.
            return;
        }
        showBottom = i.getBooleanExtra("show_bottom", false);
        autoPlaying = i.getBooleanExtra("is_auto_playing", false);
        if (i.hasExtra("is_multi_selected")) {
            multiSelectable = true;
            selected = i.getBooleanExtra("is_multi_selected", false);
        }
        videoUri = Uri.parse(videoUrl);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.video_back);
        startImageBtn = findViewById(R.id.start_image_btn);
        // The start button stays hidden until the video is prepared without autoplay, paused by
        // touch, finished, or the activity restarts.
        startImageBtn.setVisibility(View.GONE);
        bottomLayout = findViewById(R.id.video_view_bottom_layout);
        reselectButton = findViewById(R.id.reselect_btn);
        useThisVideoButton = findViewById(R.id.use_this_video);
        progressBar = findViewById(R.id.preview_progressbar);
        // The spinner runs from load until onPrepared, onError, a touch pause or onRestart hides
        // it; buffering events show it again.
        progressBar.setIndeterminate(true);
        videoView = findViewById(R.id.preview_video_view);
        videoView.requestFocus();
        videoView.setVideoURI(videoUri);
        // The timestamp and first report happen right as the uri is set, so DURATION measures time
        // from this point until the player is prepared.
        startTime = VideoMonitorEvent.getTimeStamp();
        monitorEvent.addExtra("uri", videoUri.toString());
        MonitorEventUtil.fillMonitorEvent(null, monitorEvent);
        NetworkMonitor2.getInstance().report(monitorEvent);
        if (showBottom) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        checkImage = findViewById(R.id.video_check);
        if (multiSelectable) {
            checkImage.setVisibility(View.VISIBLE);
            checkImage.setSelected(selected);
        } else {
            checkImage.setVisibility(View.GONE);
        }
        initListener();
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageBtn.setVisibility(View.GONE);
                if (!videoView.isPlaying()) {
                    // Resumes from the offset saved by the touch pause or onPause, or from 0 after
                    // completion.
                    videoView.seekTo(position);
                    videoView.start();
                }
            }
        });
        // Returns the opposite of the incoming selection together with the same url. For example,
        // opening with is_multi_selected=true gives is_selected=false.
        checkImage.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("is_selected", !selected);
            intent.putExtra("video_url", getIntent().getStringExtra("video_url"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        reselectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        useThisVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK carries no data; the caller already knows which url it passed in.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only a press during playback pauses and saves the offset; returning
                        // false leaves the event unconsumed for VideoView.
                        if (videoView.isPlaying()) {
                            position = videoView.getCurrentPosition();
                            videoView.pause();
                            startImageBtn.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                monitorEvent.setPi_type("VIDEOUPLOADERROR");
                monitorEvent.addExtra("PLAYERROR", extra);
                NetworkMonitor2.getInstance().report(monitorEvent);
                progressBar.setVisibility(View.GONE);
                ToastUtils.show(VideoPreviewActivity.this, getString(R.string.video_manage_preview_load_fail));
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                monitorEvent.setPi_type("VIDEOPLAYSUCCESS");
                long currentTime = VideoMonitorEvent.getTimeStamp();
                monitorEvent.addExtra("DURATION", currentTime - startTime);
                NetworkMonitor2.getInstance().report(monitorEvent);
                progressBar.setVisibility(View.GONE);
                // 是否自动播放
                if (autoPlaying) {
                    videoView.start();
                } else {
                    videoView.pause();
                    startImageBtn.setVisibility(View.VISIBLE);
                }
                // A fresh open seeks to 10; a re-prepare after the offset was saved returns to
                // that offset.
                if (position == 0)
                    videoView.seekTo(10);
                else {
                    videoView.seekTo(position);
                }
                // The background is cleared 300 ms after preparation, through a Handler on the
                // thread that runs onPrepared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.setBackground(null);
                    }
                }, 300);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resetting the offset makes the next start press play from the beginning.
                position = 0;
                videoView.pause();
                startImageBtn.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Buffering info is ignored while paused, so the spinner toggles only during
                // playback.
                if (!videoView.isPlaying()) {
                    return false;
                }
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        progressBar.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // views are only set up when a video url was given
        if (startImageBtn != null) {
            // After returning from the background, playback waits for the start button rather than
            // resuming on its own.
            startImageBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pause first, then record the offset that the start button and onPrepared seek back
            // to. A finished or touch-paused video keeps the offset it already has.
            boolean wasPlaying = videoView.isPlaying();
            // Pause comes after the playing check because isPlaying would report false once
            // paused.
            videoView.pause();
            if (wasPlaying) {
                position = videoView.getCurrentPosition();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
