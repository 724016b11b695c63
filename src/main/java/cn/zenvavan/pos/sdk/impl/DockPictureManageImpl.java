/*
 * Connects to the dock picture service. The constructor logs, makes sure the shared connector is
 * connected, then asks for the service_picture binder and wraps it as IDockPictureService. Without
 * a binder, or after a RemoteException, pictureService is left null and an error naming the
 * capability is shown in Chinese or English by locale.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.DockPictureManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.dockpicture.IDockPictureService;

public class DockPictureManageImpl implements DockPictureManager {
    private IDockPictureService pictureService;
    private WeiposConnector context = WeiposConnector.getInstance();

    protected DockPictureManageImpl() throws DeviceStatusException {
        Log.i("DockPictureManageImp", "create DockPictureManageImp");
        if (context.ensureConnected())
            connectService();
    }


    private void connectService() throws DeviceStatusException {
        IWeiposService weiposService = context.getWeiposService();
        try {
            // The lookup runs only once, from the constructor, and nothing here retries it, so a
            // failed lookup keeps pictureService null for the whole life of this object.
            IBinder binder = weiposService.getService("service_picture");
            if (binder != null) {
                pictureService = IDockPictureService.Stub.asInterface(binder);

            } else {
                // 提示不支持
                if (WeiposConnector.isChineseLocale(context.getContext()))
                    context.showError(String.format("不支持 %s能力！", "DockPictureManage"));
                else
                    context.showError(String.format(
                            "Does not support the ability to %1$s !",
                            "DockPictureManage"));

            }
        } catch (RemoteException e) {
            e.printStackTrace();
            context.showError(e.getMessage());
        }
    }
}
