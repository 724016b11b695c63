/*
 * Keeps a most-recent-first list of up to ten Bluetooth device addresses, held statically and
 * persisted in PrintPreferences as one comma-joined string. The list is loaded once at class
 * initialization. addRecentDevice reorders or grows it and writes it back after every change,
 * while isLatestDevice and getRecentDevices read it. Every method except getRecentDevices first
 * defers to a PatchProxy redirect when one reports support.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class RecentBluetoothDevices {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5904334232562114129L);
    }

    @NonNull
    public static List<String> recentDevices = loadRecentDevices();

    public static void addRecentDevice(String address) {
        Object[] objArr = {address};
        ChangeQuickRedirect changeQuickRedirect = RecentBluetoothDevices.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14565481)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14565481);
            return;
        }
        // Null or empty addresses are ignored and nothing is saved.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // 如果已存在，移除重复项
        if (recentDevices.contains(address)) {
            // An address already present moves to the front instead of being duplicated, so the
            // size does not change.
            recentDevices.remove(address);
            recentDevices.add(0, address);
        } else {
            recentDevices.add(0, address);
            // Only a new address grows the list, so trimming the last entry keeps it at ten:
            // adding an eleventh address drops the oldest.
            if (recentDevices.size() > 10) {
                recentDevices.remove(recentDevices.size() - 1);
            }
        }
        saveRecentDevices(recentDevices);
    }

    public static boolean isLatestDevice(String address) {
        Object[] objArr = {address};
        ChangeQuickRedirect changeQuickRedirect = RecentBluetoothDevices.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7785348)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7785348)).booleanValue();
        }
        if (recentDevices == null || recentDevices.isEmpty()) {
            return false;
        }
        return recentDevices.get(0).equals(address);
    }

    private static List<String> loadRecentDevices() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecentBluetoothDevices.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2197065)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2197065);
        }
        List<String> devices = new LinkedList<>();
        String devicesStr = PrintPreferences.getInstance().getString("recent_used_bluetooth_devices", "");
        // Splitting an empty stored string yields one empty element, which the isEmpty check
        // filters out, giving an empty list.
        String[] addresses = devicesStr.split(",");
        if (addresses != null && addresses.length > 0) {
            for (String address : addresses) {
                if (!TextUtils.isEmpty(address)) {
                    devices.add(address);
                }
            }
        }
        return devices;
    }

    private static void saveRecentDevices(List<String> devices) {
        Object[] objArr = {devices};
        ChangeQuickRedirect changeQuickRedirect = RecentBluetoothDevices.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4619299)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4619299);
            return;
        }
        // An empty list is not written, so the stored value stays as it was.
        if (devices != null && !devices.isEmpty()) {
            String devicesStr = TextUtils.join(",", devices);
            PrintPreferences.getInstance().putString2("recent_used_bluetooth_devices", devicesStr);
        }
    }

    public static List<String> getRecentDevices() {
        // Returns the shared list itself, so changes made by callers alter this state and are
        // persisted on the next addRecentDevice.
        return recentDevices;
    }
}
