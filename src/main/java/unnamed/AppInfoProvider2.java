/*
 * Interface that supplies an app's token, UUID, channel, app ID, city ID and application context.
 */
package unnamed;

import android.content.Context;

public interface AppInfoProvider2 {
    public String getToken();

    public String getUUID();

    public String getChannel();

    public int getAppID();

    public long getCityID();

    Context getApplicationContext();
}
