/*
 * Wraps the system WifiManager, taken from the application context, behind instance methods that
 * forward to it either directly or through Reflector by method name. enableWifi chooses, by API
 * level and configuration, between reporting Wi-Fi as already on, opening a settings screen for
 * the user, and switching Wi-Fi on itself. The static getConnectionWifiInfo returns an Rx
 * Observable that yields the current WifiInfo. On Android S and later it reads it from a one-shot
 * network callback, and on older versions from getConnectionInfo; any error is turned into a null
 * item. Each method of the class and both Rx callbacks first offer the call to a patch redirect
 * through PatchProxy and skip their own body when one is installed.
 */
package com.meituan.android.pin.bosswifi.hook;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.meituan.android.paladin.b;
import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;
import com.meituan.android.pin.bosswifi.utils.DeviceUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.PermissionUtils;
import com.meituan.android.pin.bosswifi.utils.Reflector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@Keep
public class WifiManagerProvider {

    public static final String TAG = "WifiProvider-->";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-7587707702565741707L);
    }

    /**
     * Application context, so the provider holds no Activity, and activities started from it need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public Context mContext;
    /**
     * Looked up by the service name "wifi"; every forwarding method below uses this one instance.
     */
    public WifiManager mWifiManager;

    public WifiManagerProvider(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5829315)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5829315);
            return;
        }
        this.mContext = context.getApplicationContext();
        this.mWifiManager = (WifiManager) this.mContext.getSystemService("wifi");
    }

    public boolean isWifiEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15851959)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15851959)).booleanValue();
        }
        return this.mWifiManager.isWifiEnabled();
    }

    public boolean setWifiEnable(boolean enable) {
        // The boolean is boxed as a Byte, 1 or 0, for the dispatch argument array; the other
        // boolean parameters below follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 239238)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 239238)).booleanValue();
        }
        return this.mWifiManager.setWifiEnabled(enable);
    }

    /**
     * Returns true only when Wi-Fi is already on or setWifiEnabled(true) reports success. False
     * means a settings screen was opened, or could not be, and the caller has to check the Wi-Fi
     * state again later.
     */
    public boolean enableWifi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10467240)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10467240)).booleanValue();
        }
        if (isWifiEnabled()) {
            LogUtils.debug("WifiProvider-->", "WifiProvider-->wifi is enabled");
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // WifiHornConfig.isActionWifi chooses between the Settings Wi-Fi panel and the
            // WifiManager enable-request action for the same intent.
            String action = WifiHornConfig.isActionWifi() ? Settings.Panel.ACTION_WIFI : WifiManager.ACTION_REQUEST_ENABLE;
            Intent intent = new Intent(action);
            // Needed because mContext is an application context, and starting an activity from
            // outside an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (null != this.mContext) {
                LogUtils.debug("WifiProvider-->", "WifiProvider-->open wifi panel setting");
                this.mContext.startActivity(intent);
            }
            // False even after launching, because the user's choice on that screen is not known
            // yet.
            return false;
        } else {
            LogUtils.debug("WifiProvider-->", "WifiProvider-->open wifi setting");
            // On devices DeviceUtils flags, the Wi-Fi settings screen is opened instead of
            // switching Wi-Fi on from code.
            if (DeviceUtils.needOpenWifiSettings()) {
                PermissionUtils.openWifiSettings();
                return false;
            }
            return setWifiEnable(true);
        }
    }

    public WifiInfo getConnectionInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6923272)) {
            return (WifiInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6923272);
        }
        // Called by name through Reflector rather than on the typed WifiManager, and the result is
        // cast to WifiInfo. getConfiguredNetworks, reconnect, startScan, getScanResults,
        // disconnect and reassociate use the same pattern.
        return (WifiInfo) Reflector.on(this.mWifiManager).method("getConnectionInfo").call();
    }

    public List<WifiConfiguration> getConfiguredNetworks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7982414)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7982414);
        }
        return (List) Reflector.on(this.mWifiManager).method("getConfiguredNetworks").call();
    }

    public boolean enableNetwork(int netId, boolean disableOthers) {
        if (PatchProxy.isSupport(new Object[]{new Integer(netId), new Byte(disableOthers ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7479545)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(netId), new Byte(disableOthers ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7479545)).booleanValue();
        }
        // With disableOthers true, the other configured networks are disabled so that the device
        // tries only this one.
        return this.mWifiManager.enableNetwork(netId, disableOthers);
    }

    public int addNetwork(WifiConfiguration config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 1030695)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 1030695)).intValue();
        }
        // WifiManager returns the new network id, or -1 on failure. That id is what enableNetwork,
        // disableNetwork, removeNetwork, forget and allowAutojoin take.
        return this.mWifiManager.addNetwork(config);
    }

    public boolean reconnect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14026467)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14026467)).booleanValue();
        }
        // The reflective result is unboxed, so the call has to return a non-null Boolean.
        return ((Boolean) Reflector.on(this.mWifiManager).method("reconnect").call()).booleanValue();
    }

    public boolean disableNetwork(int networkId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(networkId)}, this, changeQuickRedirect, 9031912)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(networkId)}, this, changeQuickRedirect, 9031912)).booleanValue();
        }
        return this.mWifiManager.disableNetwork(networkId);
    }

    public boolean startScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1835266)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1835266)).booleanValue();
        }
        return ((Boolean) Reflector.on(this.mWifiManager).method("startScan").call()).booleanValue();
    }

    public List<ScanResult> getScanResults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2895236)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2895236);
        }
        return (List) Reflector.on(this.mWifiManager).method("getScanResults").call();
    }

    public boolean removeNetwork(int netId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(netId)}, this, changeQuickRedirect, 1918011)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(netId)}, this, changeQuickRedirect, 1918011)).booleanValue();
        }
        return this.mWifiManager.removeNetwork(netId);
    }

    public boolean saveConfiguration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10855898)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10855898)).booleanValue();
        }
        return this.mWifiManager.saveConfiguration();
    }

    public boolean disconnect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13038699)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13038699)).booleanValue();
        }
        return ((Boolean) Reflector.on(this.mWifiManager).method("disconnect").call()).booleanValue();
    }

    /**
     * There is no API-level check here, unlike removeNetworkSuggestions, so callers must already
     * be on API 29 or higher.
     */
    @TargetApi(29)
    public int addNetworkSuggestions(List<WifiNetworkSuggestion> networkSuggestions) {
        if (PatchProxy.isSupport(new Object[]{networkSuggestions}, this, changeQuickRedirect, 8168654)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{networkSuggestions}, this, changeQuickRedirect, 8168654)).intValue();
        }
        return this.mWifiManager.addNetworkSuggestions(networkSuggestions);
    }

    public boolean reassociate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 648646)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 648646)).booleanValue();
        }
        return ((Boolean) Reflector.on(this.mWifiManager).method("reassociate").call()).booleanValue();
    }

    public void forget(int netId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(netId)}, this, changeQuickRedirect, 3298745)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(netId)}, this, changeQuickRedirect, 3298745);
            return;
        }
        try {
            // The hidden ActionListener type is loaded by name only to select the forget(int,
            // ActionListener) overload, and the null listener means no result comes back. Any
            // failure, including a missing class or method, is caught and printed, so forget
            // returns normally either way.
            Class<?> clazz = Class.forName("android.net.wifi.WifiManager$ActionListener");
            Reflector.on(this.mWifiManager).method("forget", Integer.TYPE, clazz).call(Integer.valueOf(netId), null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public int removeNetworkSuggestions(List<WifiNetworkSuggestion> networkSuggestions) {
        if (PatchProxy.isSupport(new Object[]{networkSuggestions}, this, changeQuickRedirect, 13084924)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{networkSuggestions}, this, changeQuickRedirect, 13084924)).intValue();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return this.mWifiManager.removeNetworkSuggestions(networkSuggestions);
        } else {
            // The suggestion API needs Q, so below it -1 is returned without calling WifiManager.
            return -1;
        }
    }

    public void allowAutojoin(int netId, boolean choice) {
        if (PatchProxy.isSupport(new Object[]{new Integer(netId), new Byte(choice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7573679)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(netId), new Byte(choice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7573679);
            return;
        }
        try {
            // Invoked reflectively through the (int, boolean) signature; any failure, such as the
            // method not being found, is caught and printed instead of thrown.
            Reflector.on(this.mWifiManager).method("allowAutojoin", Integer.TYPE, Boolean.TYPE).call(Integer.valueOf(netId), Boolean.valueOf(choice));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public DhcpInfo getDhcpInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4579403)) {
            return (DhcpInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4579403);
        }
        return this.mWifiManager.getDhcpInfo();
    }

    @WorkerThread
    public static Observable<WifiInfo> getConnectionWifiInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2583616)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2583616);
        }
        return Observable.create(new Observable.OnSubscribe<WifiInfo>() {
            @Override
            public void call(Subscriber<? super WifiInfo> subscriber) {
                if (PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, 15110910)) {
                    PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, 15110910);
                    return;
                }
                // tmpProvider is used only on the pre-S path at the end of this method.
                WifiManagerProvider tmpProvider = new WifiManagerProvider(ContextUtils.getContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The request matches networks with transport type 1, the same value the
                    // callback tests below.
                    NetworkRequest request = new NetworkRequest.Builder().addTransportType(1).build();
                    ConnectivityManager connectivityManager = (ConnectivityManager) ContextUtils.getContext().getSystemService("connectivity");
                    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                            super.onCapabilitiesChanged(network, networkCapabilities);
                            // The first capability change emits exactly one item, completes, and
                            // then unregisters this callback. Without the unregister, later
                            // changes would call onNext again after onCompleted.
                            if (networkCapabilities.hasTransport(1)) {
                                // The WifiInfo comes from the transport info in the delivered
                                // capabilities, not from a WifiManager query.
                                WifiInfo wifiInfo = (WifiInfo) networkCapabilities.getTransportInfo();
                                subscriber.onNext(wifiInfo);
                            } else {
                                // A network without that transport yields null, so subscribers
                                // have to accept a null WifiInfo.
                                subscriber.onNext(null);
                            }
                            subscriber.onCompleted();
                            connectivityManager.unregisterNetworkCallback(this);
                        }
                    };
                    // mFlags is a hidden field of NetworkCallback, set via reflection
                    Reflector.on(networkCallback).field("mFlags").set(1);
                    // Emission waits for the system to call onCapabilitiesChanged; until then the
                    // Observable neither emits nor completes, and the callback stays registered.
                    connectivityManager.registerNetworkCallback(request, networkCallback);
                    // Returning here keeps the pre-S path below from emitting a second item.
                    return;
                }
                // Before S the value is read at once through the reflective getConnectionInfo, and
                // the stream completes right after.
                subscriber.onNext(tmpProvider.getConnectionInfo());
                subscriber.onCompleted();
            }
        }).onErrorReturn(new Func1<Throwable, WifiInfo>() {
            @Override
            public WifiInfo call(Throwable th) {
                if (PatchProxy.isSupport(new Object[]{th}, null, changeQuickRedirect, 3955878)) {
                    return (WifiInfo) PatchProxy.accessDispatch(new Object[]{th}, null, changeQuickRedirect, 3955878);
                }
                // Errors thrown during subscription, for example from Reflector or the callback
                // registration, are logged. Each becomes a single null item, so the stream ends
                // normally instead of through onError.
                LogUtils.info("PinWifiManager", "getConnectionWifiInfo error = " + th.getMessage());
                return null;
            }
        });
    }
}
