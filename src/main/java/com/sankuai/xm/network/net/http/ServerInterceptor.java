/*
 * Ends the HTTP chain by sending the chain's request with HttpRequest and converting the result
 * into a NetResponse. It picks the target URL and headers, letting a mock URL replace the real
 * one, and chooses the HTTP verb from the request's method code. It then copies the status, body
 * text, error message, read count and headers into the response. It also sets a tunnel value
 * derived from the URL scheme.
 */
package com.sankuai.xm.network.net.http;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.httpurlconnection.HttpRequest;
import com.sankuai.xm.network.net.NetRequest;
import com.sankuai.xm.network.net.NetResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerInterceptor implements HttpInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1302390351187858071L);
    }
    public ServerInterceptor() {
    }
    @Override
    public NetResponse intercept(HttpChain chain) throws Exception {
        if(PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 16318537)){
            return (NetResponse)PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 16318537);
        }
        NetRequest netRequest = chain.getRequest();
        // Timeouts are cast from long to int, so values above Integer.MAX_VALUE wrap around.
        final int connTime = (int) netRequest.getConnectTime();
        final int readTime = (int) netRequest.getReadTime();
        HttpRequest.Result response = null;

        String realUrl = netRequest.getUrl();
        Map<String, String> header = netRequest.getHeaders();
        //是否为mock请求
        if (!TextUtils.isEmpty(netRequest.getMockUrl())) {
            realUrl = netRequest.getMockUrl();
            if (header == null) {
                header = new HashMap<>();
            }
            if (netRequest.getMockExtraHeaders() != null) {
                header.putAll(netRequest.getMockExtraHeaders());
            }
        }
        switch (netRequest.getMethod()) {
            case 0://GET
                response = HttpRequest.get(realUrl, header, connTime, readTime);
                break;
            case 1://POST
                response = HttpRequest.post(realUrl,
                        netRequest.getBody() == null ? "" : netRequest.getBody(), header, connTime, readTime);
                break;
            case 2://PUT
                response = HttpRequest.put(realUrl,
                        netRequest.getBody() == null ? "" : netRequest.getBody(), header, connTime, readTime);
                break;
            case 3://DELETE
                response = HttpRequest.delete(realUrl, header, connTime, readTime);
                break;
            default:

                break;
        }

        //构造response

        NetResponse netResponse = new NetResponse();
        netResponse.setStatusCode(response.getResponseCode());
        netResponse.setData(response.getResponseText());
        netResponse.setErrorMsg(response.getErrorMessage());
        netResponse.setReadCount(response.getReadCount());
        if (!TextUtils.isEmpty(netRequest.getUrl()) && netRequest.getUrl().startsWith("https://")) {
            netResponse.setTunnel(8);
        } else if (!TextUtils.isEmpty(netRequest.getUrl()) && netRequest.getUrl().startsWith("http://")){
            netResponse.setTunnel(0);
        } else {
            netResponse.setTunnel(0);
        }
        if (response.getResponseHeaders() != null) {
            // Only the first value of each response header is kept, and headers whose value list
            // is null or empty are dropped. When the result has no header map, setHeaders is not
            // called.
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> listEntry : response.getResponseHeaders().entrySet()) {
                if (listEntry.getValue() != null && !listEntry.getValue().isEmpty()) {
                    headers.put(listEntry.getKey(), listEntry.getValue().get(0));
                }
            }
            netResponse.setHeaders(headers);
        }
        return netResponse;
    }
}
