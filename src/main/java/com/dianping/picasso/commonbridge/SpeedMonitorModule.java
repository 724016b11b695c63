/*
 * Bridges page-speed timing calls from script into SpeedMonitorManager. Each method drops calls
 * that lack a host, context, record or page name. It then forwards to the manager instance
 * obtained for the host's context. The page name is the key that ties a start, its intermediate
 * records and the end together.
 */
package com.dianping.picasso.commonbridge;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.dianping.picassocontroller.module.BaseModule;
import com.dianping.picassocontroller.monitor.SpeedMonitorManager;
import com.dianping.picassocontroller.vc.PicassoVC;

/**
 * 速度监控
 */

@PCSBModule(name = "speedMonitor")
@Keep
public class SpeedMonitorModule extends BaseModule{
    @Keep
    @PCSBMethod(name = "recordStart")
    public void recordStart(PicassoVC host, KVRecord kvRecord) {
        if(host == null || host.getContext() == null || kvRecord == null) {
            return;
        }

        // An empty or null page name leaves nothing to group events under, so the call is ignored.
        if(TextUtils.isEmpty(kvRecord.pageName))  {
            return;
        }

        SpeedMonitorManager.getInstance(host.getContext()).startEvent(kvRecord.pageName);
    }

    @Keep
    @PCSBMethod(name = "record")
    public void record(PicassoVC host, KVRecord kvRecord) {
        if(host == null || host.getContext() == null || kvRecord == null) {
            return;
        }

        if(TextUtils.isEmpty(kvRecord.pageName))  {
            return;
        }

        // The value passed is an absolute deadline: the current wall-clock millis plus
        // maxInterval. For example, at 1,000,000 ms with the default 3000 it becomes 1,003,000.
        SpeedMonitorManager.getInstance(host.getContext()).addEvent(kvRecord.pageName, kvRecord.modelIndex,
                System.currentTimeMillis() + kvRecord.maxInterval);
    }

    @Keep
    @PCSBMethod(name = "recordEnd")
    public void recordEnd(PicassoVC host, KVRecord kvRecord) {
        if(host == null || host.getContext() == null || kvRecord == null) {
            return;
        }

        if(TextUtils.isEmpty(kvRecord.pageName))  {
            return;
        }

        SpeedMonitorManager.getInstance(host.getContext()).sendEvent(kvRecord.pageName);
    }

    @PCSModel
    @Keep
    public static class KVRecord {
        public String pageName;
        public int modelIndex;
        /**
         * Defaults to 3000 when the caller leaves it out. It is added to a millisecond clock in
         * record, so it is read as milliseconds.
         */
        public int maxInterval = 3000;
    }
}
