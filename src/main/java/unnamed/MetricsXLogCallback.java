package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.sankuai.common.utils.ProcessUtils;

/**
 * XLog hook for the metrics library that turns logging on from the metrics config, writes entries
 * to Logan, and tags each entry with the short name of the process.
 */
public class MetricsXLogCallback implements XLog.IXLogCallback {
    @Override
    public boolean enable() {
        // Logging stays off until the metrics config exists and has XLog enabled.
        MetricsConfig config = Metrics.o().l();
        if (config == null) {
            return false;
        }
        if (!config.isXLogEnabled()) {
            System.out.println("Metrics.XLog not enable");
            return false;
        }

        return true;
    }

    @Override
    public void print2Logan(String tag, String content) {
        try {
            Logan.w(tag, 52, new String[]{content});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String tag() {
        try {
            Context context = Metrics.o().m();
            boolean isMainPorcess= ProcessUtils.isMainProcess(context);
            // The main process is tagged "Main", and any other process uses its full name.
            String processName = isMainPorcess ? "Main" :ProcessUtils.getCurrentProcessName(context);
            if (!TextUtils.isEmpty(processName)) {
                int i = processName.indexOf(':');
                if (i >= 0) {
                    // Only the text after the colon is kept, so "com.app:push" becomes "[push]".
                    processName = processName.substring(i + 1);
                }
                return "[" + processName + "]";
            }
        } catch (Throwable t) {
        }
        // Falls back to an empty tag if the name is empty or any lookup throws.
        return "";
    }

    // Console output only when the debug.met.log2c property is "1"
    @Override
    public boolean log2Console() {
        return "1".equals(SystemProps.getSystemProperty("debug.met.log2c", "0"));
    }
}
