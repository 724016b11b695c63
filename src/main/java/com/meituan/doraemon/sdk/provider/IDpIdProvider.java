package com.meituan.doraemon.sdk.provider;

/**
 * 切面方法提供者接口: 提供dpid
 */
public interface IDpIdProvider {
    /**
     * 获得dpId
     */
    String getDpId();

}
