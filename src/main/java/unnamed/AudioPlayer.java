/*
 * Wraps an Android MediaPlayer behind the MediaPlayer2 interface for audio URLs. prepare resets
 * the player, sets the source and prepares it asynchronously. When preparation finishes, it builds
 * a MediaInfo2 and passes it to listener.onInfo. Each failure is wrapped in a MediaPlayerError
 * tagged with the URL and the operation, then sent to listener.onError. Call setListener and
 * setLooping before prepare, because both are read only while preparing or later callbacks run.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.meituan.android.elsa.clipper.player.MediaPlayerError;
import com.meituan.android.elsa.clipper.player.MediaPlayerOp;
import com.meituan.elsa.enumation.MediaType;

public class AudioPlayer implements MediaPlayer2<String, MediaInfo2> {
    static {
        com.meituan.android.paladin.a.c(-1042037060465565336L);
    }

    /**
     * Set only inside onPrepared, and only when a listener is attached. It is cleared by release.
     */
    public boolean prepared;
    public String url;
    /**
     * Filled from getDuration when preparation completes with a listener present, in the units
     * MediaPlayer reports.
     */
    public int duration;
    public MediaPlayer player;
    /**
     * Read only in prepare, so changing it later has no effect until the next prepare.
     */
    public boolean looping;

    public MediaPlayer2.PlayerListener<MediaInfo2> listener;

    public AudioPlayer() {
        player = new MediaPlayer();
    }

    @Override
    public void setListener(MediaPlayer2.PlayerListener<MediaInfo2> listener) {
        this.listener = listener;
    }

    /**
     * When no listener is set, the error is dropped after the stack trace is printed by the
     * caller.
     */
    private void reportError(Throwable e, MediaPlayerOp operation) {
        // 播放错误上报
        MediaPlayerError playerError = new MediaPlayerError(e);
        playerError.url = url;
        playerError.operation = operation;
        if (null != listener) {
            listener.onError(playerError);
        }
    }

    @Override
    public void prepare(final String source) {
        // Recreates the player after release has cleared it, so one AudioPlayer can prepare again.
        if (null == player) {
            player = new MediaPlayer();
        }

        Logger20.a("ElsaClipper_", "AudioPlayer", "prepare");
        this.url = source;
        try {
            // reset returns a reused player to its idle state, which setDataSource requires.
            player.reset();
            player.setDataSource(source);
        } catch (Throwable e) {
            e.printStackTrace();
            reportError(e, MediaPlayerOp.PREPARE);
            // Returning here skips attaching the callbacks and prepareAsync, so only onError is
            // delivered.
            return;
        }

        player.setLooping(this.looping);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer player) {
                Logger20.a("ElsaClipper_", "AudioPlayer", "prepare success");
                // Without a listener, neither duration nor prepared is updated, even though the
                // player itself is ready.
                if (null != listener) {
                    duration = player.getDuration();
                    MediaInfo2 mediaInfo = new MediaInfo2.Builder()
                            .setDuration(player.getDuration())
                            .setType(MediaType.AUDIO)
                            .setUrl(source)
                            .build();
                    Logger20.a("ElsaClipper_", "AudioPlayer", mediaInfo.toString());
                    prepared = true;
                    listener.onInfo(mediaInfo);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer player) {
                Logger20.a("ElsaClipper_", "AudioPlayer", "play completed");
                if (null != listener) {
                    listener.onPlayerCompleted();
                }
            }
        });
        try {
            // Returns at once. onPrepared or a reported error arrives later on the player's
            // callback thread.
            player.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
            reportError(e, MediaPlayerOp.PREPARE);
        }
    }



    @Override
    public boolean isPlaying() {
        // Returns false after release, instead of touching a null player.
        return null != player && player.isPlaying();
    }

    @Override
    public void pause() {
        Logger20.a("ElsaClipper_", "AudioPlayer", "pause");
        try {
            // An IllegalStateException from a wrong player state, or a null player after release,
            // is caught here and reported as a PAUSE error.
            player.pause();
        } catch (Throwable e) {
            reportError(e, MediaPlayerOp.PAUSE);
        }
    }

    @Override
    public void release() {
        Logger20.a("ElsaClipper_", "AudioPlayer", "release");
        // Must be called while a player exists; unlike the other controls, it has no try block, so
        // a second release throws.
        player.release();
        prepared = false;
        player = null;
    }

    @Override
    public void resume() {
        Logger20.a("ElsaClipper_", "AudioPlayer", "resume");
        try {
            // Same call as start; only the operation tag in a reported error differs.
            player.start();
        } catch (Throwable e) {
            reportError(e, MediaPlayerOp.RESUME);
        }
    }

    @Override
    public void start() {
        Logger20.a("ElsaClipper_", "AudioPlayer", "start");
        try {
            player.start();
        } catch (Throwable e) {
            reportError(e, MediaPlayerOp.START);
        }
    }

    @Override
    public void stop() {
        Logger20.a("ElsaClipper_", "AudioPlayer", "stop");
        try {
            player.stop();
        } catch (Throwable e) {
            reportError(e, MediaPlayerOp.STOP);
        }
    }

    @Override
    public void seekTo(int ms) {
        // Not wrapped, so any exception goes straight to the caller, and a player must exist.
        player.seekTo(ms);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
