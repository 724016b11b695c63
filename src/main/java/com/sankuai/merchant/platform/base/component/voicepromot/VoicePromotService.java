/*
 * Plays a short audio prompt in a started service, chosen by an integer voice type carried in the
 * start intent. Callers use start or startOrderPrompt, and onStartCommand throttles requests with
 * the static lastPlayTime and the last prompt's duration before it creates a MediaPlayer for a
 * known type and starts it. The playing flag keeps the service running while sound plays.
 * onCompletion and onError release the player and clear the flag, and only completion stops the
 * service.
 */
package com.sankuai.merchant.platform.base.component.voicepromot;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.sankuai.merchant.platform.R;

public class VoicePromotService extends Service implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Static, so the throttle window spans service instances; the initial 0 lets the first request
     * through.
     */
    private static long lastPlayTime = 0L;

    /**
     * Length in milliseconds of the last started prompt, set in onPrepared; it is 0 before any
     * prompt has played.
     */
    private int duration;

    private boolean playing;

    public static void startOrderPrompt(Context context) {
        start(context, 1);
    }

    public static void start(Context context, int voiceType) {
        Intent intent = new Intent(context, VoicePromotService.class);
        intent.putExtra("voice_type", voiceType);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long newTime = System.currentTimeMillis();

        // Ignore requests until the last prompt's duration plus 5 seconds has passed
        if (newTime - lastPlayTime >= duration + 5000) {
            lastPlayTime = newTime;

            if (intent != null) {
                // Example: a missing extra gives type 0, which maps to resId 0, so no player is
                // created.
                int promptResId = getPromptResId(intent.getIntExtra("voice_type", 0));
                MediaPlayer mp = promptResId != 0 ? MediaPlayer.create(this, promptResId) : null;
                if (mp != null) {
                    mp.setOnCompletionListener(this);
                    mp.setOnPreparedListener(this);
                    // create() returns the player already prepared, so the listener is not called.
                    onPrepared(mp);
                    playing = true;
                }
            }
        }
        // A throttled or unknown request stops the service unless a prompt is still playing.
        if (!playing) {
            stopSelf(startId);
        }
        // START_REDELIVER_INTENT asks the system to deliver the last intent again if the process
        // dies before the service stops itself.
        return START_REDELIVER_INTENT;
    }

    /**
     * Only type 1 has a sound; any other type returns 0, which onStartCommand treats as no prompt.
     */
    private int getPromptResId(int voiceType) {
        int resId;

        switch (voiceType) {
            case 1:
                resId = R.raw.order_prompt;
                break;
            default:
                resId = 0;
                break;
        }

        return resId;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        releasePlayer(player);
        stopSelf();
    }

    private void releasePlayer(MediaPlayer player) {
        // Clearing the flag first lets a later onStartCommand stop the service when its request is
        // throttled.
        playing = false;
        if (player != null) {
            player.reset();
            player.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        duration = player.getDuration();
        if (!player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.e("VoicePromotService", "Error: what=" + String.valueOf(what) + ", extra=" + String.valueOf(extra));
        releasePlayer(player);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, and the service is not stopped on this path.
        return true;
    }
}
