/*
 * Fills in the shared device id lazily. On each connectivity-change broadcast, if AppInfo still
 * has no device id, it initialises the OneId handler with the application context and stores the
 * id passed to the callback. Once an id is set, later broadcasts skip the lookup.
 */
package com.meituan.ssologin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.ssologin.entity.AppInfo;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && TextUtils.isEmpty(AppInfo.getInstance().getDeviceId())) {
            try {
                OneIdHandler oneIdHandler = OneIdHandler.getInstance(context.getApplicationContext());
                oneIdHandler.init();
                oneIdHandler.getOneId(new IOneIdCallback() {
                    @Override
                    public void call(String oneId) {
                        AppInfo.getInstance().setDeviceId(oneId);
                    }
                });
            } catch (Exception e) {
                // A failure here is only logged and the id stays empty, so the next connectivity
                // broadcast tries again.
                e.printStackTrace();
            }
        }
    }
}
