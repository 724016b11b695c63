/*
 * Gathers DNS diagnostics as a BaseLocationTask. It records the DNS servers set in the device's
 * system properties and the address that each of a fixed set of hosts resolves to, storing every
 * value through putResult. A failed lookup is stored as text rather than thrown, so one failing
 * host does not stop the rest.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsProbe extends BaseLocationTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String dns1Key;
    public String dns2Key;
    public String localDnsKey;
    /**
     * Hosts that collect resolves; each result is stored under "parse_" followed by the host name.
     */
    public String[] probeHosts;

    static {
        com.meituan.android.paladin.a.c(-5972899851812749088L);
    }

    /**
     * The key names and probe hosts are assigned after the PatchProxy guard, so when
     * accessDispatch takes the call they stay null.
     */
    public DnsProbe(Context context, TaskWorker.TaskWorkerListener locationCallback) {
        super(context, locationCallback);
        if (PatchProxy.isSupport(new Object[]{context, locationCallback}, this, changeQuickRedirect, 2452490)) {
            PatchProxy.accessDispatch(new Object[]{context, locationCallback}, this, changeQuickRedirect, 2452490);
            return;
        }
        dns1Key = "dns1";
        dns2Key = "dns2";
        localDnsKey = "local_dns";
        probeHosts = new String[]{"www.baidu.com", "www.vendor.example", "www.qq.com", "probe.vendor.example"};
    }

    // Returns the resolved address, or the failure's description when resolution fails.
    private String resolveHost(String str) { if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 4062221)) { return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 4062221); } try { return InetAddress.getByName(str).getHostAddress(); } catch (UnknownHostException e) { return ExceptionUtils2.getStackTrace(e); } }

    /**
     * Neither onPrepare nor onComplete does any work here; all the work happens in collect.
     */
    @Override
    public void onPrepare() {
    }

    @Override
    public void onComplete() {
    }

    /**
     * collect reads the net.dns1 and net.dns2 properties, then resolves the hosts one after
     * another. Each InetAddress lookup blocks until it answers or fails, so the total time grows
     * with the number of hosts.
     */
    @Override
    public void collect() { if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2224469)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2224469); return; } putResult("dns1", ShellUtils.getSystemProperty("net.dns1")); putResult("dns2", ShellUtils.getSystemProperty("net.dns2")); for (String str : probeHosts) { putResult("parse_" + str, resolveHost(str)); } }
}
