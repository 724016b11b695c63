/*
 * Callback taking an error code plus a location and message that may each be null.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.msi.api.location.MsiLocation;

public interface LocationCallback2 {
    void onLocationResult(int errorCode, @Nullable MsiLocation location, @Nullable String message);
}
