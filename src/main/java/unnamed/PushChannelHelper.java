/*
 * Builds and registers an Android notification channel from push configuration JSON. buildChannel
 * reads each setting through optOption, fills a ChannelConfig, and passes it to createChannel.
 * createChannel needs an app context, Android O or later, and a channel id and name. It then
 * registers an optional group, creates the channel and returns it. Any unmet condition returns
 * null and registers nothing.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

public final class PushChannelHelper {
    private static NotificationChannel createChannel(ChannelConfig channelConfig) {
        if (channelConfig == null) {
            return null;
        }
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            Log2.d("PushChannelUtil", "push not init");
            return null;
        }
        // NotificationChannel exists only from Android O (API 26), so older devices get no
        // channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        String channelId = channelConfig.channelId;
        String channelName = channelConfig.channelName;
        String channelDesc = channelConfig.description;
        String channelImportance = channelConfig.importance;
        String channelGroup = channelConfig.group;
        String channelVibration = channelConfig.vibration;
        String channelLock = channelConfig.lockVision;
        String channelLight = channelConfig.light;
        Log2.log("PushChannelUtil", "channelId = " + channelId + ", channelName = " + channelName + ", channelDesc = " + channelDesc + ", channelImportance = "
                + channelImportance + ", channelGroup = " + channelGroup + ", channelVibration = " + channelVibration
                + ", channelLock = " + channelLock + ", channelLight = " + channelLight);

        NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel id and a channel name are both required. Without them no group or channel is
        // created.
        if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelName)) {
            NotificationChannelGroup group = null;
            if (!TextUtils.isEmpty(channelGroup)) {
                // The group string serves as both the group id and its display name.
                group = new NotificationChannelGroup(channelGroup, channelGroup);
                manager.createNotificationChannelGroup(group);
            }
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // A non-numeric or empty importance raises an exception, so IMPORTANCE_DEFAULT is
            // kept. Example: "4" gives 4, while "" or "high" falls back to the default.
            try {
                importance = Integer.parseInt(channelImportance);
            } catch (Exception e) {
                Log2.d("PushChannelUtil", e.toString());
            }
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            if (group != null) {
                channel.setGroup(group.getId());
            }
            if (!TextUtils.isEmpty(channelDesc)) {
                channel.setDescription(channelDesc);
            }
            //震动
            channel.enableVibration("1".equals(channelVibration));
            //lock
            if ("1".equals(channelLock)) {
                // Only the exact string "1" turns vibration on, shows the channel on the lock
                // screen, and turns lights on. An empty, missing or other value disables vibration
                // and lights and hides the channel on the lock screen.
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            } else {
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            }
            // Light.
            channel.enableLights("1".equals(channelLight));
            manager.createNotificationChannel(channel);
            return channel;
        }

        return null;
    }

    /**
     * Either object may be null, but not both. When the second object is present, it supplies
     * every setting.
     */
    public static NotificationChannel buildChannel(JSONObject oDefault, JSONObject targetVaryLight) {
        if (targetVaryLight == null && oDefault == null) {
            return null;
        }
        ChannelConfig channelConfig = new ChannelConfig();
        channelConfig.channelId = optOption(oDefault, targetVaryLight, "c_id", "channelId");
        channelConfig.description = optOption(oDefault, targetVaryLight, "c_des", "description");
        channelConfig.channelName = optOption(oDefault, targetVaryLight, "c_name", "channelName");
        channelConfig.importance = optOption(oDefault, targetVaryLight, "c_imp", "importance");
        channelConfig.group = optOption(oDefault, targetVaryLight, "c_group", "group");
        channelConfig.vibration = optOption(oDefault, targetVaryLight, "c_vib", "vibration");
        channelConfig.lockVision = optOption(oDefault, targetVaryLight, "c_lock", "lockVision");
        channelConfig.light = optOption(oDefault, targetVaryLight, "c_light", "light");
        return createChannel(channelConfig);
    }

    /**
     * Returns "" when neither object is present. optString also returns "" for an absent key. Keys
     * in the second object do not fall back to the first. Example: if targetVary lacks "light" but
     * oDefault has c_light "1", the result is "", so lights stay off.
     */
    private static String optOption(JSONObject oDefault, JSONObject targetVary, String oName, String tName) {
        if (targetVary != null) {
            return targetVary.optString(tName);
        }
        if (oDefault != null) {
            return oDefault.optString(oName);
        }
        return "";
    }

    /**
     * Holds the raw setting strings exactly as read from JSON. Parsing and the "1" checks happen
     * later in createChannel.
     */
    private static final class ChannelConfig {
        private String channelId;
        private String description;
        private String channelName;
        private String importance;
        private String group;
        private String vibration;
        private String lockVision;
        private String light;
    }
}
