/*
 * Sends picture timing metrics for a page through MetricBuilder, using the context, bizId, monitor
 * name and trimmed app version stored by init on a shared singleton. report runs at most once per
 * PageStats. It sends a detail metric only when the stats pass isReportable, then sends an
 * exception-rate metric whenever a context is set, and finally marks the data as reported. Until
 * init has stored a context, neither metric is built. The static isProduction flag, set during
 * init, adds a "_TEST" suffix to both detail metric names when it is false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.codelog.NovaCodeLog;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

/**
 * 上报图片FMP指标
 */
public final class PicFmpReporter {
    public static final String TAG = PicFmpReporter.class.getSimpleName();
    public static PicFmpReporter instance;
    public Context context;
    /**
     * 应用版本号（x.x.0）
     */
    public String appVersion = "";

    public int bizId;

    public String monitorName;

    /**
     * 测试环境测试标记（release为true，debug为false）
     */
    public static boolean isProduction = true;

    public PicFmpReporter() {
    }

    public static PicFmpReporter getInstance() {
        if (instance == null) {
            instance = new PicFmpReporter();
        }

        return instance;
    }

    /**
     * A null context returns early and leaves all earlier state unchanged, so reports stay
     * disabled if init was never given a context.
     */
    public void init(Context context, String monitor, int bizId) {
        if (context == null) {
            return;
        }

        this.context = context;
        this.bizId = bizId;
        this.monitorName = monitor;

        appVersion = "" + AppInfoUtils.getAppVersion(context);
        // Only the last character is replaced, so "10.5.3" becomes "10.5.0" and "10.5.12" becomes
        // "10.5.10".
        if (!TextUtils.isEmpty(appVersion)) {
            // 只把最后一位替换成0
            appVersion = appVersion.substring(0, appVersion.length() - 1) + '0';
        }
        // isProduction is static, so it changes metric names for every caller.
        isProduction = ActivityUtils3.isReleaseBuild(context);
    }

    public void report(PageStats data) {
        // The flag is set after both sends, so a second call with the same PageStats sends
        // nothing.
        if (!data.reported) {
            reportIfValid(data);
            reportRate(data);
            data.reported = true;
        }
    }

    private void reportIfValid(PageStats data) {
        if (isReportable(data)) {
            reportDetail(data);
        }
    }

    /**
     * 上报详情
     */
    private void reportDetail(PageStats data) {
        logError("appVersion = " + appVersion
                + " page = " + data.page
                + " networkType = " + data.networkType
                + " isPageFmp = " + (data.pageFmp < 1000 ? 1 : 0)
                + getMetricName() + " = " + data.getPicFmp());

        MetricBuilder metricBuilder = new MetricBuilder(bizId, context, monitorName);
        addCommonTags(metricBuilder, data);
        addMetrics(metricBuilder, data);
        metricBuilder.send();
    }

    private void addMetrics(MetricBuilder metricBuilder, PageStats data) {
        // Each metric is sent as a one-element list holding this page's value.
        metricBuilder.addValues(getMetricName(), new LinkedList<>(Collections.singleton((float) data.getPicFmp())));
        // The rate value is 1 when the picture time is under 1000 and 0 otherwise, for example 850
        // gives 1F and 1200 gives 0F.
        metricBuilder.addValues(getRateMetricName(), new LinkedList<>(Collections.singleton(data.getPicFmp() < 1000 ? 1F : 0F)));
    }

    private void addCommonTags(MetricBuilder metricBuilder, PageStats data) {
        metricBuilder.addTags("appVersion", appVersion);
        metricBuilder.addTags("page", data.page);
        metricBuilder.addTags("networkType", data.networkType);
        // The tag is "1" when pageFmp is below 1000 and "0" otherwise.
        metricBuilder.addTags("isPageFmp", (data.pageFmp < 1000 ? 1 : 0) + "");
        // Custom tags are added after the four fixed tags, and each one is logged as a warning
        // before it is added.
        for (Map.Entry<String, String> entry : data.customTags.entrySet()) {
            ImageManagerLogger.warn("PicFmpMonitorReporter", "正在上报自定义指标 key = " + entry.getKey() + " value= " + entry.getValue());
            metricBuilder.addTags(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 判断是否需要上报
     */
    private boolean isReportable(PageStats data) {
        // All four conditions must hold: init has stored a context, data is non-null, a page value
        // exists and the picture is complete.
        if (context == null || data == null || !data.hasPageFmp() || !data.isPicComplete()) {
            return false;
        }

        return true;
    }

    /**
     * 上报FMP异常率
     */
    private void reportRate(PageStats data) {
        if (context != null) {
            MetricBuilder metricBuilder = new MetricBuilder(bizId, context, monitorName);
            addCommonTags(metricBuilder, data);

            metricBuilder.addTags("PicStatusCode", data.getPicStatusCode() + "");
            // The status code is shifted by 2000, so a code of 3 is tagged "2003".
            metricBuilder.addTags("FMPStatusCode", (data.fmpStatusCode + 2000) + "");
            metricBuilder.addTags("page", data.page);

            // The value is 1 when either the picture or the page did not succeed, and 0 only when
            // both succeeded.
            float number = isFmpException(data) ? 1f : 0f;
            metricBuilder.addValues("PicFmpException", new LinkedList<>(Collections.singleton(number)));

            metricBuilder.send();
        }
    }


    private void logError(String message) {
        NovaCodeLog.e(PicFmpReporter.class, message);
    }

    private String getRateMetricName() {
        return "PIC_FMP_Rate_Android" + (isProduction ? "" : "_TEST");
    }

    private String getMetricName() {
        return "PIC_FMP_Android" + (isProduction ? "" : "_TEST");
    }

    private boolean isFmpException(PageStats data) {
        return !(data.isPicSuccess() && data.isPageSuccess());
    }
}
