/*
 * Fills in monitoring event fields before they are used. fillMonitorEvent hands the event to the
 * listener held by SharedState when one exists, stamps a time from SntpClock when pi_time is
 * unset, and sets pi_page from getActivityName when the page is empty and a context is given.
 * getActivityName unwraps ContextWrapper layers until it reaches an Activity. Each method first
 * defers to PatchProxy when a replacement is registered.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

/**
 * @description: 埋点工具类
 */
public class MonitorEventUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8815987328022110466L);
    }

    /**
     * 获取所在页面名称
     */
    public static String getActivityName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5789921)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5789921);
        }
        if (context instanceof Activity) {
            return context.getClass().getName();
        } else {
            // Walks base contexts outward until an Activity is found; a chain ending at a
            // non-wrapper or null yields "". Example: a ContextThemeWrapper around an Activity
            // returns that Activity's class name.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return context.getClass().getName();
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return "";
        }
    }

    /**
     * 补充 monitor 信息
     */
    public static void fillMonitorEvent(@Nullable Context context, BaseMonitorEvent monitorEvent) {
        if (PatchProxy.isSupport(new Object[]{context, monitorEvent}, null,
                    changeQuickRedirect, 8720938)) {
			PatchProxy.accessDispatch(new Object[]{context, monitorEvent}, null,
                    changeQuickRedirect, 8720938);
			return;
		}

        if (SharedState.getListener() != null) {
            SharedState.getListener().report(monitorEvent);
        }
        //上报时间
        if (monitorEvent.getPi_time() <= 0) {
            monitorEvent.setPi_time(SntpClock.currentTimeMillis());
        }
        //Activity Name
        if (TextUtils.isEmpty(monitorEvent.getPi_page()) && context != null) {
            // Only fills an empty page, and a context with no Activity in its chain leaves it as
            // "".
            monitorEvent.setPi_page(getActivityName(context));
        }
    }
}
