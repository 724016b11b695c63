/*
 * Plays an audio file whose URL arrives in the launching Intent, showing a cover image, a
 * background derived from that image, a play/pause button, elapsed and total times, and a seek bar
 * with a buffering indicator. onCreate reads the extras, binds the views, wires the MediaPlayer
 * and button listeners, then simulates a tap so the first click branch resets the player, sets the
 * source and prepares it asynchronously. The three flags isPrepared, isReady and isCompleted are
 * shared by the click handler and the player callbacks to decide whether a tap loads, starts or
 * pauses. progressRunnable runs on the main-thread handler and moves the seek bar once a second
 * until playback completes.
 */
package com.sankuai.merchant.platform.fast.media.audio;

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

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;

import com.sankuai.common.utils.BitmapUtils;
import unnamed.BitmapCallback7;
import unnamed.ImageLoader5;
import unnamed.LogUtils;

public class AudioPlayerActivity extends BaseActivity {
    public static final Uri audioPlayUri = new Uri.Builder().scheme("merchant").authority("e.meituan.com").path("/audio_play").build();

    public ImageView backgroundImage;
    public ImageView coverImage;
    public ImageView playButton;
    public TextView descriptionView;
    public TextView endTimeView;
    public TextView startTimeView;
    public SeekBar progressBar;

    public String audioUrl;
    public String imageUrl;
    public String description;

    public MediaPlayer mediaPlayer;

    /**
     * isPrepared: a source was set and preparation requested; isReady: onPrepared has run, so
     * start, pause and stop are allowed; isCompleted: playback reached the end and the progress
     * polling has stopped.
     */
    public boolean isPrepared = false;
    public boolean isReady = false;
    public boolean isCompleted = false;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every 1000 ms while playing; once isCompleted is set, it zeroes the bar and
     * time text and does not repost, which ends the polling chain.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) return;
            if (isCompleted) {
                progressBar.setProgress(0);
                startTimeView.setText(formatDuration(0));
            } else {
                progressBar.setProgress(mediaPlayer.getCurrentPosition());
                startTimeView.setText(formatDuration(mediaPlayer.getCurrentPosition()));
                handler.postDelayed(progressRunnable, 1000);
            }
        }
    };

    /**
     * Turns milliseconds into "mm:ss", padding each part to two digits, e.g. 75000 gives minutes 1
     * and seconds (75000 - 60000) / 1000 = 15, so "01:15"; minutes are not capped at 59, so
     * 3725000 gives "62:05".
     */
    private String formatDuration(int duration) {
        int minutes = duration / 1000 / 60;
        int seconds = (duration - minutes * 1000 * 60) / 1000;
        String minutesStr;
        if (minutes < 10) {
            minutesStr = "0" + minutes;
        } else {
            minutesStr = "" + minutes;
        }
        String secondsStr;
        if (seconds < 10) {
            secondsStr = "0" + seconds;
        } else {
            secondsStr = "" + seconds;
        }
        return minutesStr + ":" + secondsStr;
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        String audioUrl = intent.getStringExtra("audio_url");
        String imageUrl = intent.getStringExtra("img_url");
        String description = intent.getStringExtra("describe");
        // An empty or missing audio URL closes the screen; image URL and description may be null.
        if (TextUtils.isEmpty(audioUrl)) {
            finish();
            return;
        }
        this.audioUrl = audioUrl;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    private void setupPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Divides before multiplying, so a 125050 ms track at 40 percent buffered gives
                // 1250 * 40 = 50000 ms of secondary progress.
                int progress = mediaPlayer.getDuration() / 100 * percent;
                progressBar.setSecondaryProgress(progress);
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The bar's max is the duration in milliseconds, so its progress values are
                // positions that seekTo accepts directly.
                progressBar.setMax(mediaPlayer.getDuration());
                endTimeView.setText(formatDuration(mediaPlayer.getDuration()));
                isReady = true;
                // Playback starts as soon as preparation ends, without another tap.
                mp.start();
                isCompleted = false;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Lets the next tap load the audio again.
                isPrepared = false;
                isReady = false;
                isCompleted = false;
                handler.removeCallbacks(progressRunnable);
                playButton.setImageResource(R.mipmap.platform_icon_play);
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The polling is not cancelled here; progressRunnable sees this flag on its next
                // run and stops itself.
                isCompleted = true;
                playButton.setImageResource(R.mipmap.platform_icon_play);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer == null) return;
                try {
                    if (isPrepared) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playButton.setImageResource(R.mipmap.platform_icon_play);
                        } else if (isReady) {
                            mediaPlayer.start();
                            playButton.setImageResource(R.mipmap.platform_icon_pause);
                            // After completion the polling chain has ended, so it is restarted;
                            // removing pending callbacks first keeps two chains from running at
                            // once.
                            if (isCompleted) {
                                handler.removeCallbacks(progressRunnable);
                                handler.postDelayed(progressRunnable, 1000);
                                isCompleted = false;
                            }
                        }
                    } else {
                        isReady = false;
                        // reset returns the player to the idle state, the only state in which
                        // setDataSource is allowed.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(audioUrl);
                        mediaPlayer.prepareAsync();
                        // This flag means a source was set and preparation requested, not that
                        // onPrepared has run (isReady tells that); later taps take the play/pause
                        // branch instead of resetting again, until a player error clears it.
                        isPrepared = true;
                        playButton.setImageResource(R.mipmap.platform_icon_pause);
                        handler.postDelayed(progressRunnable, 1000);
                    }
                } catch (Exception e) {
                    LogUtils.debug(e.getMessage());
                }
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the drag is released, giving one seek per gesture; the
                // progress is already in milliseconds.
                int progress = seekBar.getProgress();
                mediaPlayer.seekTo(progress);
            }
        });
    }

    private void initView() {
        backgroundImage = (ImageView) findViewById(R.id.view_bg);
        coverImage = (ImageView) findViewById(R.id.iv_icove);
        playButton = (ImageView) findViewById(R.id.iv_play);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        progressBar = (SeekBar) findViewById(R.id.pb_progress);
        getToolbar().setTitleText("音频播放");
        descriptionView.setText(description);
        // The same image is loaded twice: once cropped into the cover view and once as a bitmap
        // from which the background is built; a failed load leaves the background unchanged.
        ImageLoader5.getInstance().load(imageUrl)
                .centerCrop()
                .into(coverImage);
        ImageLoader5.getInstance().load(imageUrl)
                .callback(new BitmapCallback7() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        backgroundImage.setImageBitmap(BitmapUtils.createBackgroundBitmap(backgroundImage, bitmap));
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.platform_activity_audio_player;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the description must be read before initView shows it, and the views must
        // exist before setupPlayer attaches listeners to them.
        loadIntentData();
        initView();
        setupPlayer();
        // With isPrepared still false, this click takes the loading branch and starts playback
        // without user input.
        playButton.performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // stop() is only valid once the audio is ready; an idle or failed player is just
            // released.
            if (isReady) mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes the click handler and progressRunnable return early if they
            // run afterward.
            mediaPlayer = null;
        }
        // Passing null removes every pending callback and message, including any queued
        // progressRunnable.
        handler.removeCallbacksAndMessages(null);
    }
}
