/*
 * Reads device facts for callers: the reference profile file size, CPU feature flags, su binaries,
 * brand, manufacturer, screen metrics and ABIs. Every method first asks PatchProxy whether a
 * replacement is installed for its numeric id and, if so, returns that result without running its
 * own body. The brand, manufacturer, density and screen-size getters cache their first result in
 * public fields, which callers may also set beforehand. The other methods recompute on every call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class DeviceInfo5 {
    /**
     * Each method copies this into a local and passes it to PatchProxy together with that method's
     * own id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled lazily by the matching getter; a null or empty value is recomputed on the next call.
     */
    public String brand;
    public String manufacturer;
    public String density;
    public String screenWidth;
    public String screenHeight;

    static {
        com.meituan.android.paladin.a.c(-1594470507794880746L);
    }

    /**
     * Static, so the patch check passes null instead of a target object.
     */
    public static long getProfileSize(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        // Hotfix patch dispatch
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16521462)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16521462);
        }
        // Looks for /data/misc/profiles/ref/<package name>/primary.prof. The result is its length
        // in bytes, or -1 when it is absent, so 0 means an empty file that exists.
        File file = new File(new File("/data/misc/profiles/ref/", context.getPackageName()), "primary.prof");
        return file.exists() ? file.length() : -1L;
    }

    public String getCpuFeatures() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8618917)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8618917);
        }
        String str = "unknown";
        BufferedReader bufferedReader = null;
        try {
            // Reads /proc/cpuinfo line by line until a line contains "Features" or the file ends.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
            String readLine;
            do {
                readLine = bufferedReader.readLine();
            } while (readLine != null && !readLine.contains("Features"));
            // If no line matched, readLine is null, which isEmpty treats as empty, so the result
            // stays "unknown". For "Features : fp asimd" the text after the first colon gives "fp
            // asimd"; anything after a second colon is dropped.
            if (!TextUtils.isEmpty(readLine)) {
                String[] split = readLine.split(":");
                if (split.length > 1) {
                    str = split[1].trim();
                }
            }
        } catch (Throwable th) {
            IoCloseUtils.closeQuietly(bufferedReader);
            return str;
        }
        IoCloseUtils.closeQuietly(bufferedReader);
        return str;
    }

    public boolean isRooted() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9568613)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9568613);
        }
        // Reports root only if a su file at one of these two fixed paths exists and this process
        // can execute it.
        File file = new File("/system/bin/su");
        if (file.exists() && file.canExecute()) return true;
        File file2 = new File("/system/xbin/su");
        return file2.exists() && file2.canExecute();
    }

    public String getBrand() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1680077)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1680077);
        }
        // Build.BRAND is read on the first call; because of isEmpty, an empty cached string is
        // also replaced.
        if (TextUtils.isEmpty(brand)) brand = Build.BRAND;
        return brand;
    }

    public String getManufacturer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10545396)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10545396);
        }
        if (TextUtils.isEmpty(manufacturer)) manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }

    public String getDensity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1784244)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1784244);
        }
        // The float scale factor is stored as text, e.g. 2.75f becomes "2.75";
        // Resources.getSystem() needs no Context.
        if (TextUtils.isEmpty(density)) density = Resources.getSystem().getDisplayMetrics().density + "";
        return density;
    }

    public String getScreenHeight() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 313)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 313);
        }
        // The pixel count is cached as a decimal string, e.g. 2340 becomes "2340". It keeps the
        // value from the first call even if the screen rotates later.
        if (TextUtils.isEmpty(screenHeight)) screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels + "";
        return screenHeight;
    }

    public String getScreenWidth() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14616562)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14616562);
        }
        if (TextUtils.isEmpty(screenWidth)) screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels + "";
        return screenWidth;
    }

    public String[] getSupportedAbis() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9306538)) {
            return (String[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9306538);
        }
        // Not cached in a field, unlike the getters above.
        return Build.SUPPORTED_ABIS;
    }

    public int getBitness() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13847980)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13847980);
        }
        // Any 64-bit ABI in the list gives 64; an empty list, as on a 32-bit-only device, gives
        // 32.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 64 : 32;
    }
}
