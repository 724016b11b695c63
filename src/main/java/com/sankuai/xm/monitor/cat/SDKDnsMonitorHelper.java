/*
 * DNS helper whose service lookup returns the SDK singleton, so `SDKCatMonitorService.create` must
 * already have run.
 */
package com.sankuai.xm.monitor.cat;

import android.content.Context;

public class SDKDnsMonitorHelper extends BaseDNSMonitorHelper {

    public SDKDnsMonitorHelper(Context context) {
        super(context);
    }

    @Override
    public BaseCATMonitorService getCatService() {
        return SDKCatMonitorService.getInstance();
    }
}
