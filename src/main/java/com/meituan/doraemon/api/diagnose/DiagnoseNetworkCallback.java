package com.meituan.doraemon.api.diagnose;

import com.meituan.doraemon.api.basic.APIEnviroment;

import org.json.JSONObject;

/**
 * Static hooks around one diagnose network request: start is called before sending, end after the
 * final URL and response are known.
 */
public class DiagnoseNetworkCallback {

    /**
     * 网络开始的接口
     *
     * @param retainHeaders 认证header
     * @param url           拨测的url
     * @param method        拨测的方法
     * @param parameterMap  拨测的参数
     * @return traceId，当前总为空字符串
     */
    public static String networkStart(final JSONObject retainHeaders, final String url, final String method, final String parameterMap) {
        return "";

    }

    /**
     * 网络结束的接口
     *
     * @param traceId    拨测的traceId，用于链路追踪
     * @param responses  拨测获得的返回值
     * @param endUrl     拨测的最终链接
     * @param isFinalUrl 是否最终链接
     */
    public static void networkEnd(final String traceId, final String responses, final String endUrl, final boolean isFinalUrl) {
        APIEnviroment.getInstance();
    }

}
