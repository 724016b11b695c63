/*
 * Lets another component ask this process for fresh business data for the medium desktop widget.
 * Each broadcast is logged with its action. Only the action platform.appwidget.medium.request_data
 * starts a request through the shared AdPagerAdapter instance; other actions are logged and
 * dropped.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.appdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ShieldLogger;

public class AppWidgetDataRequestReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(388652719796137137L);
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14682058)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14682058);
        } else if (context != null && intent != null) {
            String action = intent.getAction();
            ShieldLogger logger = ShieldLogger.instance;
            logger.logError("AppWidgetDataReqReceiver", "onReceive: 收到数据请求, action=" + action);
            if ("platform.appwidget.medium.request_data".equals(action)) {
                logger.logError("AppWidgetDataReqReceiver", "onReceive: 主进程开始请求中组件经营数据");
                // An Exception from the request is logged with its message and not rethrown, so it
                // does not escape onReceive.
                try {
                    AdPagerAdapter.getInstance().requestDesktopMidWidgetBusinessData();
                } catch (Exception e) {
                    ShieldLogger errorLogger = ShieldLogger.instance;
                    errorLogger.logError("AppWidgetDataReqReceiver", "onReceive: 请求网络数据异常: " + e.getMessage());
                }
            }
        }
    }
}
