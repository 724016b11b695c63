/*
 * Plays one remote audio file on a full-screen page with a play/pause button, a seek bar, elapsed
 * and total time labels, a description, and a cover image that also feeds a generated background.
 * Callers build the launch intent with buildIntent, which carries the audio, cover and description
 * strings as extras. onCreate reads them, binds views, wires the MediaPlayer listeners and then
 * simulates a tap, so loading starts at once. Three flags shared by the listeners track whether a
 * load was requested, whether the player is ready and whether playback finished. A main-thread
 * handler reposts a one-second ticker that refreshes progress until completion.
 */
package com.sankuai.merchant.media.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.BitmapUtils;
import com.sankuai.merchant.R;
import com.sankuai.merchant.annotation.ActivityUrl;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader;
import com.sankuai.merchant.platform.base.imageloader.callback.ImageLoadCallback;

@ActivityUrl
public class AudioPlayerActivity extends BaseActivity {

    /**
     * Static hook handed to the PatchProxy checks in the outer class's methods. The anonymous
     * classes below that run such checks declare their own field of the same name, which shadows
     * this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mAudioUrl;
    private String mCoverUrl;
    private String mDesStr;

    private ImageView viewBg;
    private ImageView mCover;
    private ImageView mPlayOrPause;
    private TextView tvEndTime;
    private TextView tvStartTime;
    private TextView tvDes;
    private SeekBar mSeekBar;

    private MediaPlayer mediaPlayer;

    /**
     * Set once a load request has gone through and cleared by the error listener; it decides
     * whether a tap loads the audio or only toggles playback.
     */
    private boolean isStart = false;
    /**
     * Set by the completion listener and cleared when playback restarts. While it is set, the
     * ticker shows 00:00 and stops reposting itself.
     */
    private boolean isComplete = false;
    /**
     * True only between onPrepared and the next reset or error; start() and stop() are called only
     * while it holds, since MediaPlayer rejects them before preparation.
     */
    private boolean isPrepared = false;

