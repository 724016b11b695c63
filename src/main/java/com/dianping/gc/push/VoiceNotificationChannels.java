/*
 * Registers Android notification channels that each play a sound bundled as a raw resource.
 * createVoiceChannels reads a JSON object that maps keys to raw resource names and builds a
 * channel id by prefixing each non-empty key with "dz_". createChannel registers a channel only
 * when findSoundUri resolves the name to an android.resource URI in this app's package. Every step
 * is written to the network log through logEvent, and errors are logged rather than thrown.
 */
package com.dianping.gc.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.networklog.LogSettings;

import java.util.Iterator;

import org.json.JSONObject;

public class VoiceNotificationChannels {

    public static void createVoiceChannels(Context context, String channelIdsMap) {
        // Notification channels exist only from API 26 (O), so older devices get nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            logEvent("createHwVoiceNotification, below O, return...");
            return;
        }
        logEvent("createHwVoiceNotification, channelIdMaps: " + channelIdsMap);
        if (TextUtils.isEmpty(channelIdsMap)) {
            return;
        }
        if (channelIdsMap.length() > 0) {
            try {
                JSONObject obj = new JSONObject(channelIdsMap);
                if (obj.length() > 0) {
                    Iterator<String> its = obj.keys();
                    // Each key gives one channel; for example, {"order":"ding"} creates channel
                    // "dz_order", also named "dz_order", that plays raw resource "ding".
                    while (its != null && its.hasNext()) {
                        String key = its.next();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        String channelId = "dz_" + key;
                        // A value that names no raw resource makes findSoundUri return null, and
                        // createChannel skips that key.
                        String voiceId = obj.optString(key);
                        createChannel(context, channelId, channelId, voiceId);
                    }
                }
            } catch (Throwable e) {
                // One failure ends the loop; channels already created for earlier keys stay
                // registered.
                logEvent("createHwVoiceNotification, error: " + e.getMessage());
            }
        }
    }

    private static void createChannel(Context context, String channelId, String name, String voiceId) {
        logEvent("createNotificationChannel, channelId: " + channelId + ", channelName: " + name + ", soundId: " + voiceId);
        Uri soundUri = findSoundUri(context, voiceId);
        if (soundUri == null) {
            logEvent("createNotificationChannel, soundUri is null...return");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The user-visible name is the same string as the id. Android keeps the sound of a
            // channel that already exists, so calling this again with a different sound does not
            // change it.
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            logEvent("createNotificationChannel: soundUri: " + soundUri);
        }
    }

    private static Uri findSoundUri(Context context, String sound) {
        logEvent("findUri, sound: " + sound);
        try {
            int soundId = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
            // getIdentifier returns 0 when this package has no raw resource with that name.
            if (soundId != 0) {
                String soundPath = "android.resource://" + context.getPackageName() + "/raw/" + sound;
                Uri soundUri = Uri.parse(soundPath);
                logEvent("findUri, soundUri: " + soundUri);
                return soundUri;
            } else {
                logEvent("findUri, cannot found!!! sound: " + sound);
            }
        } catch (Throwable e) {
            logEvent("findUri, e: " + e.getMessage());
        }
        return null;
    }

    private static void logEvent(String content) {
        try {
            LogSettings.write("General, push::HwVoiceNotification::" + content, 3);
        } catch (Throwable e){
            // logging failures are ignored
        }
    }
}
