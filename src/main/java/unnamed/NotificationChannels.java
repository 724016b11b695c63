/*
 * Ensures notification channels exist on Android O and later, creating silent minimum-importance
 * channels for two built-in ids and for any ids saved in the merchant preferences under
 * channel_ids. Existing channels are left alone because each id is created only when
 * getNotificationChannel finds none. After saved ids are handled the preferences are cleared, so
 * those ids are processed once.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Set;

public class NotificationChannels {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String[] defaultChannelIds;

    static {
        com.meituan.android.paladin.a.c(-1157158567655504085L);
        defaultChannelIds = new String[]{"pushbg", "default"};
    }

    public static void createChannels(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NotificationChannels.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 11198466)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 11198466);
            return;
        }
        // Channels exist only from API 26; on older releases the method does nothing, preferences
        // included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (String id : defaultChannelIds) {
                if (notificationManager != null && notificationManager.getNotificationChannel(id) == null) {
                    NotificationChannel channel = new NotificationChannel(id, "其它", NotificationManager.IMPORTANCE_MIN);
                    // Passing null sound and attributes makes the channel silent.
                    channel.setSound(null, null);
                    notificationManager.createNotificationChannel(channel);
                }
            }
            Set<String> sets = SharedPrefsProvider.getMerchantPrefs().getStringSet("channel_ids", null);
            if (sets != null && sets.size() > 0) {
                Iterator<String> it = sets.iterator();
                while (it.hasNext()) {
                    String id = it.next();
                    if (notificationManager != null && notificationManager.getNotificationChannel(id) == null) {
                        NotificationChannel channel = new NotificationChannel(id, "其它", NotificationManager.IMPORTANCE_MIN);
                        channel.setSound(null, null);
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                // clear() removes every entry in these preferences, not only channel_ids, and
                // commit() writes synchronously; this runs even when notificationManager was null
                // and nothing was created.
                SharedPrefsProvider.getMerchantPrefs().edit().clear().commit();
            }
        }
    }

}
