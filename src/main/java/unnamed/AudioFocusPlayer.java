/*
 * Ties a player to system audio focus: attaching requests focus under the controller's focus key
 * through the shared AudioFocusHelper, and detaching abandons it with the same listener instance.
 * A nested listener reacts to focus changes by pausing or resuming the player. It holds the player
 * only weakly and remembers whether the last loss was transient, so that a later gain resumes
 * playback only in that case and only while the player's state is in the resumable range. Every
 * method first offers the call to PatchProxy, and when a redirect is installed the local body is
 * skipped.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class AudioFocusPlayer extends BaseAudioController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor; the same instance is handed to both requestFocus and
     * abandonFocus.
     */
    public FocusChangeListener focusListener;

    static {
        com.meituan.android.paladin.a.c(-4687660831837732437L);
    }

    public AudioFocusPlayer(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = AudioFocusPlayer.changeQuickRedirect;
        // When the patch path is taken, the listener is not created here and the field stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15609917)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15609917);
        } else {
            this.focusListener = new FocusChangeListener(this);
        }
    }

    /**
     * Static bridge that FocusChangeListener uses to reach the private state check.
     */
    public static boolean canResume(AudioFocusPlayer audioFocusPlayer) {
        return audioFocusPlayer.isStateValid();
    }

    /**
     * True only for state 1 through 6; for example 3 gives true, while 0, 7 or any negative value
     * gives false.
     */
    private boolean isStateValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AudioFocusPlayer.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11803144) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11803144)).booleanValue() : this.state < 7 && this.state > 0;
    }

    /**
     * Both status arguments are ignored, so any status change attempts a resume.
     */
    @Override
    public void onStatusChanged(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = AudioFocusPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7301099)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7301099);
        } else {
            resumePlayback();
        }
    }

    @Override
    public void onPlayStarted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AudioFocusPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13322293)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13322293);
        } else {
            resumePlayback();
        }
    }

    /**
     * Always reports focus handling as enabled for this controller.
     */
    @Override
    public boolean isFocusEnabled() {
        return true;
    }

    @Override
    public void onAttach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AudioFocusPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7441072)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7441072);
        } else {
            AudioFocusHelper.getInstance().requestFocus(this.focusKey, this.focusListener);
        }
    }

    @Override
    public void onDetach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AudioFocusPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2627500)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2627500);
        } else {
            AudioFocusHelper.getInstance().abandonFocus(this.focusListener);
        }
    }

    /**
     * Focus callbacks arrive here; a player that has already been collected makes every callback a
     * no-op.
     */
    private static class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set to true only when a transient loss arrives while playing, and cleared after a resume
         * on a later gain.
         */
        public boolean paused;
        public WeakReference<AudioFocusPlayer> playerRef;

        public FocusChangeListener(AudioFocusPlayer audioFocusPlayer) {
            Object[] objArr = {audioFocusPlayer};
            ChangeQuickRedirect changeQuickRedirect = FocusChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5555859)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5555859);
                return;
            }
            this.paused = false;
            this.playerRef = new WeakReference<>(audioFocusPlayer);
        }

        @Override
        public void onAudioFocusChange(int i) {
            Object[] objArr = new Object[]{new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect = FocusChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1637666)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1637666);
                return;
            }
            AudioFocusPlayer audioFocusPlayer = this.playerRef.get();
            if (audioFocusPlayer != null) {
                // -2: transient loss, -1: loss, 1: gain
                if (i != -2 && i != -1) {
                    // A gain resumes only after a transient loss and while canResume holds; any
                    // focus code other than -1, -2 and 1 does nothing.
                    if (i == 1 && this.paused && AudioFocusPlayer.canResume(audioFocusPlayer)) {
                        audioFocusPlayer.resumePlayback();
                        this.paused = false;
                    }
                } else if (audioFocusPlayer.isPlaying()) {
                    // A loss while not playing leaves paused unchanged.
                    boolean transientLoss = false;
                    if (i == -2) {
                        transientLoss = true;
                    }
                    this.paused = transientLoss;
                    // For -2, paused becomes true and setPaused receives false; for -1, paused
                    // becomes false and setPaused receives true.
                    audioFocusPlayer.setPaused(true ^ this.paused);
                }
            }
        }
    }
}
