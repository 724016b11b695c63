package com.meituan.android.httpdns;

/**
 * httpdns域名解析回调接口
 */
public interface HttpDnsCallback {

    /**
     * 域名解析回调
     * 
     * @param jobId
     *            解析的job的id
     * @param result
     *            解析结果
     */
    void onResolved(String jobId, int result);


    /**
     * 判断域名是否已经解析过
     *
     * @param host 域名
     * @return boolean
     */
    boolean isCached(String host);
}
