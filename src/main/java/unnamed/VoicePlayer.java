package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays the voice-over of a guide step (an audio URL or file path), one at a time: a new voice
 * stops the one playing.
 */
public class VoicePlayer {

    private MediaPlayer player;

    public synchronized void play(String voice) {
        stop();
        if (TextUtils.isEmpty(voice)) {
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mediaPlayer.setDataSource(voice);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release(mp);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release(mp);
                    return true;
                }
            });
            player = mediaPlayer;
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            SmartGuideLog.errorMessage("play voice failed: " + e.getMessage());
            release(mediaPlayer);
        }
    }

    public synchronized void stop() {
        if (player != null) {
            MediaPlayer current = player;
            player = null;
            try {
                current.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet: releasing is enough.
            }
            current.release();
        }
    }

    private synchronized void release(MediaPlayer mp) {
        if (player == mp) {
            player = null;
        }
        mp.release();
    }
}
