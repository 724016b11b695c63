/*
 * Static helpers for the Pike connection layer: they generate numeric string ids from a shared
 * counter, choose the socket addresses to connect to, and read environment facts such as
 * debuggability, process name and a time offset. Address selection depends on PikeCoreConfig.H(),
 * which changes both the fixed default list and resolveAddresses, and resolveAddresses also lets a
 * non-empty PikeCoreConfig.C() string replace the supplied endpoints. Every method first asks
 * PatchProxy whether a replacement is registered on changeQuickRedirect and, if so, returns the
 * dispatched result instead of running its own body. The other shared state is the atomic id
 * counter, which lets nextId be called from any thread.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.dianping.sdk.pike.PikeCoreConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class PikeNetUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at a random int seeded from System.nanoTime(), so ids from separate runs do not begin
     * at the same value; the seed may be negative and the counter may wrap, and nextId's mask
     * absorbs both.
     */
    public static final AtomicInteger idCounter;

    static {
        com.meituan.android.paladin.a.c(-1958083659918868779L);
        idCounter = new AtomicInteger(new Random(System.nanoTime()).nextInt());
    }

    public static String nextId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeNetUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5623413)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5623413);
        }
        // Masking with 0xfffffff keeps the low 28 bits, so the id always lies in 0..268435455 and
        // is never negative, even after the counter wraps; e.g. a raw value of -1 yields
        // 268435455.
        int andIncrement = idCounter.getAndIncrement() & 0xfffffff;
        // Zero is skipped by taking the next counter value once; e.g. a raw 0x10000000 masks to 0,
        // the next raw value 0x10000001 masks to 1, and the id becomes "1".
        if (andIncrement == 0) {
            andIncrement = idCounter.getAndIncrement() & 0xfffffff;
        }
        return Integer.toString(andIncrement);
    }

    public static List<SocketAddress> getDefaultAddresses() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeNetUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11829147)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11829147);
        }
        ArrayList arrayList = new ArrayList();
        // A true flag gives one default endpoint and a false flag gives two, all on port 443, and
        // each call returns a new mutable list.
        if (PikeCoreConfig.H()) {
            arrayList.add(new InetSocketAddress("203.0.113.1", 443));
        } else {
            arrayList.add(new InetSocketAddress("203.0.113.2", 443));
            arrayList.add(new InetSocketAddress("203.0.113.3", 443));
        }
        return arrayList;
    }

    public static boolean isDebuggable(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PikeNetUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13291965)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13291965)).booleanValue();
        }
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; a null info, or any Throwable raised while
            // reading it, counts as not debuggable.
            return (applicationInfo == null || (applicationInfo.flags & 2) == 0) ? false : true;
        } catch (Throwable th) {
            return false;
        }
    }

    public static List<SocketAddress> resolveAddresses(List<ProxyEndpoint> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = PikeNetUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2789948)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2789948);
        } else if (!PikeCoreConfig.H() || TextUtils.isEmpty(PikeCoreConfig.C())) {
            ArrayList arrayList = new ArrayList();
            if (list == null) {
                return arrayList;
            }
            for (ProxyEndpoint proxyEndpoint : list) {
                arrayList.add(proxyEndpoint.getAddress());
            }
            return arrayList;
        } else {
            String C = PikeCoreConfig.C();
            // C() is expected as host:port, and splitting at the last colon keeps earlier colons
            // in the host; e.g. "::1:8080" gives host "::1" and port 8080, returned as an
            // immutable one-element list.
            int lastIndexOf = C.lastIndexOf(":");
            return Collections.singletonList(new InetSocketAddress(C.substring(0, lastIndexOf), Integer.parseInt(C.substring(lastIndexOf + 1))));
        }
    }

    /**
     * Performs the same conversion as the fallback branch of resolveAddresses but without the
     * config override: a null list gives an empty list, otherwise one address per endpoint in
     * input order.
     */
    public static List<SocketAddress> toSocketAddresses(List<ProxyEndpoint> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = PikeNetUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7442590)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7442590);
        }
        ArrayList arrayList = new ArrayList();
        if (list == null) {
            return arrayList;
        }
        for (ProxyEndpoint proxyEndpoint : list) {
            arrayList.add(proxyEndpoint.getAddress());
        }
        return arrayList;
    }

    public static TunnelConfig3 getPikeConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeNetUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5100287)) {
            return (TunnelConfig3) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5100287);
        }
        return PikeCoreConfig.E();
    }

    public static boolean isPinProcess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeNetUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14160494)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14160494)).booleanValue();
        }
        // True only when the process name of the context from PikeCoreConfig.z() equals
        // "PinProcess" exactly; a null name compares as false.
        return "PinProcess".equals(ConnectivityUtils.getProcessName(PikeCoreConfig.z()));
    }

    public static long getTimeOffset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeNetUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6541492)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6541492)).longValue();
        }
        return TimeSyncUtils.getTimeOffset();
    }
}
