package com.meituan.doraemon.monitor;

import com.meituan.android.mrn.container.e;
import com.meituan.android.mrn.monitor.b;
import com.meituan.android.mrn.monitor.f;
import com.meituan.android.mrn.utils.FsRenderTimeBean;

import java.util.HashMap;

/**
 * Reports at most once per instance.
 */
public class MRNPageLoadHelper {
    private long startTimestamp;
    private FsRenderTimeBean bean;
    private boolean hasReport;
    private HashMap<String, String> tags;
    public MRNPageLoadHelper() {
        tags = new HashMap<>();
        hasReport = false;
    }

    public static MRNPageLoadHelper newInstance() {
        return new MRNPageLoadHelper();
    }

    public void loadFmpBeanAndSend(e mrnContainer) {
        if (mrnContainer == null) return;
        // These early returns leave hasReport unset, so a later call can still report.
        if (mrnContainer.d_4 == null || mrnContainer.d_4.e() == null) return;
        if (!hasReport) {
            // Set before the check below, so a first call that does not send blocks every later
            // one.
            hasReport = true;
            bean = mrnContainer.d_4.e().b_3;
            if (!b.b(mrnContainer.o(), mrnContainer.n())) {
                send();
            }
        }
    }
    public void markPageLoadStart(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
    public void addTag(HashMap<String, String> tags) {
        this.tags.putAll(tags);
    }

    private void send() {
        if (bean == null) return;
        // Zero means no start was marked, so the bean's own start is used. Otherwise the marked
        // start overwrites the bean's start.
        if (startTimestamp == 0) {
            startTimestamp = bean.startTime;
        } else {
            bean.startTime = startTimestamp;
        }
        // Render must come after start. E.g. start 5000 and render 5800 sends 800 with rate 1.0. A
        // gap over 1000 gives rate 0.0, and exactly 1000 still gives 1.0.
        if (bean.fsRenderTime > 0 && bean.fsRenderTime > this.startTimestamp) {
            f.a().a(tags).a(bean, "MCMRNFSRate", bean.fsRenderTime - startTimestamp > 1000 ? 0.0F : 1.0F);
            MCMetricsData.obtain().addValue(MCMonitorTarget.MC_MRN_FS_TIME, (int) (bean.fsRenderTime - startTimestamp)).send();
        }
        // Status code and exception flag are sent even when the timing check fails.
        f.a().a(tags).b("FSStatusCode", bean.getStatusCode() + "")
                .a(bean, "MCMRNFSRenderException", bean.isStatusCodeException);
    }
}
