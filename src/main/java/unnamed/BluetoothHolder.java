/*
 * Builds a holder that pairs a new BluetoothStore with the system BluetoothManager looked up
 * through the application context. The store is always created, but the manager can stay null when
 * the lookup throws, so code reading bluetoothManager must check for null first.
 */
package unnamed;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持有BluetoothManager
 */
public class BluetoothHolder implements BluetoothService {

    /**
     * Patch redirect checked at the start of each guarded method; when it reports support, the
     * call is dispatched there and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BluetoothStore bluetoothStore;

    public BluetoothManager bluetoothManager;

    static {
        com.meituan.android.paladin.a.c(-7186971469680011564L);
    }

    public BluetoothHolder(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = BluetoothHolder.changeQuickRedirect;
        // If the patch takes over, neither field below is assigned and both stay null.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11394499)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11394499);
            return;
        }
        this.bluetoothStore = new BluetoothStore();
        try {
            // Going through getApplicationContext means the lookup does not use the caller's own
            // context object.
            this.bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        } catch (Exception e) {
            e.toString();
        }
    }

}
