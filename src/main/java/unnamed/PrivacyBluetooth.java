/*
 * Provides one shared MtBluetoothAdapter, created lazily through Privacy.createBluetoothAdapter
 * with the key "privacy-hook". It uses double-checked locking on a volatile field.
 * getDeviceAddress ignores the adapter it is given and reads the address through this shared
 * wrapper.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyBluetooth {
    public static volatile MtBluetoothAdapter bluetoothAdapter;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9203972973719598301L);
    }

    public static MtBluetoothAdapter getBluetoothAdapter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9175914)) {
            return (MtBluetoothAdapter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9175914);
        }
        if (bluetoothAdapter == null) {
            synchronized (PrivacyBluetooth.class) {
                // The second check inside the lock stops two racing first callers from both
                // creating an adapter. volatile makes the stored reference visible to other
                // threads.
                if (bluetoothAdapter == null) {
                    bluetoothAdapter = Privacy.createBluetoothAdapter("privacy-hook");
                }
            }
        }
        return bluetoothAdapter;
    }

    public static String getDeviceAddress(BluetoothAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, null, changeQuickRedirect, 15652715)) {
            return (String) PatchProxy.accessDispatch(new Object[]{adapter}, null, changeQuickRedirect, 15652715);
        }
        // An empty string stands in for the address when no adapter could be created.
        return getBluetoothAdapter() == null ? "" : PrivacyBluetooth.getBluetoothAdapter().getAddress();
    }
}
