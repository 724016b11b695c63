/*
 * Sends one request event to the monitoring base class through pv4. report acts only when the
 * event and its url are non-empty and NetworkUtils4 says the network is available; it strips the
 * http or https prefix, appends the SDK version and device id to the extra text, and turns the
 * status code into the reported code with getCatCode. getUnionid returns the same device id for
 * the base class.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AppInfo;

public class MonitorReporter5 extends com.dianping.monitor.impl.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2591506422205561366L);
    }
    public Context context;

    public MonitorReporter5(Context context, int hornKey) {
        super(context, hornKey);
        Object[] objArr = {context, Integer.valueOf(hornKey)};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter5.changeQuickRedirect;
        // With a redirect in place the dispatched call replaces the body and context is not
        // stored.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16357850)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16357850);
            return;
        }
        this.context = context;
    }

    public void report(final Event2 task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter5.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8788036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8788036);
            return;
        }
        if (task != null && !TextUtils.isEmpty(task.url) && NetworkUtils4.isNetworkAvailable(context)) {
            int schemeLength = task.schemeLength;
            if (schemeLength < 0) {
                if (task.url.startsWith("https://")) {
                    schemeLength = 8;
                    task.url = task.url.substring(8);
                } else {
                    schemeLength = 0;
                    if (task.url.startsWith("http://")) {
                        task.url = task.url.substring(7);
                    }
                }
            }
            String extra = "sdkVersion:" + AppInfo.getInstance().getVersion() + " deviceId:" + AppInfo.getInstance().getDeviceId();
            // The event's own extra is joined after the base text with two spaces, only when it is
            // non-empty.
            extra = TextUtils.isEmpty(task.extra) ? extra : extra + "  " + task.extra;
            // durationMs is narrowed to int before it is passed.
            pv4(0L, task.url, 0, schemeLength, getCatCode(task.source, task.statusCode), task.requestBodyLength,
                    task.responseBodyLength,(int)task.durationMs, null, extra, 100);
        }
    }


    /**
     * 获取上报的catCode：code 不在 (200, 600] 内且不为负数时返回 category + 1000，否则返回 code
     */
    private int getCatCode(int category, int code) {
        Object[] objArr = {Integer.valueOf(category), Integer.valueOf(code)};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter5.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8478418)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8478418)).intValue();
        }
        // For example 404 returns 404, 200 or 0 returns category + 1000 (category 3 gives 1003),
        // and -1 returns -1.
        if (code > 200 && code <= 600) {
            return code;
        }
        if (code >= 0) {
            return category + 1000;
        } else {
            return code;
        }
    }

    @Override
    public String getUnionid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter5.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3003322)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3003322);
        } else {
            // The device id serves as the union id, the same value that report adds to the extra
            // text.
            return AppInfo.getInstance().getDeviceId();
        }
    }
}
