/*
 * Sets up a call controller for a given caller id: the constructor stores the id, creates a new
 * BluetoothStore and looks up the system TelecomManager through the application context.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.telecom.TelecomManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TelecomHelper implements CallController {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TelecomManager telecomManager;
    public String callerId;
    public BluetoothStore stateTracker;

    static {
        Paladin.register(-4812507687619913071L);
    }

    /**
     * TelecomManager exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TelecomHelper(@NonNull Context context, @NonNull String callerId) {
        // If PatchProxy takes the constructor, all three fields stay null.
        if (PatchProxy.isSupport(new Object[]{context, callerId}, this, changeQuickRedirect, 876281)) {
            PatchProxy.accessDispatch(new Object[]{context, callerId}, this, changeQuickRedirect, 876281);
            return;
        }
        this.callerId = callerId;
        stateTracker = new BluetoothStore();
        // Any exception from the lookup is swallowed and leaves telecomManager null, as does a
        // null service result, so users of the field must check it.
        try {
            telecomManager = (TelecomManager) context.getApplicationContext().getSystemService(Context.TELECOM_SERVICE);
        } catch (Exception e) {
        }
    }
}
