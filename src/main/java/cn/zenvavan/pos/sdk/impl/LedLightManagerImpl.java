/*
 * Connects to the LED light service. The constructor checks the shared WeiposConnector and, when
 * it is connected, fetches the service_leds binder and wraps it as ILedlightService. A null binder
 * or a RemoteException leaves ledService null and shows a capability error in the locale's
 * language.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.LedLightManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.leds.ILedlightService;

public final class LedLightManagerImpl implements LedLightManager {

    private ILedlightService ledService;
    private WeiposConnector context = WeiposConnector
            .getInstance();

    /**
     * This constructor declares no checked exception, yet connectService declares
     * DeviceStatusException, so that exception type must be unchecked for this code to compile.
     */
    LedLightManagerImpl() {
        if (context.ensureConnected())
            connectService();
    }

    private void connectService() throws DeviceStatusException {

        IWeiposService weiposService = context.getWeiposService();

        try {
            IBinder binder = weiposService.getService("service_leds");
            // 获取声光灯模块服务对象
            if (binder != null) {
                ledService = ILedlightService.Stub.asInterface(binder);
            } else {
                // 提示不支持
                if (WeiposConnector.isChineseLocale(context.getContext()))
                    context.showError(String.format("不支持 %s能力！", "LedLightManager"));
                else
                    context.showError(String.format(
                            "Does not support the ability to %1$s !",
                            "LedLightManager"));

            }
        } catch (RemoteException e) {
            e.printStackTrace();
            context.showError(e.getMessage());
        }
    }
}
