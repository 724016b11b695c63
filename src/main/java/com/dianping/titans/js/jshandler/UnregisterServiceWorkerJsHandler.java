/*
 * Unregisters the service worker for the page-supplied scope through the offline manager, then
 * reports success; a missing scope becomes an empty string.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.offline.OfflineManager;
import com.meituan.android.paladin.Paladin;

public class UnregisterServiceWorkerJsHandler extends BaseJsHandler {
    static {Paladin.record("");}

    @Override
    public void exec() {
        String scope = jsBean().params.optString("scope");
        OfflineManager.getInstance().unregisterServiceWorker(scope);
        jsCallback();
    }

}
