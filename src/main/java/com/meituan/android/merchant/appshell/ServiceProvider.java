/*
 * Supplies the service name, host and mapi client that AppShellGlobal hands out.
 */
package com.meituan.android.merchant.appshell;

import com.dianping.dataservice.mapi.MApiService;

public interface ServiceProvider {

    String getServiceName();

    String getServiceHost();

    MApiService getMapiClient();

}
