/*
 * An activity with no UI of its own that forwards the Intent that started it. It refuses when the
 * SDK is not initialized, and forwards only if the Intent verifies and resolves to an activity. It
 * finishes on every path. Failures are recorded through MCLog reports and metrics instead of being
 * shown to the user.
 */
package com.meituan.doraemon.sdk.process;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.router.RouterPageRequest;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.monitor.MCPageLoadMetricMonitor;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCTransferUI extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6927303485525048606L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10766275)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10766275);
            return;
        }
        super.onCreate(savedInstanceState);
        // A URI carrying a miniappid query parameter is only reported as an unexpected entry.
        // Handling continues below.
        if (getIntent().getData() != null && getIntent().getData().getQueryParameter("miniappid") != null){
            MCLog.report("小程序启动", "入口拦截存在问题", "不该进入备份的MCTransferUI，uri="+getIntent().getData());
        }
        // When the SDK is not initialized, this path sends a count of 1 for MCSDKNotInitialized,
        // reports the open failure, and finishes without forwarding anything.
        if (!MCEnviroment.isInitialized()) {
            MCLog.report("小程序启动",
                    "灰度未完成或者不开启容器，直接跳转容器",
                    "跳转失败");
            MCMetricsData.obtain().addValue("MCSDKNotInitialized", 1).send();
            MCPageLoadMetricMonitor.reportOpenFailWithMCNotInit();
            finish();
            return;
        }

        Intent intent = getIntent();
        boolean defaultMainActivityResolved = false;

        // Both checks must pass. Starting an Intent that resolves to no activity would throw
        // ActivityNotFoundException.
        if (CommonUtils.verifyIntent(this, RouterPageRequest.DEF_REQUEST_CODE, intent) && intent.resolveActivity(getPackageManager()) != null) {
            defaultMainActivityResolved = true;
        }

        if (defaultMainActivityResolved) {
            // Forwards the same Intent object this activity was launched with.
            startActivity(intent);
        } else {
            MCPageLoadMetricMonitor.reportOpenFailWithRoute();
        }

        // Runs after both branches, so this activity never stays on the back stack.
        finish();
    }

}
