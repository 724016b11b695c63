/*
 * Plays a sound resource a set number of times through a single MediaPlayer kept in a static
 * field, so every instance shares it. playLooped releases any previous player, creates and starts
 * a new one, and uses a completion listener to replay the sound until the count is reached.
 * getInstance lazily creates one shared instance.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoundPlayer2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static SoundPlayer2 instance;
    public static int repeatCount;
    public static MediaPlayer mediaPlayer = null;

    static {
        com.meituan.android.paladin.a.c(-1358801778532455971L);
        repeatCount = 2;
    }

    public SoundPlayer2() {
    }

    /**
     * Both the synchronized modifier and the inner block lock SoundPlayer2.class, so instance is
     * checked and created under that lock.
     */
    public static synchronized SoundPlayer2 getInstance() {
        synchronized (SoundPlayer2.class) {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1748988)) {
                return (SoundPlayer2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1748988);
            }
            if (instance == null) {
                instance = new SoundPlayer2();
            }
            return instance;
        }
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void playLooped(final Context context, int i, final int i2) {
        Object[] objArr = {context, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15683255)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15683255);
            return;
        }
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        // MediaPlayer.create returns null if the resource cannot be prepared. The static field is
        // then left null, and nothing plays.
        MediaPlayer create = MediaPlayer.create(context, i);
        mediaPlayer = create;
        if (create != null) {
            // Replays the sound until it has been played i2 times, then releases the player
            create.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Counts plays, including the first start below. With i2 = 3, completions 1 and 2
                // restart the sound and completion 3 releases the player, for three plays in all.
                // An i2 of 1 or less plays the sound once.
                int playedCount = 1;

                @Override
                public void onCompletion(MediaPlayer mediaPlayer2) {
                    if (this.playedCount >= i2) {
                        SoundPlayer2.getMediaPlayer().release();
                        return;
                    }
                    SoundPlayer2.getMediaPlayer().start();
                    this.playedCount++;
                }
            });
            mediaPlayer.start();
        }
    }
}
