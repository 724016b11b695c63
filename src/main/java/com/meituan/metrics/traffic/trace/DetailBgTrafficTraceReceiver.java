package com.meituan.metrics.traffic.trace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.metrics.traffic.l;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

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
        if (intent != null && intent.getAction() != null && intent.getExtras() != null) {
            String action = intent.getAction();
            String type = intent.getExtras().getString("type");
            if (action.equals("bgTraffic") && "enableTrace".equals(type)) {
                l.a().a(true);
            } else if (action.equals("bgTraffic") && "disableTrace".equals(type)) {
                l.a().a(false);
            } else if (action.equals("bgTraffic") && "disableSaveTrace".equals(type)) {
                l.a().a(false);
                l.a().e();
            } else if (action.equals("bgTraffic") && "disableCleanResetTrace".equals(type)) {
                l.a().a(false);
                l.a().d();
            }
        }
    }
}
