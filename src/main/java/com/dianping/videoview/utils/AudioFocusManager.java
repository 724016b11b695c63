/*
 * Keeps one transient audio focus grant shared by many callers, each naming itself by an int key,
 * and passes system focus changes to weakly held listeners. requestAudioFocus asks AudioManager
 * for focus only for keys not yet recorded, and releaseAudioFocus abandons focus once the last key
 * is gone, so the key set works as a holder count. The system calls back into
 * MyAudioFocusListener, which reduces the change code to a gain or loss flag and hands it to each
 * live listener in the listeners map. All state sits on the single instance built when the class
 * loads.
 */
package com.dianping.videoview.utils;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AudioFocusManager {
    public static final String TAG = "AudioFocusManager";

    public static ChangeQuickRedirect changeQuickRedirect;

    public AudioManager mAudioManager;

    /**
     * Keys whose request was granted; null until the first requestAudioFocus, which creates it
     * together with mAudioManager.
     */
    public Set<Integer> keySet;

    public MyAudioFocusListener audioFocusListener;

    /**
     * Listeners keyed by the decimal string of their hashCode and held weakly, so a registration
     * does not keep its owner alive; null until the first add.
     */
    public HashMap<String, WeakReference<AudioFocusListener>> listeners;

    public static AudioFocusManager instance;
    public static AudioFocusManager getInstance() {
        return instance;
    }

    static {
        a.c(4884573596021952942L);
        // Built in the static initializer, so getInstance never returns null.
        instance = new AudioFocusManager();
    }

    public void requestAudioFocus(Context context, int key) {
        // When PatchProxy reports support for this method, the call goes to accessDispatch and the
        // body below is skipped; every method in this file opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{context, key}, this, changeQuickRedirect, 3953964)) {
            PatchProxy.accessDispatch(new Object[]{context, key}, this, changeQuickRedirect, 3953964);
            return;
        }
        Log.i(TAG, "RequestAudioFocus key:" + key);

        // The AudioManager is looked up through the application context on first use; the context
        // argument itself is not stored.
        if (mAudioManager == null) {
            keySet = new HashSet<>();
            mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioFocusListener == null) {
            audioFocusListener = new MyAudioFocusListener();
        }

        // A key already in the set skips the system call. Example: request(1) asks the system and
        // records 1; a second request(1) goes straight to the log.
        if (mAudioManager != null && !keySet.contains(key)) {
            int status = mAudioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // On refusal the key is not recorded, so a later request with the same key asks the
            // system again.
            if (status != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e(TAG, "requestAudioFocus failed,status = " + status);
                return;
            }
            keySet.add(key);
        }
        Log.i(TAG, "RequestAudioFocus done:" + ((keySet != null) ? keySet.toString() : ""));
    }

    public void releaseAudioFocus(int key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 4457779)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 4457779);
            return;
        }
        Log.i(TAG, "releaseAudioFocus key:" + key);

        // Before any request keySet is null and nothing happens. Example: keys {1, 2}; release(1)
        // leaves {2} and focus is kept; release(2) empties the set and focus is abandoned.
        // Releasing any key while the set is already empty abandons focus again.
        if (keySet != null) {
            keySet.remove(key);
            if (keySet.size() == 0 && mAudioManager != null) {
                mAudioManager.abandonAudioFocus(audioFocusListener);
            }
        }
        Log.i(TAG, "releaseAudioFocus done:" + ((keySet != null) ? keySet.toString() : ""));
    }

    public void addAudioFocusListener(AudioFocusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 4790454)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 4790454);
            return;
        }
        Log.i(TAG, "addListener a " + (listeners != null ? listeners.size() : 0));

        // A null listener throws NullPointerException inside genKey. Two different listeners with
        // equal hashCode share one key, so the second is not stored.
        String key = genKey(listener);
        if (listeners == null) {
            listeners = new HashMap<>();
            listeners.put(key, new WeakReference<>(listener));
        } else if (!listeners.containsKey(key)) {
            listeners.put(key, new WeakReference<>(listener));
        }
        Log.i(TAG, "addListener b " + (listeners != null ? listeners.size() : 0));
    }

    public void removeAudioFocusListener(AudioFocusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 15255713)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 15255713);
            return;
        }
        Log.i(TAG, " removeListener a " + (listeners != null ? listeners.size() : 0));

        if (listeners != null) {
            // Removal is by hash key, so it also drops a different listener stored under the same
            // hash.
            listeners.remove(genKey(listener));
        }
        Log.i(TAG, " removeListener b " + (listeners != null ? listeners.size() : 0));
    }

    private String genKey(AudioFocusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 9295649)) {
            return (String) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 9295649);
        }
        return String.valueOf(listener.hashCode());
    }

    private class MyAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyAudioFocusListener() {
            if (PatchProxy.isSupport(new Object[]{AudioFocusManager.this}, this, changeQuickRedirect, 9940148)) {
                PatchProxy.accessDispatch(new Object[]{AudioFocusManager.this}, this, changeQuickRedirect, 9940148);
            }
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.isSupport(new Object[]{focusChange}, this, changeQuickRedirect, 5183346)) {
                PatchProxy.accessDispatch(new Object[]{focusChange}, this, changeQuickRedirect, 5183346);
                return;
            }
            Log.i(TAG, "onAudioFocusChange focusChange:" + focusChange);
            boolean focusGain = false;
            // Only full gain, transient loss and permanent loss are forwarded; other codes, such
            // as a duckable loss or a transient gain, are logged and dropped. focusGain is true
            // only for AUDIOFOCUS_GAIN, so both losses arrive as false.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                focusGain = focusChange == AudioManager.AUDIOFOCUS_GAIN;

                if (listeners != null) {
                    for (String key : listeners.keySet()) {
                        WeakReference<AudioFocusListener> reference = listeners.get(key);
                        AudioFocusListener listener = null;
                        // A listener that has been garbage collected yields null and is skipped;
                        // its map entry is not removed here.
                        if (reference != null) {
                            listener = reference.get();
                        }
                        if (listener != null) {
                            listener.onAudioFocusChange(focusGain);
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives true when focus is regained and false when it is lost, whether transiently or for
     * good.
     */
    public interface AudioFocusListener {
        void onAudioFocusChange(boolean focusGain);
    }
}
