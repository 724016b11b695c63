/*
 * Subclass of VoiceCallContext that, once the superclass constructor has run, looks up the Android
 * Bluetooth system service through the inherited appContext and keeps it in the public
 * bluetoothManager field.
 */
package unnamed;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BluetoothService4 extends VoiceCallContext implements CellInfoSource {

    public static ChangeQuickRedirect changeQuickRedirect;
    public BluetoothManager bluetoothManager;

    static {
        com.meituan.android.paladin.a.c(8862184437224309004L);
    }

    public BluetoothService4(Context context, String str) {
        super(context, str);
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = BluetoothService4.changeQuickRedirect;
        // When a Robust patch is installed for this constructor, the patched code runs instead and
        // the service lookup below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4667598)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4667598);
            return;
        }
        Context context2 = this.appContext;
        // If appContext is null, or getSystemService throws, bluetoothManager stays null and no
        // error is raised.
        if (context2 != null) {
            try {
                this.bluetoothManager = (BluetoothManager) context2.getSystemService("bluetooth");
            } catch (Exception unused) {
            }
        }
    }
}
