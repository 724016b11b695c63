/*
 * Sends app monitoring metrics and page-view reports. init must run first: it stores the
 * application context and environment in static fields that addCommonTags and getNetworkType read.
 * reportValue builds a MetricBuilder through createReport, which adds the common device tags and
 * then the caller's tags, adds one value and sends it. reportPv skips the builder and calls the
 * NVGlobal monitor service directly.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;

import java.util.Collections;
import java.util.Map;

public class MonitorReporter7 {
    /**
     * Set by init and read by addCommonTags for the app version and network type; it is null until
     * init runs.
     */
    public static Context appContext;
    /**
     * Set by init and sent as the env tag on every builder made by createReport.
     */
    public static String environment;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3314281163197334763L);
    }

    /**
     * 添加公共tags
     * platform  平台
     * app_version  app版本
     * sys_version   系统版本
     * model  机型
     * cityName   城市名称
     * env  环境信息
     * network_type  网络类型  比如3G，4G，WIFI，2G
     */
    public static void addCommonTags(MetricBuilder monitorReporter) {
        Object[] objArr = {monitorReporter};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11892070)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11892070);
            return;
        }
        monitorReporter.addTags("platform", "android");
        monitorReporter.addTags("app_version", Logger7.getAppVersion(appContext));
        monitorReporter.addTags("sys_version", Build.VERSION.RELEASE);
        monitorReporter.addTags("model", Build.MODEL);
        // The city tag is a fixed value, not looked up from the device.
        monitorReporter.addTags("cityName", "beijing");
        monitorReporter.addTags("env", environment);
        monitorReporter.addTags("network_type", getNetworkType(appContext));
    }

    /**
     * APP 监控初始化
     */
    public static final void init(Context context, final String env) {
        Object[] objArr = {context, env};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5076879)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5076879);
            return;
        }
        // The application context is kept rather than the one passed in, so this static field does
        // not keep an Activity alive.
        appContext = context.getApplicationContext();
        environment = env;
    }

    private static MetricBuilder createReport(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7647794)) {
            return (MetricBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7647794);
        }
        // The builder reports under the host app's id.
        int currentPlatform = com.meituan.ssologin.entity.AppInfo.getInstance().getHostAppId();
        MetricBuilder monitorReporterBuilder = new MetricBuilder(currentPlatform, appContext);
        // Common tags are added first and the caller's tags after them; a null map adds no extra
        // tags.
        MonitorReporter7.addCommonTags(monitorReporterBuilder);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                monitorReporterBuilder.addTags(entry.getKey(), entry.getValue());
            }
        }
        return monitorReporterBuilder;
    }

    /**
     * pv上报
     */
    public static void reportPv(String path, int httpCode, long start) {
        Object[] objArr = {path, new Integer(httpCode), new Long(start)};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16162466)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16162466);
            return;
        }

        try {
            // The status sent is httpCode offset by 10000, so 200 becomes 10200. The elapsed time
            // is uptimeMillis minus start, so start must come from SystemClock.uptimeMillis(). Any
            // exception from the monitor service is swallowed.
            NVGlobal.monitorService().pv4(
                    0
                    , path
                    , 0
                    , 0
                    , 10000 + httpCode
                    , 0
                    , 0
                    , (int) (SystemClock.uptimeMillis() - start)
                    , null
                    , null
                    , 100);
        } catch (Exception e) {
            // ignore
        }
    }

    public static String getNetworkType(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 442474)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 442474);
        }
        int net = NetworkUtils.getNetworkType(context);
        // NetworkUtils codes map to labels: 0 is WIFI, 1 and 2 are both 2G, 3 is 3G and 4 is 4G.
        // -1 gives the no-network label and any other code gives the unknown label.
        switch (net) {
            case 0:
                return "WIFI";
            case 1:
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            case -1:
                return "无网络";
            default:
                return "未知网络";
        }
    }

    /**
     * 数值型指标上报接口
     *
     * @param metricName 指标名
     * @param value      数值
     * @param tagsMap    自定义标签
     */
    public static void reportValue(String metricName, float value, Map<String, String> tagsMap) {
        Object[] objArr = {metricName, new Float(value), tagsMap};
        ChangeQuickRedirect changeQuickRedirect = MonitorReporter7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12401714)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12401714);
        } else {
            // A fresh builder is made per call with a one-element value list; reportValue("load",
            // 12.5f, null) sends 12.5 with only the common tags.
            createReport(tagsMap).addValues(metricName, Collections.singletonList(value)).send();
        }
    }
}
