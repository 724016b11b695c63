/*
 * Connects to a Wi-Fi network through HwWifiManager. It looks for a saved configuration whose
 * normalized SSID matches and tries to remove it. Then it either reuses that entry (open networks
 * only) or adds a fresh one, disables all other saved networks, and enables and reconnects. A
 * WifiConnectReceiver is registered before enabling and reports the outcome. That outcome goes to
 * the HwConnectCallback stored by connect, and each notify path unregisters the receiver. The
 * fragment must be attached before connect, because the receiver is built from getActivity.
 */
package com.meituan.android.pin.bosswifi.connector.inner;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.connector.impl.hw.HwWifiManager;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.receiver.WifiConnectReceiver;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.spi.model.WifiSecurity;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.MainThreadHandler;
import com.meituan.android.pin.bosswifi.utils.PermissionUtils;
import com.meituan.android.pin.bosswifi.utils.SsidUtils;
import com.meituan.android.pin.bosswifi.utils.WifiConnectionChecker;

import java.util.List;

public class HwFragment extends BaseWifiFragment {

    public static final String TAG = "HwFragment-->";

    public HwWifiManager mHwWifiManager;
    public WifiConnectReceiver mWifiConnectReceiver;

    public MainThreadHandler mHandler;
    public HwConnectCallback mCallback;

    /**
     * The main-looper handler is handed to each WifiConnectReceiver created by this fragment.
     */
    public HwFragment() {
        mHwWifiManager = HwWifiManager.getInstance();
        mHandler = new MainThreadHandler(Looper.getMainLooper());
    }

    public static HwFragment newInstance() {
        return new HwFragment();
    }

    /**
     * wifi连接后的回调
     */
    interface HwConnectCallback {
        void onSuccess(String ssid, String bssid);

        void onFail(WifiError wifiError);
    }

    /**
     * 添加wifi并连接
     */
    public void connect(final WifiModel wifiModel, String password, HwConnectCallback connectCallback) {
        // Stored first so that every later failure, including the immediate ones below, reaches
        // the caller.
        mCallback = connectCallback;
        List<WifiConfiguration> configurations = mHwWifiManager.getConfiguredNetworks();
        WifiConfiguration config = null;
        if (configurations != null) {
            // Both SSIDs go through SsidUtils.normalize before comparing; the first match wins and
            // the rest are ignored.
            for (WifiConfiguration configuration : configurations) {
                if (TextUtils.equals(SsidUtils.normalize(configuration.SSID), SsidUtils.normalize(wifiModel.getSsid()))) {
                    config = configuration;
                    break;
                }
            }
        }
        // A null or empty list only triggers a diagnostic log with the location state; any failure
        // while logging is swallowed so it cannot abort the connection attempt.
        if (configurations == null || configurations.isEmpty()) {
            try {
                LogUtils.log("PinWifiManager", "configurations is empty , loc : "
                        + PermissionUtils.getLocationState(getContext(), "com.huawei.hwid"));
            } catch (Throwable e) {
            }
        }
        // If removing the old entry fails, the password cannot be applied to it. The saved entry
        // is therefore reused only for an open network with a valid id; otherwise the caller gets
        // CONNECT_WIFI_ADDED. No match, or a successful removal, falls through to adding a new
        // entry.
        if (config != null && !mHwWifiManager.removeNetwork(config.networkId)) {
            if (wifiModel.getSecurity() == WifiSecurity.OPEN && -1 != config.networkId) {
                connect2ConfiguredNetwork(config.networkId, wifiModel);
            } else {
                notifyFail(WifiError.CONNECT_WIFI_ADDED);
            }
        } else {
            WifiConfiguration wc = new WifiConfiguration();
            wc.SSID = SsidUtils.toConfigSsid(wifiModel.getSsid());
            // The BSSID is pinned only when the remote config enables it; otherwise any access
            // point with this SSID may be joined.
            if (WifiHornConfig.isConfigBssid()) {
                wc.BSSID = wifiModel.getBssid();
            }
            // The configuration is first prepared, then given the security type and password; the
            // result is what gets passed to addNetwork.
            WifiConnectionChecker.prepareConfiguration(wc, false);
            WifiConnectionChecker.applySecurity(wc, wifiModel.getSecurity(), password);
            int newWifiNetId = mHwWifiManager.addNetwork(wc);
            LogUtils.log("PinWifiManager", TAG, "addNetwork networkId = " + newWifiNetId);
            // A network id of -1 means the add was rejected, so no connection is attempted.
            if (newWifiNetId == -1) {
                LogUtils.log("PinWifiManager", TAG, " addNetwork fail, auth error");
                notifyFail(WifiError.CONNECT_WIFI_ADDED);
            } else {
                connect2ConfiguredNetwork(newWifiNetId, wifiModel);
            }
        }
    }

