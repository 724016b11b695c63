/*
 * Plain result record for a network probe, holding an address, an IP list, a message, a success
 * flag, a retry count and four long timing fields, with a check for whether an address is set.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class NetworkProbeResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8083030542023793828L);
    }

    public String address;
    public String[] ipList;
    public String message;
    public boolean success;
    public int retryCount;
    public long startTime, endTime, timeoutMillis, lastUpdateTime;

    public NetworkProbeResult() {
        ChangeQuickRedirect changeQuickRedirect = NetworkProbeResult.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11105083)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11105083);
            return;
        }
        // message starts as an empty string, not null. The other fields keep Java defaults: null
        // references, false and zeros.
        message = "";
    }


    public boolean hasAddress() {
        ChangeQuickRedirect changeQuickRedirect = NetworkProbeResult.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11047429)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11047429);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a freshly built result reports no
        // address.
        return !TextUtils.isEmpty(address);
    }

}
