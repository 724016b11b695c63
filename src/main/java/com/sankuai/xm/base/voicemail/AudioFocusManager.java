/*
 * Requests and abandons transient audio focus through one process-wide AudioManager, and turns the
 * system's focus changes into pause and start calls on a caller's AudioListener. All state is
 * static and shared. requestAudioFocus caches the manager, stores the listener and builds a single
 * focus-change callback. releaseAudioFocus abandons focus with that same callback, so it does
 * nothing until a request has run.
 */
package com.sankuai.xm.base.voicemail;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioFocusManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the Context of the first requestAudioFocus call and reused afterwards, whatever
     * Context later calls pass.
     */
    private static AudioManager mAudioManager = null;
    private static AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;
    /**
     * Replaced on every request, so focus changes reach only the most recent caller; release does
     * not clear it.
     */
    private static AudioListener mAudioListener = null;

    public interface AudioListener {
        void pause();

        void start();
    }


    static {
        b.a("522c1f9ca7c15f4fcd804125b54eccb5");
    }

    /**
     * Returns the AudioManager result: 1 (AUDIOFOCUS_REQUEST_GRANTED) when focus was given, 0 when
     * it was refused.
     */
    public static int requestAudioFocus(final Context context, final AudioListener audioListener) {
        if (PatchProxy.isSupport(new Object[]{context, audioListener}, null, changeQuickRedirect, true, "6f057f6eb1bf0cf33e5976cf98a0171d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, audioListener}, null, changeQuickRedirect, true, "6f057f6eb1bf0cf33e5976cf98a0171d")).intValue();
        }
        if (mAudioManager == null) {
            // "audio" is the value of Context.AUDIO_SERVICE.
            mAudioManager = (AudioManager) context.getSystemService("audio");
        }
        mAudioListener = audioListener;
        if (mAudioFocusChangeListener == null) {
            // The listener is created once and forwards to the latest audioListener passed in
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAudioFocusChange(int i) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "0cc8ecc29cbed7d433e5fc9fd28bf0a7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "0cc8ecc29cbed7d433e5fc9fd28bf0a7");
                        return;
                    }
                    // The negative codes are the three kinds of focus loss (-1 permanent, -2
                    // transient, -3 transient with ducking allowed), and all of them pause. Codes
                    // 1 to 3 are the kinds of gain, and all of them resume. Any other code,
                    // including 0, is ignored.
                    switch (i) {
                        case -3:
                        case -2:
                        case -1:
                            if (mAudioListener != null) {
                                mAudioListener.pause();
                                return;
                            }
                            return;
                        case 0:
                        default:
                            return;
                        case 1:
                        case 2:
                        case 3:
                            if (mAudioListener != null) {
                                mAudioListener.start();
                                return;
                            }
                            return;
                    }
                }
            };
        }
        // Stream 3 is STREAM_MUSIC and hint 2 is AUDIOFOCUS_GAIN_TRANSIENT, so other players are
        // told the loss is temporary.
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener, 3, 2);
    }

    public static void releaseAudioFocus() {
        if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9a0df7102ae1af7b41743541bfc25557", 4611686018427387904L)) {
            // Nothing to abandon if requestAudioFocus never ran. The listener is kept afterwards,
            // so a later request reuses it with that request's audioListener.
            if (mAudioManager == null || mAudioFocusChangeListener == null) {
                return;
            }
            // Must be given the same callback object as the request, which is why that object is
            // kept in a static field.
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9a0df7102ae1af7b41743541bfc25557");
    }
}
