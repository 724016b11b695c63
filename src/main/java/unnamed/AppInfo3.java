/*
 * Read-only source of app identity, account and build details plus a Context; the members marked
 * NonNull must never return null.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public interface AppInfo3 {

    String getToken();

    int getAppId();

    String getUuid();

    @NonNull
    String getUnionId();

    boolean isOverseas();

    int getCityId();

    String getChannel();
    boolean isDebuggable();

    @NonNull
    Context getContext();

    @NonNull
    String getVersionName();

    long getVersionCode();
}
