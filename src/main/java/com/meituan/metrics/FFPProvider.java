package com.meituan.metrics;

import android.support.annotation.Keep;

import java.util.Map;

/**
 * FFP回调接口，用于上报数据
 */
@Keep
public interface FFPProvider {

    /**
     * Interface fields are implicitly public static final. Use IMPL_KEY_NET rather than the
     * literal so lookups stay in step.
     */
    String IMPL_KEY_NET = "net";

    /**
     * 当页面开始时调用
     *
     * @param pageStartTimeMills 页面开始的时间戳(ms)
     */
    void ffpStart(long pageStartTimeMills);

    /**
     * 当页面 FFP 点被确定后调用
     *
     * @param pageStartTimeMills 页面开始的时间戳(ms)
     * @param pageFFPTimeMills   页面 FFP 时间戳(ms)
     * @param nativeInfos        native 端上报的信息
     */
    void ffpMatch(long pageStartTimeMills, long pageFFPTimeMills, Map<String, Object> nativeInfos);
}
