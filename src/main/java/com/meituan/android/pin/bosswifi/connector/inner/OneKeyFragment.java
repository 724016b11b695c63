/*
 * Connects to Wi-Fi by handing a QR-style Wi-Fi URI to a system connection screen instead of
 * configuring the network directly. connect builds the URI from the model's SSID, capabilities and
 * the password. It then starts the system intent, registers a WifiConnectReceiver to watch for the
 * target network, and shows an overlay after an optional delay. The outcome goes to the stored
 * OneKeyConnectCallback, and each notify path, like onDestroy, unregisters the receiver.
 */
package com.meituan.android.pin.bosswifi.connector.inner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.model.WifiQRUri;
import com.meituan.android.pin.bosswifi.receiver.WifiConnectReceiver;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.utils.DeviceUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.MainThreadHandler;

public class OneKeyFragment extends BaseWifiFragment {

    public static final String TAG = "OneKeyFragment-->";

    public WifiConnectReceiver mWifiConnectReceiver;

    public OneKeyConnectCallback mCallback;
    public MainThreadHandler mHandler;

    /**
     * The main-looper handler is passed to the receiver created in registerWifiConnectionReceiver.
     */
    public OneKeyFragment() {
        mHandler = new MainThreadHandler(Looper.getMainLooper());
    }

    public static OneKeyFragment newInstance() {
        return new OneKeyFragment();
    }

    /**
     * oneKey连接回调
     */
    interface OneKeyConnectCallback {
        void onSuccess(String ssid, String bssid);

        void onFail(WifiError wifiError);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 通过系统配网页面进行 oneKey 连接
     */
    public void connect(WifiModel wifiModel, String password, OneKeyConnectCallback connectCallback) {
        LogUtils.log("PinWifiManager", TAG + " connect " + wifiModel);
        // Stored first so the null-intent failure below can reach the caller.
        mCallback = connectCallback;

        // 跳起系统配置
        WifiQRUri.WifiQrUriBuilder builder = new WifiQRUri.WifiQrUriBuilder();
        builder.setSsid(wifiModel.getSsid());
        builder.setPassword(password);
        // The network is always marked hidden, whatever the model says.
        builder.setHidden(true);
        // The URI's security type comes from the model's capabilities string, not from a separate
        // security field.
        builder.setType(WifiQRUri.Type.fromCapabilities(wifiModel.getCapabilities()));
        Intent intent = DeviceUtils.createQrConnectIntent(builder.build());

        // 判断intent是否为空
        if (intent == null) {
            notifyFail(WifiError.CONNECT_FAIL);
        } else {
            startActivity(intent);

            // 注册 wifi 链接接收器，监测wifi链接状态
            registerWifiConnectionReceiver(wifiModel.getSsid(), wifiModel.getBssid());

            // 显示悬浮窗，按条件延时执行
            OverlayActivity.show(getActivity(), DeviceUtils.shouldShowOverlayImmediately() ? 0L : 2000L);
        }
    }

    /**
     * 注册 wifi 链接接收器
     */
    private void registerWifiConnectionReceiver(String ssid, String bssid) {
        // Needs an attached fragment, since getActivity supplies the context.
        mWifiConnectReceiver = new WifiConnectReceiver(getActivity(), mHandler);
        mWifiConnectReceiver.setSsid(ssid);
        mWifiConnectReceiver.setBssid(bssid);
        mWifiConnectReceiver.setTimeoutMillis(WifiHornConfig.getConnectWifiTimeout());
        mWifiConnectReceiver.setConnectListener(new WifiConnectReceiver.ConnectListener() {
            @Override
            public void onSuccess(String ssid, String bssid) {
                LogUtils.log("PinWifiManager", TAG + " onInnerSuccess ssid = " + ssid + " bssid = " + bssid);
                notifySuccess(ssid, bssid);
            }

            @Override
            public void onError(WifiError error) {
                LogUtils.log("PinWifiManager", TAG + " onInnerError error = " + error);
                notifyFail(error);
            }
        });
        mWifiConnectReceiver.register();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on teardown in case the attempt was still pending; a notify method may
        // already have done so.
        if (mWifiConnectReceiver != null) {
            mWifiConnectReceiver.unregister();
        }
    }

    /**
     * 通知 连接成功
     */
    private void notifySuccess(String ssid, String bssid) {
        // The callback is delivered before the receiver is unregistered.
        if (mCallback != null) {
            mCallback.onSuccess(ssid, bssid);
        }
        if (mWifiConnectReceiver != null) {
            mWifiConnectReceiver.unregister();
        }
    }

    /**
     * 通知 连接失败
     */
    private void notifyFail(WifiError wifiError) {
        // On the null-intent path no receiver exists yet, so only the callback runs.
        if (mCallback != null) {
            mCallback.onFail(wifiError);
        }
        if (mWifiConnectReceiver != null) {
            mWifiConnectReceiver.unregister();
        }
    }
}
