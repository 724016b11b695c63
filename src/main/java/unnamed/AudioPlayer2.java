package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.ditto.base.platform.player.audio.track.IDttAudioPlayerEventListener;

/**
 * The audio player of the ditto bridge (AudioPlayerWrapper names its calls), on Android's
 * MediaPlayer: a track is prepared when set, plays, pauses, seeks and loops, and its state and
 * progress go to the event listener.
 */
public final class AudioPlayer2 {

    /** Progress is reported this often while playing, in milliseconds. */
    private static final long PROGRESS_INTERVAL = 250;
    /** The error code reported when a track can't be loaded or played. */
    private static final int ERROR_PLAY = -1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private AudioTrack2 track;
    private IDttAudioPlayerEventListener listener;
    private boolean prepared;
    private boolean playWhenPrepared;
    private int seekWhenPrepared = -1;
    private boolean looping;
    private boolean muted;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onPlayProgressChange(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayer2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The position in the track, in milliseconds; 0 before it is prepared. */
    public int c() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** The track set last. */
    public AudioTrack2 d() {
        return track;
    }

    public boolean e() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Plays; a track still loading starts once prepared. */
    public void f() {
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        if (listener != null) {
            listener.onPlayPlaying();
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    public void g() {
        playWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTick);
            if (listener != null) {
                listener.onPlayPaused();
            }
        }
    }

    /** Stops and goes back to the start of the track. */
    public void h() {
        playWhenPrepared = false;
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(0);
            if (listener != null) {
                listener.onPlayIdle();
            }
        }
    }

    /** Goes on playing where it was paused. */
    public void i() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            f();
        }
    }

    /** Seeks to the position in milliseconds (once prepared, if still loading). */
    public void j(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        } else {
            seekWhenPrepared = position;
        }
    }

    /** Loads the track; the previous one is dropped. */
    public void k(AudioTrack2 newTrack) {
        release();
        this.track = newTrack;
        if (newTrack == null || newTrack.getPath() == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setLooping(looping);
        applyVolume();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (listener != null) {
                    listener.onPlayPrepared();
                }
                if (seekWhenPrepared >= 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = -1;
                }
                if (playWhenPrepared) {
                    playWhenPrepared = false;
                    f();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTick);
                if (listener != null) {
                    listener.onPlayCompleted();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTick);
                if (listener != null) {
                    listener.onPlayError(ERROR_PLAY, "play error: " + what + "," + extra);
                }
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && listener != null) {
                    if (mp.isPlaying()) {
                        listener.onPlayBufferingWhenPlaying();
                    } else {
                        listener.onPlayBufferingWhenPaused();
                    }
                }
                return false;
            }
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(newTrack.getPath()));
            if (listener != null) {
                listener.onPlayPreparing();
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onPlayError(ERROR_PLAY, "can't load " + newTrack.getPath() + ": " + e.getMessage());
            }
            release();
        }
    }

    public void l(boolean isMuted) {
        this.muted = isMuted;
        applyVolume();
    }

    public void m(boolean loop) {
        this.looping = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public void n(IDttAudioPlayerEventListener eventListener) {
        this.listener = eventListener;
    }

    public void o(float volume) {
        p(volume, volume);
    }

    public void p(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
        applyVolume();
    }

    /** Drops the track; the player is idle until a new one is set. */
    public void q() {
        release();
        track = null;
        if (listener != null) {
            listener.onPlayIdle();
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(muted ? 0f : leftVolume, muted ? 0f : rightVolume);
        }
    }

    private void release() {
        handler.removeCallbacks(progressTick);
        prepared = false;
        playWhenPrepared = false;
        seekWhenPrepared = -1;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
