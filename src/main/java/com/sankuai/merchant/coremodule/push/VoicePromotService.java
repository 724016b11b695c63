/*
 * Plays queued voice prompts for push messages in a started Android service, one at a time, either
 * from a bundled audio resource through MediaPlayer or as spoken text through VoiceController or
 * PushVoiceController. startVoice packs the play type and custom text into an intent;
 * onStartCommand turns them into a QueuedVoice and queues it. playNext then takes the next entry
 * whenever nothing is playing or speaking. MediaPlayer listeners and the PlaybackCallback methods
 * all call playNext again, so the queue drains itself. When the queue is empty the service stops.
 * The music stream is raised to its maximum in onCreate, and the saved level is put back in
 * onDestroy.
 */
package com.sankuai.merchant.coremodule.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.push.data.CIPPushJsonExtra;
import com.sankuai.merchant.coremodule.push.voice.VoiceType;
import com.sankuai.merchant.coremodule.push.voice.VoiceTypeParser;

import java.util.concurrent.LinkedBlockingQueue;

public class VoicePromotService extends Service
        implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        PlaybackCallback {
    /**
     * Static patch redirect that every method checks first; when it supports a call, the call is
     * dispatched to it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Bounded at 128 entries; offer returns false on a full queue, so any further voices are
     * dropped without notice until playNext drains some.
     */
    private final LinkedBlockingQueue<QueuedVoice> pendingVoices = new LinkedBlockingQueue<>(128);
    private MediaPlayer mediaPlayer;
    /**
     * Set while a speech controller is talking; together with mediaPlayer it makes up the busy
     * state read by isBusy, and only onStop and onCancel clear it.
     */
    private boolean speaking = false;

    /**
     * jsonExtra must not be null, since its getters are called without a check; a null context or
     * an empty play type means no service start at all.
     */
    public static void startVoice(Context context, CIPPushJsonExtra jsonExtra) {
        if (PatchProxy.isSupport(new Object[]{context, jsonExtra}, null, patchRedirect, true, 2743,
                new Class[]{Context.class, CIPPushJsonExtra.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, jsonExtra}, null, patchRedirect, true, 2743,
                    new Class[]{Context.class, CIPPushJsonExtra.class}, Void.TYPE);
        } else if (context != null && !TextUtils.isEmpty(jsonExtra.getAudioPlayType())) {
            Intent intent = new Intent(context, VoicePromotService.class);
            intent.putExtra("voice_type", jsonExtra.getAudioPlayType());
            intent.putExtra("custom_voice_content", jsonExtra.getCustomVoice());
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null so the service cannot be bound and runs only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2741, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2741, new Class[0], Void.TYPE);
        } else {
            super.onCreate();
            // Registers this service for the speech callbacks (onStop, onCancel, onQueueNext) that
            // drive the queue once text playback ends.
            VoiceController.getInstance(getApplicationContext()).addCallback(this);
            if (isSdkSupported()) {
                PushVoiceController.getInstance(getApplicationContext()).addCallback(this);
            }
            // Saves the current music volume before raising it to the maximum, so onDestroy can
            // restore it.
            applyVolume(VoiceVolumeType.MAX);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2744, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2744, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            VoiceController.getInstance(getApplicationContext()).release();
            applyVolume(VoiceVolumeType.ORIGIN);
        }
    }

    /**
     * Returns true when the MediaPlayer is playing; otherwise it falls back to the speaking flag.
     */
    private boolean isBusy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2745, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2745, new Class[0], Boolean.TYPE)).booleanValue();
        }
        try {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return speaking;
            } else {
                return true;
            }
        } catch (IllegalStateException e) {
            return speaking;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 2746, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, 2746, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // -1 stays the type when the play type is missing or unparseable; such a voice is never
        // queued, and only playNext runs.
        int type = -1;
        String value = intent.getStringExtra("voice_type");
        String customVoiceContent = intent.getStringExtra("custom_voice_content");
        QueuedVoice queuedVoice = new QueuedVoice(-1, customVoiceContent);
        if (!TextUtils.isEmpty(value)) {
            VoiceType voiceType = VoiceTypeParser.parse(value);
            if (voiceType != null) {
                type = voiceType.getCode();
                queuedVoice.setType(type);
                // Only the text types take the custom content: -2 is always spoken by
                // VoiceController, and -3 goes to PushVoiceController on API 16 and above.
                if (type == -2 || type == -3) {
                    if (!TextUtils.isEmpty(customVoiceContent)) {
                        queuedVoice.setText(customVoiceContent);
                    }
                }
            }
        }
        // Resource voices (type > 0) and -3 on a supported SDK go straight to the queue; -2, and
        // -3 on an older SDK, need VoiceController and take the else branch.
        if (type != -2 && (type != -3 || isSdkSupported())) {
            if (type > 0 || type == -3) {
                pendingVoices.offer(queuedVoice);
            }
            playNext(null);
        } else {
            pendingVoices.offer(queuedVoice);
            // When VoiceController is not ready yet, the voice waits in the queue and initialize
            // is called instead of playNext.
            if (!VoiceController.getInstance(getApplicationContext()).isReady()) {
                VoiceController.getInstance(getApplicationContext()).initialize();
            } else {
                playNext(null);
            }
        }
        // 3 is the value of START_REDELIVER_INTENT, so a service killed by the system is restarted
        // with its last intent delivered again.
        return 3;
    }

    /**
     * finished is the player whose playback just ended; it is released only once a next step is
     * chosen, so nothing leaks when another voice starts or the service stops.
     */
    private void playNext(MediaPlayer finished) {
        if (PatchProxy.isSupport(new Object[]{finished}, this, patchRedirect, false, 2747, new Class[]{MediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{finished}, this, patchRedirect, false, 2747, new Class[]{MediaPlayer.class}, Void.TYPE);
        } else if (!isBusy()) {
            QueuedVoice voice = pendingVoices.poll();
            if (voice == null) {
                releasePlayer(finished);
                // An empty queue with nothing playing ends the service, which triggers onDestroy
                // and the volume restore.
                stopSelf();
            } else if (voice.getType() > 0) {
                releasePlayer(finished);
                playResource(voice.getType());
            } else if (voice.getType() == -3) {
                releasePlayer(finished);
                playRemoteOrSpeak(voice.getText());
            } else if (voice.getType() == -2) {
                releasePlayer(finished);
                speak(voice.getText());
            }
        }
    }

    /**
     * When VoiceController is not ready or the text is empty, the voice is skipped and the queue
     * moves on, so one bad entry never stalls later ones.
     */
    private void speak(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, 2748, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, 2748, new Class[]{String.class}, Void.TYPE);
        } else if (!VoiceController.getInstance(getApplicationContext()).isReady()) {
            playNext(null);
        } else if (!TextUtils.isEmpty(text)) {
            speaking = true;
            VoiceController.getInstance(getApplicationContext()).speak(text);
        } else {
            playNext(null);
        }
    }

    private void playResource(int audioType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(audioType)}, this, patchRedirect, false, 2749, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(audioType)}, this, patchRedirect, false, 2749, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // audioType is used as a raw resource id; MediaPlayer.create returns an already prepared
        // player, or null if the resource cannot be loaded, in which case that voice is skipped.
        mediaPlayer = MediaPlayer.create(this, audioType);
        if (mediaPlayer == null) {
            playNext(null);
            return;
        }
        // Listeners are set before start so that completion and errors both reach playNext and
        // keep the queue moving.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.start();
    }

    /**
     * Below API 16, type -3 text falls back to VoiceController through speak; otherwise
     * PushVoiceController speaks it, and empty text is skipped.
     */
    private void playRemoteOrSpeak(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, 2750, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, 2750, new Class[]{String.class}, Void.TYPE);
        } else if (!isSdkSupported()) {
            speak(text);
        } else if (TextUtils.isEmpty(text)) {
            playNext(null);
        } else {
            speaking = true;
            PushVoiceController.getInstance(getApplicationContext()).speak(text);
        }
    }

    /**
     * For MAX, stores the current music volume under "voiceVolume" in the "PushVolume"
     * preferences, then sets the stream maximum: with level 7 of 15, it saves 7 and sets 15.
     */
    private void applyVolume(VoiceVolumeType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 2742, new Class[]{VoiceVolumeType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 2742, new Class[]{VoiceVolumeType.class}, Void.TYPE);
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            int volume = -1;
            SharedPreferences prefs = getSharedPreferences("PushVolume", MODE_PRIVATE);
            switch (type) {
                case MAX:
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    prefs.edit().putInt("voiceVolume", volume).apply();
                    volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    break;
                case ORIGIN:
                    // The -1 default means no level was saved, so the check below leaves the
                    // volume unchanged.
                    volume = prefs.getInt("voiceVolume", -1);
                    break;
                default:
                    break;
            }
            if (volume != -1) {
                // Flags 0 change the volume without showing the system volume UI or playing a
                // sound.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
        }
    }

    /**
     * True from API 16 (Jelly Bean) upward; this decides whether PushVoiceController is registered
     * and used.
     */
    private boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.isSupport(new Object[]{mp}, this, patchRedirect, false, 2751, new Class[]{MediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp}, this, patchRedirect, false, 2751, new Class[]{MediaPlayer.class}, Void.TYPE);
        } else {
            // Passes the finished player so playNext can release it as it moves on.
            playNext(mp);
        }
    }

    private void releasePlayer(MediaPlayer player) {
        if (PatchProxy.isSupport(new Object[]{player}, this, patchRedirect, false, 2752, new Class[]{MediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{player}, this, patchRedirect, false, 2752, new Class[]{MediaPlayer.class}, Void.TYPE);
        } else if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.isSupport(new Object[]{mp}, this, patchRedirect, false, 2753, new Class[]{MediaPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp}, this, patchRedirect, false, 2753, new Class[]{MediaPlayer.class}, Void.TYPE);
        } else if (!mp.isPlaying()) {
            mp.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, patchRedirect, false, 2754, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, patchRedirect, false, 2754, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Releases the failed player and moves on; returning true marks the error as handled, so
        // MediaPlayer does not call onCompletion as well.
        releasePlayer(mp);
        playNext(null);
        return true;
    }

    @Override
    public void onQueueNext() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2755, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2755, new Class[0], Void.TYPE);
        } else {
            // Lets the speech controller move the queue forward; speaking is left as is, so
            // playNext still waits if speech is in progress.
            playNext(null);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2756, new Class[0], Void.TYPE);
        } else {
            // Clears speaking first, or isBusy would keep returning true and playNext would never
            // take the next voice.
            speaking = false;
            playNext(null);
        }
    }

    @Override
    public void onSpeechDone() {
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2757, new Class[0], Void.TYPE);
        } else {
            // A cancelled speech ends playback the same way as onStop: clear the flag, then
            // continue the queue.
            speaking = false;
            playNext(null);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    enum VoiceVolumeType {
        MAX,
        ORIGIN;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * One queued prompt: type is a positive resource id or the -2 or -3 text code; text is the
     * custom content used by the text types.
     */
    private static class QueuedVoice {
        private int type;
        private String text = "";

        public QueuedVoice(int code, String text) {
            type = code;
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