    /**
     * 连接 配置列表中的网络
     */
    private void connect2ConfiguredNetwork(int netId, WifiModel wifiModel) {
        LogUtils.log("PinWifiManager", TAG, "connect2ConfiguredNetwork networkId = " + netId + " ssid = " + wifiModel.getSsid() + " bssid = " + wifiModel.getBssid());
        // Registered before enabling, so a connection event that arrives quickly is not missed.
        registerWifiConnectionReceiver(wifiModel);

        // Disabling every other saved network keeps the device from joining one of them instead of
        // the target.
        disableOthers(netId);

        // reconnect runs only if enableNetwork succeeds. Either call returning false reports
        // CONNECT_FAIL, and notifyFail then unregisters the receiver that was just registered.
        if (!mHwWifiManager.enableNetwork(netId, true) || !mHwWifiManager.reconnect()) {
            LogUtils.log("PinWifiManager", TAG, " enableSuccess fail");
            notifyFail(WifiError.CONNECT_FAIL);
        }
    }

    /**
     * 关闭其他网络
     *
     * @param netId 要连接的网络 id
     */
    private void disableOthers(int netId) {
        // -1 is the invalid id, so nothing is disabled for it.
        if (netId == -1) {
            LogUtils.log("PinWifiManager", TAG + "wifiManagerProvider or wifiModel is null");
            return;
        }
        List<WifiConfiguration> wifiConfigurations = mHwWifiManager.getConfiguredNetworks();
        if (wifiConfigurations == null) {
            return;
        }
        // Every saved entry except the target is disabled, including ones that did not match the
        // SSID.
        for (WifiConfiguration configuration : wifiConfigurations) {
            if (configuration.networkId != netId) {
                mHwWifiManager.disableNetwork(configuration.networkId);
            }
        }
    }

    /**
     * 注册 wifi连接接收器
     * mWifiConnectReceiver
     */
    private void registerWifiConnectionReceiver(WifiModel wifiModel) {
        // getActivity is used as the context, so the fragment must be attached at this point.
        mWifiConnectReceiver = new WifiConnectReceiver(getActivity(), mHandler);
        mWifiConnectReceiver.setSsid(wifiModel.getSsid());
        mWifiConnectReceiver.setBssid(wifiModel.getBssid());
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
        // Covers an attempt still pending when the fragment goes away; the receiver may already
        // have been unregistered by a notify method.
        if (mWifiConnectReceiver != null) {
            mWifiConnectReceiver.unregister();
        }
    }

    /**
     * 通知连接成功
     */
    private void notifySuccess(String ssid, String bssid) {
        // The callback runs before the receiver is unregistered, so the caller sees the result
        // first.
        if (mCallback != null) {
            mCallback.onSuccess(ssid, bssid);
        }
        if (mWifiConnectReceiver != null) {
            mWifiConnectReceiver.unregister();
        }
    }

    /**
     * 通知连接失败
     */
    private void notifyFail(WifiError wifiError) {
        // Also reached before any receiver exists (the add or reuse failures), in which case only
        // the callback runs.
        if (mCallback != null) {
            mCallback.onFail(wifiError);
        }
        if (mWifiConnectReceiver != null) {
            mWifiConnectReceiver.unregister();
        }
    }

}
