/*
 * Keeps at most one MediaRecorder and one MediaPlayer in fields guarded by the object's lock, and
 * uses one main-looper Handler for both the recording time limit and delayed playback starts.
 * startRecordVoice fills the recording fields only once the recorder has started, and
 * stopRecordVoice or cancelRecordVoice clears them and releases the recorder. Playback runs from
 * playVoiceMail, directly or through the Handler, into startPlay, which stores the player only
 * after it starts; completion and error callbacks free it through release(MediaPlayer). Because
 * stopPlayVoiceMail clears every pending Handler message, it posts the remaining recording limit
 * again.
 */
package com.sankuai.xm.base.voicemail;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IRecordListener;
import com.sankuai.xm.log.BaseLog;

import java.io.File;
import java.io.IOException;

/**
 * Records voice messages (AMR, through MediaRecorder) and plays them (MediaPlayer). One recording
 * and one playback at a time: a new one ends the one before. A recording stops by itself after the
 * longest duration; its listener hears onStart when it begins, and onFinish (duration in ms, size
 * in bytes, the file) or onError when it ends. A cancelled recording is deleted and reported to
 * nobody.
 */
public class VoiceMailEngine {

    /**
     * Bound to the main looper, so the timeout and delayed-play runnables run on the main thread
     * whichever thread called in; both features share it, so clearing all its messages touches
     * both.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds; zero or less means no automatic stop. It is read when a recording starts and
     * again when stopPlayVoiceMail posts the limit again, so a change can shorten or lengthen a
     * recording already running.
     */
    private volatile int mMaxRecordDuration;

    private MediaRecorder mRecorder;
    private String mRecordPath;
    private IRecordListener mRecordListener;
    /**
     * Wall-clock time in ms when the recorder started; both the reported duration and the
     * remaining time limit are measured from it.
     */
    private long mRecordStart;
    /**
     * A single instance, so removeCallbacks can find and drop exactly this posted task.
     */
    private final Runnable mRecordTimeout = new Runnable() {
        @Override
        public void run() {
            stopRecordVoice();
        }
    };

    private MediaPlayer mPlayer;
    /**
     * True selects STREAM_MUSIC and false STREAM_VOICE_CALL; startPlay reads it, so a change
     * affects only the next playback.
     */
    private boolean mSpeakerOn = true;

    public VoiceMailEngine(int maxRecordDuration) {
        mMaxRecordDuration = maxRecordDuration;
    }

    public void setMaxRecordDuration(int maxRecordDuration) {
        mMaxRecordDuration = maxRecordDuration;
    }

    public int getMaxRecordDuration() {
        return mMaxRecordDuration;
    }

    // ---- recording ----

