/*
 * Contract that returns an MtLocation for a string naming the requested providers.
 */
package com.meituan.android.privacy.locate.proxy;

import com.meituan.android.common.locate.MtLocation;

public interface LocationProxy {
    /**
     * 定位代理定位接口
     */
    MtLocation getLocation(String requestProviders);
}
