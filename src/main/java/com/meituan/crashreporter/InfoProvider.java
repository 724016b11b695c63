package com.meituan.crashreporter;

import java.util.Map;

public interface InfoProvider {

    /**
     * 获取上报需要的额外信息
     *
     * @param threadName  线程名
     * @param isMainThread  是否主线程
     * @return 额外信息的键值对
     */
    Map<String, Object> getExtras(String threadName, boolean isMainThread);

}
