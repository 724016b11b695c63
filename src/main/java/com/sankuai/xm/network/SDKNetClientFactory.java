/*
 * Builds the SDK's network client. createNetClient logs the requested type and returns a
 * SharkClient for type 2 or an HttpClient for any other value, and getDefaultClientType reports
 * type 1, which maps to HTTP.
 */
package com.sankuai.xm.network;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.net.NetClient;
import com.sankuai.xm.network.net.NetClientFactory;
import com.sankuai.xm.network.net.http.HttpClient;
import com.sankuai.xm.network.net.shark.SharkClient;

public class SDKNetClientFactory extends NetClientFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("536ed565c861334def86c42eb03295dd");
    }

    @Override
    public NetClient createNetClient(int netType) {
        Object[] objArr = {new Integer(netType)};
        ChangeQuickRedirect changeQuickRedirect = SDKNetClientFactory.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the dispatched result is returned, and
        // the logging and client construction below are skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "286bb0ea8d5dc3c51018acb142584c7b", 4611686018427387904L)) {
            return (NetClient) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "286bb0ea8d5dc3c51018acb142584c7b");
        }
        NetLogUtil.i("NetClientFactory createNetClient type " + netType);
        // type 2 selects the Shark client, anything else falls back to HTTP
        return netType == 2 ? new SharkClient() : new HttpClient();
    }

    @Override
    public int getDefaultClientType() {
        // Passing this default to createNetClient gives an HttpClient, because only 2 selects
        // Shark.
        return 1;
    }
}
