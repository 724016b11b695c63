/*
 * Binds the business-invoke service. The constructor checks the shared connector, then
 * connectService fetches the service_biz_invoke binder and wraps it as IBizServiceInvokeManager.
 * If no binder comes back, or the remote call throws, invokeManager stays null and an error is
 * shown in Chinese or English depending on the device locale.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.BizServiceInvoker;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bizInvoke.IBizServiceInvokeManager;

public final class BizServiceInvokeImpl implements BizServiceInvoker {
    private IBizServiceInvokeManager invokeManager;
    private WeiposConnector context = WeiposConnector
            .getInstance();

    BizServiceInvokeImpl() {
        if (context.ensureConnected())
            connectService();
    }

    private void connectService(){

        // This checks isConnected again even though the constructor already required
        // ensureConnected to be true; a disconnected connector makes the method do nothing at all.
        if (context.isConnected()) {
            IWeiposService weiposService = context.getWeiposService();
            try {
                IBinder binder = weiposService.getService("service_biz_invoke");
                if (binder != null) {
                    invokeManager = IBizServiceInvokeManager.Stub
                            .asInterface(binder);

                } else {
                    // 提示不支持
                    if (WeiposConnector.isChineseLocale(context.getContext()))
                        context.showError(String.format("不支持 %s能力！",
                                "BizServiceProvder"));
                    else
                        context.showError(String.format(
                                "Does not support the ability to %1$s !",
                                "BizServiceProvder"));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                context.showError(e.getMessage());
            }
        }
    }

}
