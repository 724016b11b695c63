/*
 * Supplies FMP reporting settings: a list of pages excluded from reporting, and a per-key switch
 * for the monitoring.
 */
package com.meituan.doraemon.sdk.provider;

import java.util.List;

public interface IMCFmpProvider {

    /**
     * 在FMP黑名单内的小程序页面，不进行FMP数据的上报
     * @return
     */
    List<String> getFmpPageBlackList();


    /**
     * 也可以提供一个控制FMP相关业务的开关，满足AB测试，默认返回true
     * @param key
     * @return
     */
    boolean enableFmpMonitor(String key);
}
