/*
 * Static helpers for video controls: reading the window's screen brightness, turning a millisecond
 * duration into a clock string, and reading or setting the music-stream volume through
 * AudioManager. Every method first asks PatchProxy whether it supports the call. When it does, the
 * method returns the dispatched result and skips its own body. No state is shared apart from the
 * static changeQuickRedirect field.
 */
package com.meituan.msi.api.component.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Formatter;
import java.util.Locale;

public class VideoUtils {
    /**
     * Passed to every PatchProxy check below to decide whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("6ce7646ff41683ac425910d8f561c2a7");
    }

    public static float getBrightness(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 15109934)) {
            return (float) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 15109934);
        } else {
            // Reads the current window's override value, which is negative when the window follows
            // the system brightness rather than its own setting.
            return activity.getWindow().getAttributes().screenBrightness;
        }
    }

    public static String formatTime(long ms) {
        if (PatchProxy.isSupport(new Object[]{new Long(ms)}, null, changeQuickRedirect, 9232312)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(ms)}, null, changeQuickRedirect, 9232312);
        }

        StringBuilder formatBuf = new StringBuilder();
        Formatter formatter = new Formatter(formatBuf, Locale.getDefault());

        // Zero, negative values and anything of a full day or more all yield "00:00", so
        // 86,400,000 ms is rejected, and hours never exceed 23.
        if (ms <= 0 || ms >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        // Integer division drops partial seconds, so 1,999 ms counts as one second.
        long totalSeconds = ms / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // The hour field appears only when non-zero: 3,725,000 ms gives 3,725 s and "1:02:05",
        // while 65,000 ms gives "01:05".
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static int getVolume(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 11402719)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 11402719);
        }
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns 0 when the audio service is unavailable.
        if (mAudioManager != null) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    public static int getMaxVolume(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 10990381)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 10990381);
        }
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns 0 when the audio service is unavailable, which callers may also read as no
        // range.
        if (mAudioManager != null) {
            return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    public static void setVolume(Context context, int volume) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(volume)}, null, changeQuickRedirect, 12028333)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(volume)}, null, changeQuickRedirect, 12028333);
            return;
        }
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            // A flags value of 0 changes the level without showing the system volume UI; the
            // caller should pass a value from 0 up to getMaxVolume.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }
}
