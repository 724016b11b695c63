/*
 * Reports an ffp_start event with page name and start time for each start callback seen while the
 * pointInfo switch is on. The report is not sent on the calling thread but scheduled on a shared
 * single-thread executor, after a delay in milliseconds taken from remote config.
 */
package com.meituan.android.common.weaver.impl.msi;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartListener;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.DelegateUtils;

public class MSIStartPublisher implements FFPStartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares one executor; it is created on the first enabled start
     * event and reused afterwards, and its single thread sends queued reports one at a time.
     */
    public static ScheduledExecutorService publishService;

    static {
        a.c(6401319941861644975L);
    }

    @Override
    public void onStart(@NonNull FFPStartEvent startEvent) {
        Object[] objArr = {startEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 763371)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 763371);
            return;
        }
        Logger.getLogger().d("MSIStartPublisher.onStart ", startEvent);
        RemoteConfig sConfig = RemoteConfig.sConfig;
        if (!sConfig.featurePointInfo() || startEvent == null) {
            return;
        }
        if (publishService == null) {
            publishService = Jarvis.newSingleThreadScheduledExecutor("msi-publisher");
        }
        // The switch is checked only when scheduling; a task already queued still reports even if
        // the switch turns off before it runs.
        publishService.schedule(new Runnable() {
            @Override
            public void run() {
                JsonObject object = new JsonObject();
                object.addProperty("page_name", startEvent.pageName);
                object.addProperty("start_time", startEvent.startTime);
                DelegateUtils.reportEvent("ffp_start", "ffp", object);
            }
        }, sConfig.getMsiPublishDelay(), TimeUnit.MILLISECONDS);
    }
}
