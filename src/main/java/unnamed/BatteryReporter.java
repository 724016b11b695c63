/*
 * Sends battery and thermal measurements to the Babel logging channel. Each method writes a debug
 * or info line through XLog, then builds a Log record with a fixed tag and general channel status
 * enabled. Power-down and foreground reports go through Babel.logRT, while the two thermal reports
 * use Babel.log. The methods are static and share no state apart from the patch redirect.
 */
package unnamed;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BatteryReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3738152675355349334L);
    }

    public static void reportPowerDownStats(HashMap<String, Object> tags, double value) {
        if(PatchProxy.isSupport(new Object[]{tags, value}, null, changeQuickRedirect, 5761147)){
            PatchProxy.accessDispatch(new Object[]{tags, value}, null, changeQuickRedirect, 5761147);
            return;
        }
        // value is the number of seconds it took to lose one battery level, as the log message
        // states.
        XLog.d("BatteryReportUtils", "reportPowerDownStats 掉电率数据上报，tags:", tags, "，掉一格电所用的时间为:", value, "秒");
        // Sent with logRT rather than log; tags become the record's optional map and value carries
        // the duration.
        Babel.logRT(new Log.Builder("")
                .generalChannelStatus(true)
                .tag("mobile.battery.power.down.stats")
                .value(value)
                .optional(tags)
                .build());
    }

    public static void reportThermalException(HashMap<String, Object> tags, long value, String details, String jiffiesInfo) {
        if(PatchProxy.isSupport(new Object[]{tags, value, details, jiffiesInfo}, null, changeQuickRedirect, 8266528)){
            PatchProxy.accessDispatch(new Object[]{tags, value, details, jiffiesInfo}, null, changeQuickRedirect, 8266528);
            return;
        }
        XLog.i("BatteryReportUtils", "reportThermalException 数据上报，tags:", tags, "，details:", details, "，jiffiesInfo:", jiffiesInfo);
        // jiffiesInfo is passed as the builder's constructor argument, while details goes into
        // details(); value and tags are set the same way as in the other reports.
        Babel.log(new Log.Builder(jiffiesInfo)
                .value(value)
                .optional(tags)
                .tag("mobile.battery.thermal.exception")
                .generalChannelStatus(true)
                .details(details)
                .build());
    }

    public static void reportThermalExpected(long value, String details) {
        if(PatchProxy.isSupport(new Object[]{value, details}, null, changeQuickRedirect, 2165790)){
            PatchProxy.accessDispatch(new Object[]{value, details}, null, changeQuickRedirect, 2165790);
            return;
        }
        XLog.i("BatteryReportUtils", "reportThermalExpected 功耗水位数据上报，value:", value, "，details:", details);
        // This report has no tags, and the builder gets null as its constructor argument, so only
        // value and details carry data.
        Babel.log(new Log.Builder(null)
                .value(value)
                .details(details)
                .tag("mobile.battery.thermal.expected")
                .generalChannelStatus(true)
                .build());
    }

    public static void reportForegroundElectric(HashMap<String, Object> tags) {
        if(PatchProxy.isSupport(new Object[]{tags}, null, changeQuickRedirect, 3533804)){
            PatchProxy.accessDispatch(new Object[]{tags}, null, changeQuickRedirect, 3533804);
            return;
        }
        // No value is set here, so the whole payload travels in tags.
        Babel.logRT(new Log.Builder("")
                .generalChannelStatus(true)
                .tag("mobile.battery.fg.electric.stats")
                .optional(tags)
                .build());
    }
}
