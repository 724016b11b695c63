/*
 * Switches traffic tracing from a broadcast, handling only the action "bgTraffic" and choosing the
 * command from the "type" string extra. enableTrace and disableTrace turn tracing on or off.
 * disableSaveTrace also saves the current trace map through TrafficTraceUtils, and
 * disableCleanResetTrace also flushes traces with the current system date. Any other action or
 * type, or an intent with no action or extras, is ignored.
 */
package com.meituan.metrics.traffic.trace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.metrics.traffic.TrafficTraceManager;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.TrafficTraceUtils;

public class DetailBgTrafficTraceReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(7393800843414102316L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(PatchProxy.isSupport(new Object[]{ context,intent }, this, changeQuickRedirect, 12138677)) {
            PatchProxy.accessDispatch(new Object[]{ context,intent }, this,changeQuickRedirect,12138677);
            return;
        }
        // Extras are checked because getExtras returns null when the intent carries none; type may
        // still be null, which the constant-first equals calls tolerate.
        if (intent != null && intent.getAction() != null && intent.getExtras() != null) {
            String action = intent.getAction();
            String type = intent.getExtras().getString("type");
            if (action.equals("bgTraffic") && "enableTrace".equals(type)) {
                TrafficTraceManager.getInstance().enableTraces(true);
            } else if (action.equals("bgTraffic") && "disableTrace".equals(type)) {
                TrafficTraceManager.getInstance().enableTraces(false);
            } else if (action.equals("bgTraffic") && "disableSaveTrace".equals(type)) {
                TrafficTraceManager.getInstance().enableTraces(false);
                TrafficTraceUtils.saveTraces(TrafficTraceManager.getInstance().getTraceMap());
            } else if (action.equals("bgTraffic") && "disableCleanResetTrace".equals(type)) {
                TrafficTraceManager.getInstance().enableTraces(false);
                TrafficTraceManager.getInstance().flushTraces(TimeUtil.currentSysDate());
            }
        }
    }
}
