/*
 * Reports whether the running process is 64-bit and derives an ABI name from that answer, caching
 * it as an int in a static field so later calls skip the platform query; getCpuAbi returns the
 * device's primary ABI string unchanged.
 */
package unnamed;

import android.os.Build;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CpuArch {
    public static ChangeQuickRedirect changeQuickRedirect;
    // -1 until determined, then 1 for a 64-bit process and 0 otherwise
    public static int cachedIs64Bit;
    static {
        Paladin.record(6518130397549764126L);
        cachedIs64Bit = -1;
    }

    public static boolean is64Bit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a Robust patch is registered for this method id, its result is returned and nothing
        // below runs, including the cache update.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11660179)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11660179)).booleanValue();
        } else if (cachedIs64Bit >= 0) {
            return cachedIs64Bit == 1;
        } else {
            // From API 23 the process itself is asked, so a 32-bit app on a 64-bit device gets
            // false; older releases check whether the primary ABI string contains "64", e.g.
            // "arm64-v8a" gives 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cachedIs64Bit = android.os.Process.is64Bit() ? 1 : 0;
            } else {
                cachedIs64Bit = Build.CPU_ABI.contains("64") ? 1 : 0;
            }
            if (cachedIs64Bit == 1) {
                return true;
            }
            return false;
        }
    }

    public static String getAbiName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4894196)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4894196);
        } else if (is64Bit()) {
            return "arm64-v8a";
        } else {
            return "armeabi";
        }
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }
}
