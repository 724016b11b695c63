package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Registry entry for Bluetooth: ready when the device has an adapter, enabled while it is on.
 */
public class BluetoothService2 implements DataSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public BluetoothAdapter adapter;

    public BluetoothService2(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        try {
            adapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {
            ErrorReporter3.c(e);
        }
    }

    @Override
    public String getName2() {
        return "bluetooth";
    }

    @Override
    public boolean isReady() {
        return adapter != null;
    }

    @Override
    public boolean isEnabled() {
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public Object getPayload() {
        return adapter;
    }

    @Override
    public String getUrl() {
        try {
            return adapter == null ? null : adapter.getName();
        } catch (SecurityException e) {
            return null;
        }
    }
}
