/*
 * Full-screen screen that previews one video from a URL passed in its launch intent, and can offer
 * buttons to accept or reject it. buildIntent packs the URL and a show-bottom flag. onCreate reads
 * them back, and initView binds the views, starts loading the VideoView and reports a monitoring
 * event, then hands off to initListener for all callbacks. Playback never starts by itself: once
 * prepared, the player is held paused with the play button shown. The shared currentPosition field
 * carries the resume point between the touch, play, prepared, completion and onPause handlers.
 * Each method first lets PatchProxy redirect the call and skips its own body when it does.
 */
package com.sankuai.merchant.media.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.MonitorHelper;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.MonitorManager;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.media.video.datacollect.VideoMonitorEvent;

public class VideoPreviewActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys. buildIntent writes them and onCreate reads them, so both sides must use
     * the same constants.
     */
    private static final String SHOW_BOTTOM = "show_bottom";
    private static final String KEY_VIDEO_URL = "video_url";
    private static final String BASE_SCHEME = "merchant";
    private static final String HOST = "merchant.example";
    private static final String PATH = "/media/preview";
    private static final Uri BASE_URI;
    private Uri mUri;
    private VideoView mVideoView;
    private ImageView mStartVideoPlay;
    private ImageView mBack;
    private TextView mReSelect;
    private TextView mUseVideo;
    private FrameLayout mBottomLayout;
    private ProgressBar mProgressBar;
    /**
     * Taken from the show_bottom extra; it decides whether the accept/reselect bar is visible.
     */
    private boolean isShowBottom;
    /**
     * Resume point in milliseconds. The touch handler and onPause save it, the play button and
     * onPrepared seek to it, and completion resets it to 0. A value of 0 is treated as a fresh
     * start, which onPrepared turns into a 10 ms seek.
     */
    private int currentPosition = 0;
    /**
     * Stamp taken right after setVideoURI. onPrepared subtracts it to report how long preparing
     * took.
     */
    private long startPrepareTime;
    /**
     * A single event object reused for every report. Its type is switched between VIDEOPLAY and
     * VIDEOUPLOADERROR before the later reports.
     */
    private VideoMonitorEvent videoMonitorEvent;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "520e3968340eb1e73f5c9b75ff5920c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "520e3968340eb1e73f5c9b75ff5920c1", new Class[0], Void.TYPE);
            BASE_URI = null;
        } else {
            BASE_URI = new Uri.Builder().scheme("merchant").authority(HOST).path(PATH).build();
        }
    }

    public VideoPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "444654a5b85beb6ebe8c500025b5b50c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "444654a5b85beb6ebe8c500025b5b50c", new Class[0], Void.TYPE);
        } else {
            // Created with type VIDEOPLAY, which is the type the first report in initView goes out
            // with.
            this.videoMonitorEvent = new VideoMonitorEvent("VIDEOPLAY");
        }
    }

    public static Intent buildIntent(String previewUrl) {
        // Shorthand for a preview without the bottom bar. Like the two-argument form, it returns
        // null for a null or empty URL.
        return PatchProxy.isSupport(new Object[]{previewUrl}, null, changeQuickRedirect, true, "60aa2d8897c149264a80032c771f9dbf", 4611686018427387904L, new Class[]{String.class}, Intent.class) ? (Intent) PatchProxy.accessDispatch(new Object[]{previewUrl}, null, changeQuickRedirect, true, "60aa2d8897c149264a80032c771f9dbf", new Class[]{String.class}, Intent.class) : buildIntent(previewUrl, false);
    }

    public static Intent buildIntent(String previewUrl, boolean isShowBottom) {
        if (PatchProxy.isSupport(new Object[]{previewUrl, new Byte(isShowBottom ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9e7f5772bc13df233aaf339ba4be3c2e", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{previewUrl, new Byte(isShowBottom ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9e7f5772bc13df233aaf339ba4be3c2e", new Class[]{String.class, Boolean.TYPE}, Intent.class);
        }
        // TextUtils.isEmpty covers both null and "". Either one yields null instead of an intent,
        // so callers must check the result before starting an activity with it.
        if (TextUtils.isEmpty(previewUrl)) {
            return null;
        }
        // No component is set. The intent is resolved by matching action VIEW, category DEFAULT
        // and the BASE_URI data against intent filters, while the real video URL travels only in
        // the extra.
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setAction("android.intent.action.VIEW");
        intent.setData(BASE_URI);
        intent.putExtra(KEY_VIDEO_URL, previewUrl);
        intent.putExtra(SHOW_BOTTOM, isShowBottom);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "32cbc8de242cadf4cbb526df1faab712", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "32cbc8de242cadf4cbb526df1faab712", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Window and status-bar settings are applied before super.onCreate. From Lollipop on, the
        // translucent flag is cleared and the status bar colour is set to 0, which is fully
        // transparent in ARGB. On KitKat the translucent flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0);
            window.getDecorView().setSystemUiVisibility(1280);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        Intent intent = getIntent();
        String uriString = intent.getStringExtra(KEY_VIDEO_URL);
        // A missing URL returns before initView runs, so every view field stays null. This is the
        // case the null checks in onRestart and onPause cover.
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        this.isShowBottom = intent.getBooleanExtra(SHOW_BOTTOM, false);
        // Uri.parse does not validate the string, so a malformed URL only shows up once the
        // VideoView tries to load it.
        this.mUri = Uri.parse(uriString);
        initView();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.video_manager_preview_activity_layout;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab2440e12fb4823181599c87a122c7b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab2440e12fb4823181599c87a122c7b9", new Class[0], Void.TYPE);
            return;
        }
        this.mBack = (ImageView) findViewById(R.id.video_back);
        this.mStartVideoPlay = (ImageView) findViewById(R.id.start_image_btn);
        // The play button stays hidden until the player reports it is prepared.
        this.mStartVideoPlay.setVisibility(View.GONE);
        this.mBottomLayout = (FrameLayout) findViewById(R.id.video_view_bottom_layout);
        this.mReSelect = (TextView) findViewById(R.id.reselect_btn);
        this.mUseVideo = (TextView) findViewById(R.id.use_this_video);
        this.mProgressBar = (ProgressBar) findViewById(R.id.preview_progressbar);
        // The spinner is hidden on prepare, on error, on a pausing touch and on restart. It is
        // shown again only when buffering starts during playback.
        this.mProgressBar.setIndeterminate(true);
        this.mVideoView = (VideoView) findViewById(R.id.preview_video_view);
        this.mVideoView.requestFocus();
        // Loading runs asynchronously. Its outcome arrives through the prepared, error and info
        // callbacks that initListener registers.
        this.mVideoView.setVideoURI(this.mUri);
        // The stamp is taken right after loading starts, so the DURATION extra in onPrepared
        // covers the preparing time. For example, a stamp of 1000 here and 1850 at prepare reports
        // 850.
        this.startPrepareTime = VideoMonitorEvent.getTimeStamp();
        this.videoMonitorEvent.addExtra("uri", this.mUri.toString());
        MonitorHelper.prepare(null, this.videoMonitorEvent);
        // First report of the shared event, carrying the uri extra and the VIDEOPLAY type set in
        // the constructor.
        MonitorManager.getInstance().report(this.videoMonitorEvent);
        if (this.isShowBottom) {
            this.mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            this.mBottomLayout.setVisibility(View.GONE);
        }
        // Listeners are attached only after every view field is bound, since their handlers use
        // those fields.
        initListener();
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b3cabcfbc2a384a77c3ff18089a71df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b3cabcfbc2a384a77c3ff18089a71df", new Class[0], Void.TYPE);
            return;
        }
        this.mBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2a4ef82187f90a01b6e7a0af9c52c7f2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2a4ef82187f90a01b6e7a0af9c52c7f2", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Finishes without calling setResult, so the launching activity receives the
                    // default RESULT_CANCELED.
                    VideoPreviewActivity.this.finish();
                }
            }
        });
        this.mStartVideoPlay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bf8ea68b3a6cc855a1a08d487ed1c1f9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bf8ea68b3a6cc855a1a08d487ed1c1f9", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Resumes from the saved point. After a touch pause at 4200 ms, currentPosition is
                // 4200 and playback continues there. After completion it is 0 and playback starts
                // from the beginning. The seek and start are skipped if the video is already
                // running.
                VideoPreviewActivity.this.mStartVideoPlay.setVisibility(View.GONE);
                if (!VideoPreviewActivity.this.mVideoView.isPlaying()) {
                    VideoPreviewActivity.this.mVideoView.seekTo(VideoPreviewActivity.this.currentPosition);
                    VideoPreviewActivity.this.mVideoView.start();
                }
            }
        });
        this.mReSelect.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cd0ccc7575aa4c462e8425c4c4d6bd64", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cd0ccc7575aa4c462e8425c4c4d6bd64", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Reselect returns RESULT_CANCELED and use-video returns RESULT_OK. Neither
                // attaches a data intent, so the result code is the only signal.
                VideoPreviewActivity.this.setResult(Activity.RESULT_CANCELED);
                VideoPreviewActivity.this.finish();
            }
        });
        this.mUseVideo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "df0c0b83105a83e4747e50c3be672dbd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "df0c0b83105a83e4747e50c3be672dbd", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                VideoPreviewActivity.this.setResult(Activity.RESULT_OK);
                VideoPreviewActivity.this.finish();
            }
        });
        this.mVideoView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "0b0f2f39b48016940f9c915450a466ce", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "0b0f2f39b48016940f9c915450a466ce", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                }
                // Only a press during playback pauses it. Returning false
                // leaves the event to the view.
                if (event.getAction() == MotionEvent.ACTION_DOWN && VideoPreviewActivity.this.mVideoView.isPlaying()) {
                    // The position is read before pause so the play button can seek back to
                    // exactly this point.
                    VideoPreviewActivity.this.currentPosition = VideoPreviewActivity.this.mVideoView.getCurrentPosition();
                    VideoPreviewActivity.this.mVideoView.pause();
                    VideoPreviewActivity.this.mStartVideoPlay.setVisibility(View.VISIBLE);
                    VideoPreviewActivity.this.mProgressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });
        this.mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "1cf99ae1608d6f777a325c8345016adb", 4611686018427387904L, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "1cf99ae1608d6f777a325c8345016adb", new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
                }
                // The shared event's type is switched to VIDEOUPLOADERROR and the player's extra
                // code is added. The type stays switched until onPrepared sets VIDEOPLAY again.
                VideoPreviewActivity.this.videoMonitorEvent.setPi_type("VIDEOUPLOADERROR");
                VideoPreviewActivity.this.videoMonitorEvent.addExtra("PLAYERROR", extra);
                MonitorManager.getInstance().report(VideoPreviewActivity.this.videoMonitorEvent);
                VideoPreviewActivity.this.mProgressBar.setVisibility(View.GONE);
                ToastUtils2.show(VideoPreviewActivity.this, VideoPreviewActivity.this.getString(R.string.video_manage_preview_load_fail));
                // Returning true marks the error as handled. MediaPlayer then does not go on to
                // call the completion listener, and VideoView shows no error dialog of its own.
                return true;
            }
        });
        this.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, "fecda3dde4a1eeb200e894fc8633e5b1", 4611686018427387904L, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, "fecda3dde4a1eeb200e894fc8633e5b1", new Class[]{MediaPlayer.class}, Void.TYPE);
                    return;
                }
                VideoPreviewActivity.this.videoMonitorEvent.setPi_type("VIDEOPLAY");
                // Second report: the type is set back to VIDEOPLAY and DURATION is now minus
                // startPrepareTime.
                VideoPreviewActivity.this.videoMonitorEvent.addExtra("DURATION", VideoMonitorEvent.getTimeStamp() - VideoPreviewActivity.this.startPrepareTime);
                MonitorManager.getInstance().report(VideoPreviewActivity.this.videoMonitorEvent);
                VideoPreviewActivity.this.mProgressBar.setVisibility(View.GONE);
                // Playback is held paused with the play button shown, so it only starts when the
                // user taps.
                VideoPreviewActivity.this.mVideoView.pause();
                VideoPreviewActivity.this.mStartVideoPlay.setVisibility(View.VISIBLE);
                // A zero position (first load, or after completion) seeks to 10 ms instead of 0.
                // Any saved position, such as 4200 ms recorded before the player prepared again,
                // is restored instead.
                if (VideoPreviewActivity.this.currentPosition == 0) {
                    VideoPreviewActivity.this.mVideoView.seekTo(10);
                } else {
                    VideoPreviewActivity.this.mVideoView.seekTo(VideoPreviewActivity.this.currentPosition);
                }
                // Clears the VideoView background 300 ms after preparing. Handler() binds to the
                // looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81cf84c0b179de34185c6f7aac1fdb2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81cf84c0b179de34185c6f7aac1fdb2f", new Class[0], Void.TYPE);
                        } else {
                            VideoPreviewActivity.this.mVideoView.setBackground(null);
                        }
                    }
                }, 300L);
            }
        });
        this.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, "27cbcc61f1df642f8995245e93704cac", 4611686018427387904L, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, "27cbcc61f1df642f8995245e93704cac", new Class[]{MediaPlayer.class}, Void.TYPE);
                    return;
                }
                // Resetting to 0 makes the next play tap start from the beginning, and a later
                // prepare seek to 10 ms.
                VideoPreviewActivity.this.currentPosition = 0;
                VideoPreviewActivity.this.mVideoView.pause();
                VideoPreviewActivity.this.mStartVideoPlay.setVisibility(View.VISIBLE);
            }
        });
        // VideoView.setOnInfoListener exists only from API 17, so older devices get no buffering
        // spinner updates.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            this.mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "5f63f034420dc5f59cf2799ce418fae9", 4611686018427387904L, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "5f63f034420dc5f59cf2799ce418fae9", new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
                    }
                    // Info events that arrive while the video is paused or stopped are ignored,
                    // leaving the spinner as it is. Every branch returns false, so the event is
                    // never consumed.
                    if (!VideoPreviewActivity.this.mVideoView.isPlaying()) {
                        return false;
                    }
                    // 701/702: buffering started / ended
                    switch (what) {
                        case 701:
                            VideoPreviewActivity.this.mProgressBar.setVisibility(View.VISIBLE);
                            return false;
                        case 702:
                            VideoPreviewActivity.this.mProgressBar.setVisibility(View.GONE);
                            return false;
                        default:
                            return false;
                    }
                }
            });
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb80e5d14e882325ed3a3f4bf6a6ea7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb80e5d14e882325ed3a3f4bf6a6ea7b", new Class[0], Void.TYPE);
            return;
        }
        super.onRestart();
        // mStartVideoPlay is null when onCreate returned early for a missing URL. Otherwise the
        // play button is shown and the spinner hidden, so a tap resumes from the point onPause
        // saved.
        if (this.mStartVideoPlay != null) {
            this.mStartVideoPlay.setVisibility(View.VISIBLE);
            this.mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c897d3efbcf9e15bd607e674f196efa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c897d3efbcf9e15bd607e674f196efa", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (this.mVideoView != null) {
            // isPlaying is read before pause, which would make it false. Only a running video
            // updates currentPosition, so a point saved earlier by a touch pause is kept.
            boolean wasPlaying = this.mVideoView.isPlaying();
            this.mVideoView.pause();
            if (wasPlaying) {
                this.currentPosition = this.mVideoView.getCurrentPosition();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1ab7f03d1d24344650b617e02b66808", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1ab7f03d1d24344650b617e02b66808", new Class[0], Void.TYPE);
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
