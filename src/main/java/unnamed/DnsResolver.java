/*
 * Resolves a host name to all of its addresses, and separately reads the DNS servers of the
 * device's active network for logging. The server lookup turns any failure into an empty array,
 * while resolve lets UnknownHostException reach the caller.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Build;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DnsResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7428081875500554766L);
    }

    public List<InetAddress> resolve(String str) throws UnknownHostException {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2806866)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2806866);
        }
        // getAllByName throws UnknownHostException when the name cannot be resolved; the list is a
        // fixed-size view of the returned array, so callers cannot add or remove entries.
        return Arrays.asList(InetAddress.getAllByName(str));
    }

    /**
     * DNS servers of the active network, for logs. Empty when they can't be read.
     */
    public static String[] getAddresses(Context context) {
        List<String> result = new ArrayList<>();
        try {
            // getActiveNetwork only exists from API 23 (M), so older devices and a null context go
            // straight to an empty result.
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                LinkProperties properties = manager == null ? null : manager.getLinkProperties(manager.getActiveNetwork());
                if (properties != null) {
                    // Each server is added as its textual address, so a single server gives a
                    // one-element array.
                    for (InetAddress address : properties.getDnsServers()) {
                        result.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            // no DNS servers known
        }
        return result.toArray(new String[0]);
    }
}
