package com.dianping.horai.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import java.io.File;

/** Files of the queue app kept on the device, and its sound output. */
public class AudioUtils {

    /**
     * The folder name under the queue app's folder on external storage, made if missing; the app's
     * files dir holds it when external storage can't be written.
     */
    public static File getStorageDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "horai" + File.separator + name);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(CommonUtilsKt.app().getFilesDir(), "horai" + File.separator + name);
            dir.mkdirs();
        }
        return dir;
    }

    /** Mutes (false) or unmutes (true) the media stream the queue's voices and broadcasts play on. */
    public static void setAudioEnabled(boolean enabled) {
        AudioManager audioManager = (AudioManager) CommonUtilsKt.app().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    enabled ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
        }
    }
}
