/*
 * Declares a manager type with a nested binder callback stub whose onInitResult ignores the result
 * code and name it receives.
 */
package cn.zenvavan.pos.sdk;

import android.os.RemoteException;

import cn.zenvavan.service.bluetoothbox.IInitConnectCallback;

public interface BlueBoxManager {

    static class InitConnectCallback extends IInitConnectCallback.Stub {

        @Override
        public void onInitResult(int res, String name) throws RemoteException {
        }
    }

}
