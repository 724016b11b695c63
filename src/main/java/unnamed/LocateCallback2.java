/*
 * Contract for receiving location updates and for requesting a location by tag, with an address
 * flag, a timeout and a callback.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.locate.MtLocation;

public interface LocateCallback2 {

    void onLocationChanged(Context context, MtLocation location);

    void requestLocation(String locationTag, Context context, boolean needAddress, long timeout, com.meituan.android.privacy.locate.a.c callback);
}
