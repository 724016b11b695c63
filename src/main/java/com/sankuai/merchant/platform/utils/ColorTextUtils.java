package com.sankuai.merchant.platform.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.view.View;

import unnamed.UiUtil;
import unnamed.ViewUtils6;
import unnamed.UiUtils2;

/**
 * Text and touch helpers of the comment screens: server text whose marked words
 * (&lt;tag&gt;words&lt;/tag&gt;) show in a colour, wider touch areas, the display metrics.
 */
public final class ColorTextUtils {
    private ColorTextUtils() {
    }

    /** The text without its marks, the marked words in colorRes. */
    public static CharSequence highlight(Context context, String text, int colorRes) {
        return UiUtil.highlightTags(text, colorRes);
    }

    /** Widens the view's touch area by dp: one value for all sides, or left, top, right, bottom. */
    public static void expandTouchArea(View view, float... dp) {
        UiUtils2.expandTouchArea(view, dp);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return UiUtils2.getDisplayMetrics3(context);
    }

    /** Whether the user lets this app show notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether the phone can be heard playing the voice broadcast: its media volume is above 0. */
    public static boolean isVoiceEnabled(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }

    /** As {@link #isVoiceEnabled}. */
    public static boolean isAvailable(Context context) {
        return isVoiceEnabled(context);
    }

    /** Opens the system page where the user turns this app's notifications on or off. */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Lets go of what the input method still holds of the destroyed screen (its views). */
    public static void unregister(Context context) {
        ViewUtils6.fixInputMethodLeak(context);
    }
}
