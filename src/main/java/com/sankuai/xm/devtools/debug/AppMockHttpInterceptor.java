/*
 * Redirects HTTP requests to a mock host while mocking is on. A request whose URL begins with the
 * configured HTTP host has that prefix swapped for the mock host. It also gains MK headers
 * carrying the original host, the union id and the app id. Any other request, and every request
 * while mock is false, falls through to the base interceptor.
 */
package com.sankuai.xm.devtools.debug;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.network.httpurlconnection.BizInterceptor;
import com.sankuai.xm.network.httpurlconnection.BizRequestInfo;
import com.sankuai.xm.network.setting.HostManager;
import com.sankuai.xm.network.setting.Setting;

import java.util.HashMap;
import java.util.Map;

public class AppMockHttpInterceptor extends BizInterceptor {
    static {
        a.c(-5426497041662491562L);
    }

    /**
     * Starts false, so until setMock(true) every request takes the base class path.
     */
    public boolean mock;

    @Override
    public MockInfo mock(BizRequestInfo info) {
        if (!mock) {
            return super.mock(info);
        }
        Setting setting = HostManager.getInstance().getSetting();
        if (info.getUrl().startsWith(setting.getHttpHost(false))) {
            // Only the leading host is rewritten; the rest of the URL is kept as it is.
            String mockUrl = setting.getMockHost() + info.getUrl().substring(setting.getHttpHost(false).length());
            Map<String, String> map = new HashMap<>();
            map.put("MKOriginHost", setting.getHttpHost(false));
            map.put("MKUnionId", EnvContext.get().getUnionId());
            // The app id is turned into a string by concatenating it with an empty string, since
            // the header map holds only strings.
            map.put("MKAppID", EnvContext.get().getMTAppId() + "");
            MockInfo mockInfo = new MockInfo();
            mockInfo.mockUrl = mockUrl;
            mockInfo.mockExtraHeaders = map;
            return mockInfo;
        }
        return super.mock(info);
    }

    @Override
    public Map<String, String> getExtraHeaders(BizRequestInfo info) {
        // This interceptor adds no extra headers to any request; the mock headers travel only
        // through the returned MockInfo.
        return null;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
    }
}
