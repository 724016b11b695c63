/*
 * Static helpers for media playback screens: reading and setting the music-stream volume through
 * the system AudioManager, building a per-page video container key from an ApiCallback, formatting
 * a millisecond duration as a clock string, and reading the activity window's brightness. Every
 * method first asks PatchProxy whether a replacement is registered under its integer id and, if
 * so, returns the dispatched result instead of running its own body. The methods share no state
 * besides that patch holder, so they can be called in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.meituan.msi.bean.ApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Formatter;
import java.util.Locale;

public class MediaUtils3 {
    /**
     * Holder handed to PatchProxy at the top of every method; the integer passed with it picks
     * which method is being redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7848912429010946026L);
    }

    public static int getMaxVolume(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MediaUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8105649)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8105649)).intValue();
        }
        // Stream 3 is AudioManager.STREAM_MUSIC; when the audio service is unavailable the method
        // reports 0 instead of failing.
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(3);
        }
        return 0;
    }

    public static String getVideoContainerId(ApiCallback apiCallback) {
        Object[] objArr = {apiCallback};
        ChangeQuickRedirect changeQuickRedirect = MediaUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8287230)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8287230);
        }
        // A null callback and any exception while reading the container or page info (for example
        // a null container info or page) both fall back to the same placeholder id.
        if (apiCallback == null) {
            return "msi_video_container_default_placeholder";
        }
        try {
            String str = apiCallback.getContainerInfo().containerId;
            String currentPagePath = apiCallback.getPage().getPagePath();
            // The path is cut at the first '?' (char 63) so one page gets one id whatever its
            // parameters: container "c1" on "pages/video?id=3" yields
            // "msi_video_container_c1_pages/video".
            if (currentPagePath.contains("?")) {
                currentPagePath = currentPagePath.substring(0, currentPagePath.indexOf(63));
            }
            return "msi_video_container_" + str + "_" + currentPagePath;
        } catch (Throwable unused) {
            return "msi_video_container_default_placeholder";
        }
    }

    public static int getVolume(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MediaUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2367653)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2367653)).intValue();
        }
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager != null) {
            return audioManager.getStreamVolume(3);
        }
        return 0;
    }

    public static void setVolume(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = MediaUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13054420)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13054420);
            return;
        }
        // Flags 0 sets the level without showing volume UI or playing a sound; i is passed through
        // as given, and nothing happens when the audio service is missing.
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager != null) {
            audioManager.setStreamVolume(3, i, 0);
        }
    }

    public static String formatDuration(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = MediaUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9670984)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9670984);
        }
        // Only durations between zero and one day are formatted
        if (j <= 0 || j >= 86400000L) {
            return "00:00";
        }
        // Seconds and minutes wrap at 60 while hours do not: 3,725,000 ms gives 5 s, 2 min and 1
        // h, so "1:02:05", and 65,000 ms gives "01:05" because the hour field is left out when it
        // is zero.
        long j2 = (j / 1000) % 60;
        long j3 = (j / 60000) % 60;
        long j4 = j / 3600000L;
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        if (j4 > 0) {
            return formatter.format("%d:%02d:%02d", Long.valueOf(j4), Long.valueOf(j3), Long.valueOf(j2)).toString();
        }
        return formatter.format("%02d:%02d", Long.valueOf(j3), Long.valueOf(j2)).toString();
    }

    public static float getScreenBrightness(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = MediaUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3047502)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3047502)).floatValue();
        }
        // Reads the window's own override, not the system setting; a negative value (the
        // platform's no-override default) means the window follows system brightness.
        return activity.getWindow().getAttributes().screenBrightness;
    }
}
