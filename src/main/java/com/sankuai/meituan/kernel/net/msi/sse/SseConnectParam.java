/*
 * Holds the arguments of an SSE connect call as public fields: url is marked required, and method
 * is checked against GET and POST.
 */
package com.sankuai.meituan.kernel.net.msi.sse;

import com.google.gson.JsonElement;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.network.request.RequestParam;

import java.util.Map;

@MsiSupport
public class SseConnectParam {
    
    @MsiParamChecker(required = true)
    public String url;
    
    @MsiParamChecker(in = {"GET", "POST"})
    public String method;

    public Map<String, String> header;
    
    public JsonElement data;
    
    public Map<String, String> param;
    
    public RequestParam.RequestMtparam _mt;

    /**
     * Starts method as GET, so the field holds GET unless a caller sets it.
     */
    public SseConnectParam() {
        method = "GET";
    }
}
