/*
 * Reports first-screen render timing for one MRN page at most once per helper instance.
 * loadFmpBeanAndSend takes the FsRenderTimeBean from the container's open-rate logger and, unless
 * the page is on the blacklist, calls send, which posts a fast-render rate, a duration metric and
 * a status code. markPageLoadStart may override the bean's start time, and tags merged through
 * addTag go only to the MRNDashboard reports.
 */
package com.meituan.doraemon.monitor;

import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.utils.FsRenderTimeBean;

import java.util.HashMap;

public class MRNPageLoadHelper {
    private long startTimestamp;
    private FsRenderTimeBean bean;
    /**
     * Set before the blacklist check, so a blacklisted page or a null bean still counts as
     * reported and later calls do nothing.
     */
    private boolean hasReport;
    private HashMap<String, String> tags;
    public MRNPageLoadHelper() {
        tags = new HashMap<>();
        hasReport = false;
    }

    public static MRNPageLoadHelper newInstance() {
        return new MRNPageLoadHelper();
    }

    public void loadFmpBeanAndSend(MRNSceneCompatDelegate mrnContainer) {
        if (mrnContainer == null) return;
        // Returns without setting hasReport, so a later call can still report once the monitor
        // exists.
        if (mrnContainer.secondOpenRateLogger == null || mrnContainer.secondOpenRateLogger.getFsRenderTimeMonitor() == null) return;
        if (!hasReport) {
            hasReport = true;
            bean = mrnContainer.secondOpenRateLogger.getFsRenderTimeMonitor().mFsRenderTimeBean;
            if (!FsRenderTimeMonitor.parseIfPageInBlackList(mrnContainer.getBundleName(), mrnContainer.getComponentName())) {
                send();
            }
        }
    }
    public void markPageLoadStart(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
    /**
     * The map must not be null, since putAll would throw; repeated keys overwrite earlier values.
     */
    public void addTag(HashMap<String, String> tags) {
        this.tags.putAll(tags);
    }

    private void send() {
        if (bean == null) return;
        // Zero means no start was marked, so the bean's own start time is used; otherwise the
        // marked time is written back into the bean.
        if (startTimestamp == 0) {
            startTimestamp = bean.startTime;
        } else {
            bean.startTime = startTimestamp;
        }
        // E.g. start 5000 and render 5800 give 800, so rate 1.0 and MCMRNFSTime 800; render 6200
        // gives 1200 and rate 0.0; a render time at or before start sends neither.
        if (bean.fsRenderTime > 0 && bean.fsRenderTime > this.startTimestamp) {
            MRNDashboard.newInstance().appendTags(tags).sendKV("MCMRNFSRate", bean.fsRenderTime - startTimestamp > 1000 ? 0.0F : 1.0F);
            // The gap is cast to int, and the tags from addTag are not attached to this report.
            MCMetricsData.obtain().addValue(MCMonitorTarget.MC_MRN_FS_TIME, (int) (bean.fsRenderTime - startTimestamp)).send();
        }
        // Status code and exception flag are sent even when the timing check fails.
        // A status code other than 0 means the first screen did not render.
        MRNDashboard.newInstance().appendTags(tags).appendTag("FSStatusCode", bean.getStatusCode() + "")
                .sendKV("MCMRNFSRenderException", bean.getStatusCode() != 0 ? 1.0F : 0.0F);
    }
}
