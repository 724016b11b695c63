/*
 * Receives MtLocation values through separate methods for updates and for fallback locations.
 */
package unnamed;

import com.meituan.android.common.locate.MtLocation;

public interface LocationListener2 {

    void onLocationFallback(MtLocation location);

    void onLocationUpdate(MtLocation location);
    
}
