package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A player of one audio or video source behind the video module's own listener types; this one
 * plays through Android's MediaPlayer. Listeners are called on the thread that prepared it.
 */
public class MediaPlayerWrapper {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayerWrapper player);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayerWrapper player);
    }

    private final MediaPlayer player;

    MediaPlayerWrapper(MediaPlayer player) {
        this.player = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
    }

    /** A URL or a file path. */
    public void setDataSource(String source) throws IOException {
        player.setDataSource(source);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(MediaPlayerWrapper.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(MediaPlayerWrapper.this);
            }
        });
    }
}