    /**
     * Bound to the main looper so the ticker runs on the UI thread and may touch views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private static final String HOST = "app.example";
    private static final String BASE_SCHEME = "merchant";
    private static Uri BASE_URI;
    private static final String PATH = "/audio_play";
    private static final String INTENT_PARAMS_URL = "audio_url";
    private static final String INTENT_PARAMS_IMAGE = "img_url";
    private static final String INTENT_PARAMS_DES = "describe";

    static {
        // When PatchProxy reports support, the call is dispatched through it and the local body is
        // skipped; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "c032b813dad5e3199efb1b4ad1b9125f", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "c032b813dad5e3199efb1b4ad1b9125f", new Class[0], Void.TYPE);
        } else {
            BASE_URI = new Uri.Builder().scheme(BASE_SCHEME).authority(HOST).path(PATH).build();
        }
    }

    /**
     * Builds an implicit VIEW intent with no component set, so the system resolves it by action,
     * category and data URI rather than by class name. Returns null when url is null or empty, so
     * callers must check before starting it. coverUrl and description may be null and are passed
     * on as they are.
     */
    public static Intent buildIntent(String url, String coverUrl, String description) {
        if (PatchProxy.isSupport(new Object[]{url, coverUrl, description},
                null, changeQuickRedirect, true, "83459eadbfeea12fa0d6f0b49d2131e7",
                4611686018427387904L, new Class[]{String.class, String.class, String.class},
                Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{url, coverUrl, description},
                    null, changeQuickRedirect, true, "83459eadbfeea12fa0d6f0b49d2131e7",
                    new Class[]{String.class, String.class, String.class}, Intent.class);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(BASE_URI);
        intent.putExtra(INTENT_PARAMS_URL, url);
        intent.putExtra(INTENT_PARAMS_IMAGE, coverUrl);
        intent.putExtra(INTENT_PARAMS_DES, description);
        return intent;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.platform_activity_audio_player;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, "ee5f49777f1c1973de5284184450bf7e",
                4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this,
                    changeQuickRedirect, false, "ee5f49777f1c1973de5284184450bf7e",
                    new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // Order matters. initData fills the strings that initView displays, and initView binds
            // the views that initEvent attaches listeners to. The click listener must exist before
            // performClick fires it.
            super.onCreate(savedInstanceState);
            initData();
            initView();
            initEvent();
            // Simulated tap: with isStart still false, it runs the load branch of the click
            // listener, so playback begins without user input.
            mPlayOrPause.performClick();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, "0f3dada030eb44008520d20957aa7805", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0f3dada030eb44008520d20957aa7805", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            if (mediaPlayer != null) {
                // stop() is only valid once the audio is ready; an idle or failed player is just
                // released.
                if (isPrepared) mediaPlayer.stop();
                mediaPlayer.release();
                // Clearing the field makes the ticker and the click listener skip their work if
                // they still run.
                mediaPlayer = null;
            }
            // Drops every pending ticker post so no update fires after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private String formatTime(int time) {
        if (PatchProxy.isSupport(new Object[]{new Integer(time)}, this,
                changeQuickRedirect, false, "94a103c5e7ee9e3a90b9e2349a863fe1",
                4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(time)}, this,
                    changeQuickRedirect, false, "94a103c5e7ee9e3a90b9e2349a863fe1",
                    new Class[]{Integer.TYPE}, String.class);
        }
        // Time is in milliseconds. Example: 125000 gives minute 2 and second (125000 - 120000) /
        // 1000 = 5, formatted as 02:05.
        int minute = time / 1000 / 60;
        int second = (time - minute * 1000 * 60) / 1000;
        String timeStr = "";
        // Only values below 10 get a leading zero and minutes are not capped, so 6000000 ms prints
        // 100:00.
        if (minute < 10) {
            timeStr += "0";
        }
        timeStr += minute;
        timeStr += ":";
        if (second < 10) {
            timeStr += "0";
        }
        timeStr += second;
        return timeStr;
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "41be0c6c3b47c4fb9674cc5a9518df08", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "41be0c6c3b47c4fb9674cc5a9518df08", new Class[0], Void.TYPE);
        } else {
            Intent intent = getIntent();
            String audioUrl = intent.getStringExtra(INTENT_PARAMS_URL);
            String coverUrl = intent.getStringExtra(INTENT_PARAMS_IMAGE);
            String describe = intent.getStringExtra(INTENT_PARAMS_DES);

            // An empty or absent audio URL closes the screen, and the three string fields then
            // stay null.
            if (TextUtils.isEmpty(audioUrl)) {
                finish();
            } else {
                mAudioUrl = audioUrl;
                mCoverUrl = coverUrl;
                mDesStr = describe;
            }
        }
    }

    private void initEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, "c29147cc8bef566425daf3400253e79f", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "c29147cc8bef566425daf3400253e79f", new Class[0], Void.TYPE);
        } else {
            // The player starts in the Idle state; its data source is set later by the click
            // listener, not here.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBufferingUpdate(MediaPlayer player, int i) {
                    if (PatchProxy.isSupport(new Object[]{player, new Integer(i)}, this,
                            changeQuickRedirect, false, "ebaab3ad12b64e3c11039c0b2499e9fb",
                            4611686018427387904L, new Class[]{MediaPlayer.class, Integer.TYPE},
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{player, new Integer(i)},
                                this, changeQuickRedirect, false,
                                "ebaab3ad12b64e3c11039c0b2499e9fb", new Class[]{MediaPlayer.class, Integer.TYPE},
                                Void.TYPE);
                    } else {
                        // i is the buffered percentage. Example: a duration of 200000 ms and i =
                        // 50 give (200000 / 100) * 50 = 100000, half the seek bar's max. Dividing
                        // first keeps the product no larger than the duration.
                        int secondProgress = (mediaPlayer.getDuration() / 100) * i;
                        mSeekBar.setSecondaryProgress(secondProgress);
                    }
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(MediaPlayer player) {
                    if (PatchProxy.isSupport(new Object[]{player}, this,
                            changeQuickRedirect, false, "b7126932ee5df5f2d8f390469ce9bd89",
                            4611686018427387904L, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{player}, this,
                                changeQuickRedirect, false,
                                "b7126932ee5df5f2d8f390469ce9bd89", new Class[]{MediaPlayer.class},
                                Void.TYPE);
                    } else {
                        // The max is the duration in milliseconds, so seek bar progress and player
                        // positions share one unit and pass between them unchanged.
                        mSeekBar.setMax(mediaPlayer.getDuration());
                        tvEndTime.setText(formatTime(mediaPlayer.getDuration()));
                        isPrepared = true;
                        // Playback starts on its own once prepared; the icon already shows pause
                        // from the tap that requested loading.
                        player.start();
                        isComplete = false;
                    }
                }
            });

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    // Lets the next tap load the audio again.
                    isStart = false;
                    isPrepared = false;
                    isComplete = false;
                    // The ticker is stopped here and is posted again by the next load tap.
                    handler.removeCallbacks(runnable);
                    mPlayOrPause.setImageResource(R.mipmap.platform_icon_play);
                    return true;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer player) {
                    if (PatchProxy.isSupport(new Object[]{player}, this,
                            changeQuickRedirect, false, "d6807fed80b4bcd442f301d69e400cd7",
                            4611686018427387904L, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{player}, this,
                                changeQuickRedirect, false,
                                "d6807fed80b4bcd442f301d69e400cd7", new Class[]{MediaPlayer.class},
                                Void.TYPE);
                    } else {
                        // The ticker sees this on its next run, resets the display to 00:00 and
                        // stops. The player stays prepared, so a later tap's start() replays from
                        // the beginning.
                        isComplete = true;
                        mPlayOrPause.setImageResource(R.mipmap.platform_icon_play);
                    }
                }
            });

            mPlayOrPause.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this,
                            changeQuickRedirect, false, "4b3a9a142e03d106419f47ffd5739e58",
                            4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this,
                                changeQuickRedirect, false, "4b3a9a142e03d106419f47ffd5739e58",
                                new Class[]{View.class}, Void.TYPE);
                    } else {
                        if (mediaPlayer != null) {
                            try {
                                // isStart is false until a prepareAsync call succeeds, and again
                                // after a player error. Otherwise taps just toggle pause and resume.
                                if (isStart) {
                                    // Paused and completed playback both reach the next branch.
                                    // While still preparing (isPrepared false), a tap does
                                    // nothing.
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                        mPlayOrPause.setImageResource(R.mipmap.platform_icon_play);
                                    } else if (isPrepared) {
                                        mediaPlayer.start();
                                        mPlayOrPause.setImageResource(R.mipmap.platform_icon_pause);
                                        // After completion the ticker had stopped itself, so it is
                                        // restarted; removing it first keeps two copies from
                                        // running.
                                        if (isComplete) {
                                            handler.removeCallbacks(runnable);
                                            handler.postDelayed(runnable, 1000);
                                            isComplete = false;
                                        }
                                    }
                                } else {
                                    // reset() returns the player to Idle, which setDataSource
                                    // requires, whether the player was fresh or left in an error
                                    // state.
                                    isPrepared = false;
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(mAudioUrl);
                                    mediaPlayer.prepareAsync();
                                    // Set only after setDataSource and prepareAsync return. If
                                    // either throws, the catch leaves isStart false so the next
                                    // tap tries again.
                                    isStart = true;
                                    mPlayOrPause.setImageResource(R.mipmap.platform_icon_pause);
                                    // The ticker begins during preparation and reads the current
                                    // position every second from then on.
                                    handler.postDelayed(runnable, 1000);
                                }
                            } catch (Exception e) {
                                // Failures are only reported and logged; state and icon stay as
                                // they were when the exception was thrown.
                                ExceptionReporter.getInstance().report(e);
                                LogUtil.log(e.getMessage());
                            }
                        }
                    }
                }
            });

            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (PatchProxy.isSupport(new Object[]{seekBar}, this,
                            changeQuickRedirect, false, "d42023b9bbba09f38f66464434c7179a",
                            4611686018427387904L, new Class[]{SeekBar.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{seekBar}, this,
                                changeQuickRedirect, false,
                                "d42023b9bbba09f38f66464434c7179a", new Class[]{SeekBar.class},
                                Void.TYPE);
                    } else {
                        // Progress is already in milliseconds (see onPrepared), so it goes to
                        // seekTo directly. Seeking only on release avoids one seek per drag step.
                        int progress = seekBar.getProgress();
                        mediaPlayer.seekTo(progress);
                    }
                }
            });
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "92abd3be80e9dfc03f5892614534e2c1", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "92abd3be80e9dfc03f5892614534e2c1", new Class[0], Void.TYPE);
        } else {
            viewBg = findViewById(R.id.view_bg);
            mCover = findViewById(R.id.iv_icove);
            mPlayOrPause = findViewById(R.id.iv_play);
            tvDes = findViewById(R.id.tv_description);
            tvEndTime = findViewById(R.id.tv_end_time);
            tvStartTime = findViewById(R.id.tv_start_time);
            mSeekBar = findViewById(R.id.pb_progress);
            getToolbar().setTitleText("音频播放");
            tvDes.setText(mDesStr);
            // The cover is loaded twice: once with transform() straight into the cover view, and
            // once as a raw bitmap for the background.
            ImageLoader.getInstance().load(mCoverUrl).transform().into(mCover);
            ImageLoader.getInstance().load(mCoverUrl)
                    .into(new ImageLoadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadFailed() {
                        }

                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if (PatchProxy.isSupport(new Object[]{bitmap}, this,
                                    changeQuickRedirect, false, "e56475d140e11c84e6e59db4f2697aa6",
                                    4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{bitmap}, this,
                                        changeQuickRedirect, false,
                                        "e56475d140e11c84e6e59db4f2697aa6", new Class[]{Bitmap.class},
                                        Void.TYPE);
                            } else {
                                // The background is derived from the cover bitmap by BitmapUtils;
                                // if loading fails, onLoadFailed leaves the background untouched.
                                Bitmap skewpaper = BitmapUtils.createBackgroundBitmap(viewBg, bitmap);
                                viewBg.setImageBitmap(skewpaper);
                            }
                        }
                    });
        }
    }

    // Refreshes the progress bar and elapsed time every second until playback completes.
    private Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this,
                    changeQuickRedirect, false, "08adda383d22cfc7635e5233fe169d07",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, "08adda383d22cfc7635e5233fe169d07", new Class[0], Void.TYPE);
            } else {
                // A null player means onDestroy has run, so the ticker ends without reposting.
                if (mediaPlayer != null) {
                    // On completion the display is reset once and no repost is made, which ends
                    // the loop until a tap restarts it.
                    if (isComplete) {
                        mSeekBar.setProgress(0);
                        tvStartTime.setText(formatTime(0));
                    } else {
                        // Example: a position of 65000 ms sets progress 65000 and shows 01:05,
                        // then the ticker reposts itself for one second later.
                        mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                        tvStartTime.setText(formatTime(mediaPlayer.getCurrentPosition()));
                        handler.postDelayed(runnable, 1000);
                    }
                }
            }
        }
    };
}
