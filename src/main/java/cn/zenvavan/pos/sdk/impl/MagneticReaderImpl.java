/*
 * Connects to the magnetic card reader service. The constructor checks the shared connector,
 * fetches the service_magnetic binder, wraps it as IMagneticService, then registers this app with
 * the service by passing its package name to connect. A missing binder leaves magneticService
 * null. A RemoteException, including one thrown by connect, shows the error but may leave the
 * field already set.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.MagneticReader;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.magnetic.IMagneticService;

public final class MagneticReaderImpl implements MagneticReader {
    private IMagneticService magneticService;
    private WeiposConnector context = WeiposConnector
            .getInstance();


    protected MagneticReaderImpl() throws DeviceStatusException {
        if (context.ensureConnected())
            connectService();
    }

    private void connectService() throws DeviceStatusException {
        IWeiposService weiposService = context.getWeiposService();
        try {
            IBinder binder = weiposService.getService("service_magnetic");
            if (binder != null) {
                magneticService = IMagneticService.Stub
                        .asInterface(binder);
                // connect runs only when a proxy was created, so registration happens once per
                // successful lookup, inside the same try block.
                if (magneticService != null) {
                    magneticService.connect(context.getPackageName());
                }
            } else {
                // 提示不支持
                if (WeiposConnector.isChineseLocale(context.getContext()))
                    context.showError(String.format("不支持 %s能力！", "MagneticReader"));
                else
                    context.showError(String.format(
                            "Does not support the ability to %1$s !",
                            "MagneticReader"));

            }
        } catch (RemoteException e) {
            e.printStackTrace();
            context.showError(e.getMessage());
        }
    }

}
