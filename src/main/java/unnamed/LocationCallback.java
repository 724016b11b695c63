/*
 * Callback that delivers a type code, an MsiLocation and a message.
 */
package unnamed;

import com.meituan.msi.api.location.MsiLocation;

public interface LocationCallback {
    void onLocation(int type, MsiLocation location, String msg);
}
