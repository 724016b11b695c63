/*
 * Reports JavaScript call exceptions: each one is logged with its title and counted as one metrics
 * event. That event is tagged with whether the page is standalone and whether multi-process mode
 * is on. The stack and the fatal flag are not used.
 */
package com.meituan.doraemon.sdk.container.mrn.handler;

import com.facebook.react.bridge.ReadableArray;
import com.meituan.android.mrn.engine.JSCallExceptionHandler;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;

public class MCJSCallExceptionHandler implements JSCallExceptionHandler {

    public boolean isAlone;

    public MCJSCallExceptionHandler(boolean isAlone) {
        this.isAlone = isAlone;
    }

    @Override
    public void handleException(String title, ReadableArray stack, boolean fatal) {
        MCLog.e("catchJSError：title=" + title);

        MCMetricsData.obtain()
                .addValue("MC_MINI_APP_JS_ERROR", 1)
                .addTag("MCPageIsAlone", isAlone)
                .addTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess()))
                .send();
    }
}
