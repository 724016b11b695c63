/*
 * Receives a map of string keys to arbitrary values when data arrives.
 */
package com.dianping.xpbinderagent;

import java.util.Map;

public interface XPBinderDataListener {

    /**
     * 收到数据时调用
     */
    void onDataReceived(Map<String, Object> map);
}
