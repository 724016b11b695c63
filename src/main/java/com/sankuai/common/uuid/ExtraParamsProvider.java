package com.sankuai.common.uuid;

import java.util.Map;

/**
 * 返回与UUID协议服务器通信需要上报的额外参数.
 */
public interface ExtraParamsProvider {
    /**
     * 返回要上报到UUID服务器端的HTTP参数
     * @return 上报的参数
     */
    public Map<String, String> getExtraParams();
}
