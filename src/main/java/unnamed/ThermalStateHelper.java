package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the device's thermal status changes to the registered listeners. The platform reports
 * them from Android 10 on; earlier devices report none. The platform listener is held only while
 * someone listens.
 */
public final class ThermalStateHelper {

    private static final CopyOnWriteArrayList<ThermalStateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static PowerManager.OnThermalStatusChangedListener platformListener;

    private ThermalStateHelper() {
    }

    public static synchronized void register(ThermalStateListener listener) {
        if (listener == null || LISTENERS.contains(listener)) {
            return;
        }
        LISTENERS.add(listener);
        if (platformListener == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PowerManager powerManager = powerManager();
            if (powerManager != null) {
                platformListener = ThermalStateHelper::dispatch;
                powerManager.addThermalStatusListener(platformListener);
            }
        }
    }

    public static synchronized void unregister(ThermalStateListener listener) {
        LISTENERS.remove(listener);
        if (LISTENERS.isEmpty() && platformListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PowerManager powerManager = powerManager();
            if (powerManager != null) {
                powerManager.removeThermalStatusListener(platformListener);
            }
            platformListener = null;
        }
    }

    static void dispatch(int status) {
        for (ThermalStateListener listener : LISTENERS) {
            listener.onThermalStateChanged(status);
        }
    }

    private static PowerManager powerManager() {
        Context context = AppContext.getContext();
        return context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }
}
