/*
 * Base for hardware service wrappers. The constructor gets the shared WeiposConnector and, once
 * that reports a connection, asks the main service for the binder named by getServiceName. A
 * binder that is found goes to onServiceBound and then to onServiceConnected. A missing binder or
 * a RemoteException only shows an error through the connector, in Chinese or English depending on
 * the locale.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;

public abstract class BaseServiceImpl {
    private WeiposConnector context;

    abstract void onServiceBound(IBinder binder);

    abstract String getServiceName();

    abstract void onServiceConnected();

    /**
     * This constructor runs the abstract hooks before subclass field initializers run, so a field
     * set in onServiceBound must not have its own initializer or it would overwrite the bound
     * value.
     */
    BaseServiceImpl() {
        context = WeiposConnector.getInstance();
        if (context.ensureConnected()) {
            connectService();
        }
    }

    private void connectService() throws DeviceStatusException {
        IWeiposService weiposService = context.getWeiposService();
        try {
            IBinder binder = weiposService.getService(getServiceName());
            if (binder != null) {
                onServiceBound(binder);
                onServiceConnected();
            } else {
                // 提示不支持
                if (WeiposConnector.isChineseLocale(context.getContext()))
                    context.showError(String.format("不支持 %s能力！", getClass().getName()));
                else
                    context.showError(String.format(
                            "Does not support the ability to %1$s !",
                            getClass().getName()));

            }
        } catch (RemoteException e) {
            e.printStackTrace();
            context.showError(e.getMessage());
        }
    }
}
