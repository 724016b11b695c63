/*
 * Marks the start and end of named container-level page steps through Weaver at the online-metrics
 * level, but only while the full-track config switch is on. Begin and end are separate calls
 * linked only by the step name. The switch is checked on each call, so flipping it between the two
 * calls can record one side only.
 */
package com.meituan.android.mrn.util;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLevel;
import com.meituan.android.mrn.horn.ReactNativeHornDelegate;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNFFPUtil {
    static {
        Paladin.record(-5986506353006337137L);
    }

    public static void recordStepBegin(String stepName) {
        if(PatchProxy.isSupport(new Object[]{stepName},null,changeQuickRedirect,2407501)){
            PatchProxy.accessDispatch(new Object[]{stepName},null,changeQuickRedirect,2407501);
            return;
        }
        if (ReactNativeHornDelegate.getHornConfig().enableFullTrack()){
            Weaver.newPageStep(PageStepLayer.CONTAINER).level(PageStepLevel.ONLINE_METRICS).begin(stepName);
        }
    }

    /**
     * Uses the same guard and step settings as recordStepBegin, so an end recorded here matches a
     * begin only when both calls ran with the switch on.
     */
    public static void recordStepEnd(String stepName) {
        if(PatchProxy.isSupport(new Object[]{stepName},null,changeQuickRedirect,1307924)){
            PatchProxy.accessDispatch(new Object[]{stepName},null,changeQuickRedirect,1307924);
            return;
        }
        if (ReactNativeHornDelegate.getHornConfig().enableFullTrack()){
            Weaver.newPageStep(PageStepLayer.CONTAINER).level(PageStepLevel.ONLINE_METRICS).end(stepName);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
