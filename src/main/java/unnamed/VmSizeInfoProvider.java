/*
 * Singleton MonitorInfoProvider that adds the current VM size info to monitor reports.
 * getExtraInfo logs the VM size immediately, then returns a one-entry map holding getVmSizeInfo
 * under "vmSizeInfo". onFlush does nothing.
 */
package unnamed;

import com.meituan.android.common.metricx.helpers.UserActionsProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class VmSizeInfoProvider extends MonitorInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static VmSizeInfoProvider instance;

    static {
        com.meituan.android.paladin.a.c(-7409428742971922715L);
        // Created eagerly when the class loads, so getInstance never returns null.
        instance = new VmSizeInfoProvider();
    }

    @Override
    public Map<String, String> getExtraInfo(String s, boolean b) {
        if (PatchProxy.isSupport(new Object[]{s, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4882515)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{s, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4882515);
        }
        // Called on every request, before the read. The string and boolean arguments are ignored.
        UserActionsProvider.getInstance().logVmSizeImediately();

        String vmSizeInfo = UserActionsProvider.getInstance().getVmSizeInfo();

        Map<String, String> map = new HashMap<>();
        map.put("vmSizeInfo", vmSizeInfo);
        return map;
    }

    @Override
    public void onFlush(String s, boolean b, boolean b1) {

    }

    public static VmSizeInfoProvider getInstance() {
        return instance;
    }
}
