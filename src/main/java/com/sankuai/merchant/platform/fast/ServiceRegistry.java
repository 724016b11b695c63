package com.sankuai.merchant.platform.fast;

import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.ActionService;

/**
 * 监控与埋点用到的公共信息（设备 uuid、当前用户）的来源；默认取自 MerchantEnv。
 */
public final class ServiceRegistry {

    /** What the monitor needs to know about the device and the signed-in user. */
    public interface AopMonitor {
        String getUuid();

        String getUserId();
    }

    private static final AopMonitor ENV_MONITOR = new AopMonitor() {
        @Override
        public String getUuid() {
            return MerchantEnv.getUuid();
        }

        @Override
        public String getUserId() {
            ActionService userService = MerchantEnv.getUserService();
            return userService == null ? "" : userService.getUserId();
        }
    };

    private ServiceRegistry() {
    }

    public static AopMonitor getAopMonitor() {
        return ENV_MONITOR;
    }
}
