/*
 * Reports changes to the media volume as "onAudioVolumeStatusChange" events that carry the level
 * as a percentage. All module instances share one static broadcast receiver, which the first init
 * creates and registers with the context it was given. Each instance then adds its own dispatcher
 * to the receiver's list, and onDestroy removes it again. The receiver keeps only
 * VOLUME_CHANGED_ACTION broadcasts for STREAM_MUSIC. On an executor it reads the stream's minimum,
 * maximum and current volume, turns them into a percentage and sends the same event to every
 * dispatcher in the list.
 */
package com.meituan.msi.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.audio.AudioVolumeStatusChangeEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EventDispatcher;
import unnamed.ExecutorHolder;
import unnamed.Logger;
import unnamed.MsiContext;

public class OnAudioVolumeStatusChangeEvent implements ApiModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1264130792510899012L);
    }

    /**
     * Static, so every instance shares one receiver; it is null until the first init.
     */
    public static AudioStatusChangeListener listener;

    /**
     * Remembers which dispatcher this instance added, so onDestroy removes exactly that one.
     */
    public EventDispatcher dispatcher;

    @Override
    public void init(Context context, EventDispatcher dispatcher) {
        Object[] os = {context, dispatcher};
        ChangeQuickRedirect changeQuickRedirect = OnAudioVolumeStatusChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2387616)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2387616);
            return;
        }
        this.dispatcher = dispatcher;
        // Only the first init creates and registers the receiver, so it stays tied to that first
        // context and its AudioManager; later calls just reuse it.
        if (listener == null) {
            listener = new AudioStatusChangeListener(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            context.registerReceiver(listener, filter);
        }
        // Each call adds an entry, so adding the same dispatcher twice means two entries and
        // duplicate events.
        listener.addListener(dispatcher);
    }

    @Override
    public void registerApis(MsiContext context) {
    }

    @Override
    public void onDestroy(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = OnAudioVolumeStatusChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13843940)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13843940);
            return;
        }
        // Relies on init having run, because listener is still null before the first init.
        // List.remove takes out only the first matching entry.
        listener.removeListener(dispatcher);
    }

    private static class AudioStatusChangeListener extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Copy-on-write lets the executor iterate over a snapshot while other threads add or
         * remove dispatchers, without a ConcurrentModificationException.
         */
        public List<EventDispatcher> listeners;
        public AudioManager audioManager;

        public AudioStatusChangeListener(Context context) {
            Object[] os = {context};
            ChangeQuickRedirect changeQuickRedirect = AudioStatusChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11917902)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11917902);
                return;
            }
            listeners = new CopyOnWriteArrayList<>();
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] os = {context, intent};
            ChangeQuickRedirect changeQuickRedirect = AudioStatusChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11236275)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11236275);
                return;
            }
            // Null intents and any other actions are ignored.
            if (intent == null) {
                return;
            }
            if (!"android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                return;
            }
            // A missing stream-type extra defaults to -1 and is dropped like any stream other than
            // music. Any exception thrown while reading the extras also drops the broadcast.
            try {
                // 只处理多媒体音量
                if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) !=
                        AudioManager.STREAM_MUSIC) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            // The AudioManager reads and the dispatch run on the executor rather than on the
            // thread that delivers onReceive.
            ExecutorHolder.execute(new Runnable() {
                @Override
                public void run() {
                    int maxVolume;
                    int minVolume = 0;
                    int streamVolume;
                    try {
                        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // getStreamMinVolume exists only from API 28 (P); on older versions the
                        // minimum stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            minVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
                        }
                        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    } catch (RuntimeException e) {
                        Logger.log("getStreamVolume error: " + e.getMessage());
                        return;
                    }
                    // Guards the division below, so a zero or negative range sends no event.
                    int delta = maxVolume - minVolume;
                    if (delta <= 0) {
                        Logger.log("maxVolume - minVolume <= 0");
                        return;
                    }
                    AudioVolumeStatusChangeEvent event = new AudioVolumeStatusChangeEvent();
                    // The float division comes before scaling so integer division cannot truncate
                    // to zero. For example, min 0, max 15 and current 7 gives 7/15*100 ≈ 46.67,
                    // and the cast truncates that to 46. Likewise min 1, max 15 and current 1
                    // gives 0.
                    event.currentVolume = (int) ((float) (streamVolume - minVolume) / delta * 100);
                    // Every registered dispatcher receives the same event object.
                    for (EventDispatcher dispatcher : listeners) {
                        dispatcher.dispatchEvent("onAudioVolumeStatusChange", event);
                    }
                }
            });
        }

        public void addListener(EventDispatcher dispatcher) {
            Object[] os = {dispatcher};
            ChangeQuickRedirect changeQuickRedirect = AudioStatusChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9430915)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9430915);
                return;
            }
            listeners.add(dispatcher);
        }

        public void removeListener(EventDispatcher dispatcher) {
            Object[] os = {dispatcher};
            ChangeQuickRedirect changeQuickRedirect = AudioStatusChangeListener.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6876752)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6876752);
                return;
            }
            listeners.remove(dispatcher);
        }
    }
}
