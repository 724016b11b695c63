/*
 * Creates Android notification channels that each carry a custom sound taken from the app's raw
 * resources. createChannels parses a JSON object whose keys become channel ids prefixed with "dz_"
 * and whose values name raw resources. Each pair goes to createNotificationChannel, which resolves
 * the sound through findSoundUri and registers the channel only when that resource exists. Every
 * step reports through log, which writes a warning entry with Logan.w and swallows its own errors,
 * so no failure here reaches the caller.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 功能：NotificationChannel 用于展示语音通知
 */
public class HwVoiceNotification {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(381162538727419637L);
    }

    /**
     * 创建通知通道，每个 key 对应一个带语音的通道（通道 id 为 "dz_" + key）
     * @param context   The Context to retrieve resource
     * @param channelIdMaps channel map json, key 为通道名，value 为语音资源名
     */
    public static void createChannels(Context context, String channelIdMaps) {
        // When PatchProxy.isSupport reports a redirect for this method, the call is forwarded
        // through accessDispatch and the body below is skipped; the same guard opens every method
        // in this class.
        if (PatchProxy.isSupport(new Object[]{context, channelIdMaps}, null, changeQuickRedirect, 3531024)) {
            PatchProxy.accessDispatch(new Object[]{context, channelIdMaps}, null, changeQuickRedirect, 3531024);
            return;
        }
        // Notification channels exist only from API 26 (O), so older devices get no channels and
        // no error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            log("createHwVoiceNotification, below O, return...");
            return;
        }

        log("createHwVoiceNotification, channelIdMaps: " + channelIdMaps);

        if (TextUtils.isEmpty(channelIdMaps) || channelIdMaps.length() <= 0) {
            return;
        }

        // One catch covers the whole loop, so a parse error creates nothing, and an exception
        // while creating one channel stops the keys after it.
        try {
            JSONObject jsonObject = new JSONObject(channelIdMaps);

            if (jsonObject.length() > 0) {
                Iterator<String> keyIterator = jsonObject.keys();
                while (keyIterator != null && keyIterator.hasNext()) {

                    String key = keyIterator.next();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    // Example: {"order":"new_order"} yields channel id and name "dz_order" with
                    // sound resource "new_order". A value that names no raw resource makes
                    // findSoundUri return null, and that key is skipped.
                    String channelId = "dz_" + key;
                    String soundId = jsonObject.optString(key);
                    createNotificationChannel(context, channelId, channelId, soundId);
                }
            }
        } catch (Throwable e) {
            log("createHwVoiceNotification, error: " + e.getMessage());
        }
    }


    /**
     * @param context   The Context to retrieve resource
     * @param channelId The channel id
     * @param name      The channel name
     * @param soundId   The raw resource name of the channel sound
     */
    private static void createNotificationChannel(Context context, String channelId, String name, String soundId) {
        if (PatchProxy.isSupport(new Object[]{context, channelId, name, soundId}, null, changeQuickRedirect, 9011692)) {
            PatchProxy.accessDispatch(new Object[]{context, channelId, name, soundId}, null, changeQuickRedirect, 9011692);
            return;
        }

        log("createNotificationChannel, channelId: " + channelId + ", channelName: " + name + ", soundId: " + soundId);

        // A missing sound means no channel at all, not a channel with the default sound.
        Uri soundUri = findSoundUri(context, soundId);
        if (soundUri == null) {
            log("createNotificationChannel, soundUri is null...return");
            return;
        }

        // The API 26 check is repeated here, so this method does not depend on its caller's guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //importance  默认值为 NotificationManager.IMPORTANCE_DEFAULT
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);

            // The sound is set on the channel itself, so Android plays it for notifications posted
            // to this channel id.
            channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);

            //创建channel
            manager.createNotificationChannel(channel);

            log("createNotificationChannel: soundUri: " + soundUri);
        }
    }

    private static Uri findSoundUri(Context context, String sound) {
        if (PatchProxy.isSupport(new Object[]{context, sound}, null, changeQuickRedirect, 11460476)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{context, sound}, null, changeQuickRedirect, 11460476);
        }

        log("findUri, sound: " + sound);

        try {
            // getIdentifier returns 0 when no raw resource has this name, which is the not-found
            // branch below.
            int rawId = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
            if (rawId != 0) {
                Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound);

                log("findUri, soundUri: " + soundUri);

                return soundUri;
            } else {
                log("findUri, cannot found!!! sound: " + sound);
            }
        } catch (Throwable e) {
            log("findUri, e: " + e.getMessage());
        }
        // Reached when the resource is missing or the lookup throws.
        return null;
    }

    private static void log(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 6765736)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 6765736);
            return;
        }

        try {
            // The fixed prefix gives every entry from this class one searchable tag. Any exception
            // from logging is dropped so it cannot interrupt channel setup.
            Logan.w("General, push::HwVoiceNotification::" + msg, 3);
        } catch (Throwable e) {
        }
    }
}
