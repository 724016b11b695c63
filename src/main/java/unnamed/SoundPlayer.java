/*
 * Plays a sound resource a given number of times through one static MediaPlayer, used by a lazily
 * created singleton. Each play call releases any current player, creates a new one, and installs a
 * completion listener. That listener restarts playback until the count is reached, then releases
 * the player and clears the field. stop halts playback but neither releases the player nor clears
 * the field.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoundPlayer {
    public static SoundPlayer instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(800242440037833814L);
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single instance.
     */
    public static synchronized SoundPlayer getInstance(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SoundPlayer.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10052562))
             return (SoundPlayer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10052562);

        if(instance == null){
            instance = new SoundPlayer();
        }
        return instance;
    }

    /**
     * Static, so all instances and calls share this one player.
     */
    public static MediaPlayer mediaPlayer;

    public void play(final Context context, final int resId, int times) {
        ChangeQuickRedirect changeQuickRedirect = SoundPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(resId), new Integer(times)}, this, changeQuickRedirect, 13680488)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(resId), new Integer(times)}, this, changeQuickRedirect, 13680488);
            return;
        }

        // Releasing first means a new play call cuts off any sound still playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, resId);
        // MediaPlayer.create returns null when the resource cannot be prepared; nothing then plays
        // and the field stays null.
        if (mediaPlayer == null) {
            return;
        }

        final int loops = times;

        // Replays the sound until it has been played the requested number of times
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Counts finished plays, starting at 1 for the first start. With times 3, completions
            // at count 1 and 2 restart the sound and the third releases it. Times 0 or 1 plays
            // once.
            int count = 1;

            @Override
            public void onCompletion(MediaPlayer player) {
                if (count < loops) {
                    // Restarts through the static field rather than the callback's player
                    // argument.
                    SoundPlayer.getMediaPlayer().start();
                    count++;
                } else {
                    SoundPlayer.getMediaPlayer().release();
                    mediaPlayer = null;
                }
            }
        });

        mediaPlayer.start();

    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SoundPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4519398) ) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4519398);
            return;
        }

        // A stopped player stays held until the next play call releases it.
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
