/*
 * Keeps one eagerly created shared registry whose listeners list is a CopyOnWriteArrayList, so
 * code looping over it sees a fixed snapshot while other threads add or remove entries. Two static
 * battery config slots sit beside it.
 */
package unnamed;

import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.battery.core.BatteryConfig;

import java.util.concurrent.CopyOnWriteArrayList;

public class BatteryListenerRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2006196061327616598L);
    }

    public final static BatteryListenerRegistry instance = new BatteryListenerRegistry();
    public CopyOnWriteArrayList<Object> listeners;
    public static MetricsBatteryConfig metricsBatteryConfig;
    public static BatteryConfig batteryConfig;

    public BatteryListenerRegistry() {
        ChangeQuickRedirect changeQuickRedirect = BatteryListenerRegistry.changeQuickRedirect;
        // When PatchProxy takes this constructor, the dispatched call replaces the body, and
        // listeners stays null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10341435)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10341435);
            return;
        }
        listeners = new CopyOnWriteArrayList<>();
    }

}
