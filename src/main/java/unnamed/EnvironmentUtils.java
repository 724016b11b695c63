/*
 * Holds a process-wide offline flag. setOffline pushes a change of the flag to the logger, the
 * native log manager, Horn's debug mode and ElsaInitializer.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.elsa.utils.NativeLogManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnvironmentUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean offline = false;

    static {
        com.meituan.android.paladin.a.c(-849471809160051518L);
    }

    public static void setOffline(Context context, boolean isOffline) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isOffline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 16190656)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(isOffline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 16190656);
            return;
        }

        // Repeating the current value skips logging and propagation entirely.
        if (offline == isOffline) {
            return;
        }

        Logger20.i("ElsaClipper_", "EnvironmentUtils", "setOffline:" + isOffline);

        // The field is updated first, so isOffline already reports the new value while the other
        // components are told.
        offline = isOffline;
        Logger20.setOfflineMode(offline);
        NativeLogManager.setIsOffline(offline);

        Horn.debug(context, offline);
        ElsaInitializer.setOffline(offline);
    }

    public static boolean isOffline() {
        return offline;
    }
}
