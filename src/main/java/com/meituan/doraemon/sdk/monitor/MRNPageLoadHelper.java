/*
 * Takes the first-screen render timing record from an MRN scene delegate and reports it to
 * MRNDashboard, at most once per helper. Callers may first set a start time with
 * markPageLoadStart, add tags and set biz, then call loadFmpBeanAndSend. That method stores the
 * record and calls send. send settles the start time between the helper and the record, then
 * reports a speed metric and the render time when the render time is later than the start. It
 * reports the status-code metric in every case.
 */
package com.meituan.doraemon.sdk.monitor;

import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.utils.FsRenderTimeBean;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.doraemon.sdk.utils.CommonUtils;

import java.util.HashMap;

public class MRNPageLoadHelper {
    static {
        a.c(-379096864786055634L);
    }

    public HashMap<String, String> tags;
    /**
     * Set to true by the first loadFmpBeanAndSend call that gets past the null checks, and never
     * reset, so later calls do nothing.
     */
    public boolean hasReport;
    /**
     * Zero means no start was marked, so send takes the start time from the record instead.
     */
    public long startTimestamp;
    public FsRenderTimeBean bean;
    public boolean isAlone;
    public String biz;
    public String miniId;
    public String version;

    public MRNPageLoadHelper(boolean alone) {
        tags = new HashMap<>();
        hasReport = false;
        isAlone = alone;
    }

    private void send() {
        if (bean == null) {
            return;
        }

        // With no marked start, the helper takes the record's start. Otherwise it writes its own
        // start into the record, which changes the object the delegate's monitor holds.
        if (startTimestamp == 0) {
            this.startTimestamp = bean.startTime;
        } else {
            bean.startTime = this.startTimestamp;
        }

        // Example: a start of 1000 and a render of 1800 give a gap of 800, which is at most 1000
        // ms and sends 1.0. A render at 2500 gives a gap of 1500 and sends 0.0. A render at or
        // before the start sends neither metric.
        if (bean.fsRenderTime > 0 && bean.fsRenderTime > startTimestamp) {
            MRNDashboard.newInstance()
                    .appendTags(tags)
                    .appendTag("MCPageIsAlone", "" + isAlone)
                    .appendTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess()))
                    .appendTag("MCPreloadType", "" + MCPreloadManager.getPreloadStatus(CommonUtils.convertToBundleName(biz, miniId)))
                    .sendKV("MCMRNFSRate", bean.fsRenderTime - startTimestamp > 1000 ? 0.0F : 1.0F);
            // The gap is cast to int, so gaps beyond the int range would wrap.
            MCEnviroment.setFSTime(miniId, (int) (bean.fsRenderTime - startTimestamp));
        }

        // The status code is sent whether or not the render time passed the check above.
        MRNDashboard.newInstance()
                .appendTags(tags)
                .appendTag("MCPageIsAlone", "" + isAlone)
                .appendTag("FSStatusCode", "" + bean.getStatusCode())
                .sendKV("MCMRNFSRenderException", bean.getStatusCode() != 0 ? 1.0F : 0.0F);
    }

    public void loadFmpBeanAndSend(MRNSceneCompatDelegate delegate, String miniId, String version) {
        if (delegate == null) return;
        if (delegate.secondOpenRateLogger == null) return;
        if (delegate.secondOpenRateLogger.getFsRenderTimeMonitor() == null) return;
        // A delegate without a logger or monitor returns before hasReport is set, so a later call
        // with a ready delegate can still report.
        if (hasReport) return;

        hasReport = true;
        this.miniId = miniId;
        this.version = version;
        // The record may be null here. send then returns without reporting, and hasReport stays
        // true.
        bean = delegate.secondOpenRateLogger.getFsRenderTimeMonitor().mFsRenderTimeBean;

        // if page in blacklist, then don't send
        if (FsRenderTimeMonitor.parseIfPageInBlackList(delegate.getBundleName(), delegate.getComponentName())) return;

        send();
    }

    public static MRNPageLoadHelper newInstance(boolean alone) {
        return new MRNPageLoadHelper(alone);
    }

    public void addTag(HashMap<String, String> map) {
        tags.putAll(map);
    }

    public void markPageLoadStart(long pageStartTimestamp) {
        this.startTimestamp = pageStartTimestamp;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }
}
