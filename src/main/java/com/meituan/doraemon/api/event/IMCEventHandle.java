package com.meituan.doraemon.api.event;

import java.util.Map;

/**
 * 事件回调
 */
public interface IMCEventHandle {
    /**
     * 事件被拦截处理
     */
    void process(String action, Map<String, Object> param);
}
