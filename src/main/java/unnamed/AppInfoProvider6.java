package unnamed;

import android.content.Context;

/**
 * Supplies the dynamic loader with the app's channel, device uuid, user id and version, read on
 * each call.
 */
public interface AppInfoProvider6 {

    String getChannel(Context context);

    String getUuid(Context context);

    long getUserId(Context context);

    String getVersionName(Context context);
}