    public synchronized void startRecordVoice(String path, IRecordListener listener) {
        // A running recording is discarded first and its listener is not told.
        cancelRecordVoice();
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onError("no path to record to");
            }
            return;
        }
        File file = new File(path);
        // mkdirs is not checked; a folder that cannot be made shows up as a failure in prepare or
        // start below.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        // MediaRecorder needs this order (source, format, encoder, output file, prepare, start); a
        // wrong order throws IllegalStateException, which the catch below handles.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            BaseLog.e(e, "VoiceMailEngine::startRecordVoice failed, path=%s", path);
            // The failed recorder is freed and the partial file removed; the fields stay empty, so
            // the engine remains idle.
            recorder.release();
            file.delete();
            if (listener != null) {
                listener.onError("record failed: " + e.getMessage());
            }
            return;
        }
        // Fields are set only after start succeeds, so a stop or cancel never sees a half-built
        // recorder.
        mRecorder = recorder;
        mRecordPath = path;
        mRecordListener = listener;
        mRecordStart = System.currentTimeMillis();
        if (mMaxRecordDuration > 0) {
            // With a limit of 60000, the timeout calls stopRecordVoice after 60 s and the listener
            // gets onFinish as for a manual stop.
            mHandler.postDelayed(mRecordTimeout, mMaxRecordDuration);
        }
        if (listener != null) {
            listener.onStart(path);
        }
    }

    /** Ends the recording and reports the file. */
    public synchronized void stopRecordVoice() {
        if (mRecorder == null) {
            return;
        }
        // The timeout is removed so it cannot stop a later recording; when the timeout itself is
        // running, this removal does nothing.
        mHandler.removeCallbacks(mRecordTimeout);
        MediaRecorder recorder = mRecorder;
        String path = mRecordPath;
        IRecordListener listener = mRecordListener;
        // Duration comes from the clock, not the file: started at 1000 and stopped at 4500 gives
        // 3500 ms.
        long duration = System.currentTimeMillis() - mRecordStart;
        // Fields are cleared before stop() so the engine is idle even when stop() throws.
        mRecorder = null;
        mRecordPath = null;
        mRecordListener = null;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing valid was recorded (too short).
            stopped = false;
        } finally {
            recorder.release();
        }
        File file = new File(path);
        // A failed stop or a file that was never written both end with the file deleted and
        // onError.
        if (!stopped || !file.exists()) {
            file.delete();
            if (listener != null) {
                listener.onError("recording too short");
            }
            return;
        }
        if (listener != null) {
            listener.onFinish(duration, file.length(), file);
        }
    }

    /** Ends the recording and throws it away. */
    public synchronized void cancelRecordVoice() {
        if (mRecorder == null) {
            return;
        }
        // Same timeout removal as in stopRecordVoice; unlike stop, no listener is called here.
        mHandler.removeCallbacks(mRecordTimeout);
        try {
            mRecorder.stop();
        } catch (RuntimeException ignored) {
            // nothing valid was recorded
        }
        mRecorder.release();
        if (mRecordPath != null) {
            new File(mRecordPath).delete();
        }
        mRecorder = null;
        mRecordPath = null;
        mRecordListener = null;
    }

    /** The loudest level since the last call (0 when not recording). */
    public synchronized int getAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            // A recorder in a state that rejects the query throws, and that is reported as 0.
            return mRecorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- playback ----

    /** Plays filePath after playDelay milliseconds; listener hears prepared, completion and error. */
    public synchronized void playVoiceMail(final String filePath, final IAudioPlayListener listener, int playDelay) {
        // Ends current playback and also drops a delayed start still pending from an earlier call.
        stopPlayVoiceMail();
        Runnable play = new Runnable() {
            @Override
            public void run() {
                startPlay(filePath, listener);
            }
        };
        // A delay of zero or less plays at once on the caller's thread; a positive delay starts
        // playback later on the main thread.
        if (playDelay > 0) {
            mHandler.postDelayed(play, playDelay);
        } else {
            play.run();
        }
    }

    private synchronized void startPlay(String filePath, final IAudioPlayListener listener) {
        // A missing file gives the same callback as a failed prepare: no player,
        // MEDIA_ERROR_UNKNOWN, extra 0.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            if (listener != null) {
                listener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        // The stream type has to be set before prepare to take effect.
        player.setAudioStreamType(mSpeakerOn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion(mp);
                }
                // The listener is called before the player is freed, so it still gets a live
                // player.
                release(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The listener's answer is handed back to MediaPlayer as whether the error was
                // handled; with no listener it is false.
                boolean handled = listener != null && listener.onError(mp, what, extra);
                release(mp);
                return handled;
            }
        });
        try {
            player.setDataSource(filePath);
            // prepare is synchronous and blocks the calling thread, which is the main thread when
            // playback was delayed.
            player.prepare();
            if (listener != null) {
                listener.onPrepared(player);
            }
            player.start();
            // Stored only after start succeeds; on failure mPlayer keeps whatever
            // stopPlayVoiceMail left, which is null.
            mPlayer = player;
        } catch (IOException | RuntimeException e) {
            BaseLog.e(e, "VoiceMailEngine::playVoiceMail failed, file=%s", filePath);
            player.release();
            if (listener != null) {
                listener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private synchronized void release(MediaPlayer mp) {
        // The field is cleared only when mp is the current player, so a callback from another
        // player does not drop it.
        if (mPlayer == mp) {
            mPlayer = null;
        }
        mp.release();
    }

    public synchronized void stopPlayVoiceMail() {
        // A null token removes every pending runnable: a delayed play and the recording timeout
        // alike.
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states; release still runs.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        if (mRecorder != null && mMaxRecordDuration > 0) {
            // removeCallbacksAndMessages dropped the recording's time limit too; set it again.
            long left = mMaxRecordDuration - (System.currentTimeMillis() - mRecordStart);
            // With a limit of 60000 and 45000 ms already recorded, left is 15000; an overrun gives
            // 0, so the stop runs right away.
            mHandler.postDelayed(mRecordTimeout, Math.max(0, left));
        }
    }

    /** Loudspeaker (speakerOn) or earpiece, from the next playback on. */
    public synchronized void setSpeakerOn(boolean speakerOn) {
        mSpeakerOn = speakerOn;
    }

    /**
     * Cancelling first clears mRecorder, so stopPlayVoiceMail does not post the time limit again;
     * the recording is discarded without any listener call.
     */
    public synchronized void release() {
        cancelRecordVoice();
        stopPlayVoiceMail();
    }
}
