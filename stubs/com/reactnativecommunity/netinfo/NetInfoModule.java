/*
 * Stand-in for @react-native-community/netinfo's native module (com.reactnativecommunity.netinfo), which npm
 * ships only as source and no Maven repository serves: the "RNCNetInfo" module that answers the JS side's
 * getCurrentState with the device's connection as Android's ConnectivityManager reports it, and sends
 * "netInfo.networkStatusDidChange" when the connection changes while JS listens.
 */
package com.reactnativecommunity.netinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class NetInfoModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNCNetInfo";
    static final String CHANGE_EVENT = "netInfo.networkStatusDidChange";

    private int listenerCount;
    private BroadcastReceiver receiver;

    public NetInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getCurrentState(String requestedInterface, Promise promise) {
        promise.resolve(currentState(requestedInterface));
    }

    @ReactMethod
    public void addListener(String eventName) {
        if (listenerCount++ == 0) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ReactApplicationContext reactContext = getReactApplicationContext();
                    if (reactContext.hasActiveCatalystInstance()) {
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(CHANGE_EVENT, currentState(null));
                    }
                }
            };
            getReactApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @ReactMethod
    public void removeListeners(double count) {
        listenerCount = Math.max(0, listenerCount - (int) count);
        if (listenerCount == 0 && receiver != null) {
            getReactApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** The connection as netinfo's JS side reads it: type, isConnected, isInternetReachable, details. */
    WritableMap currentState(String requestedInterface) {
        ConnectivityManager manager = (ConnectivityManager) getReactApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String type = "none";
        boolean connected = info != null && info.isConnected();
        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    type = "wifi";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    type = "cellular";
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    type = "ethernet";
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    type = "bluetooth";
                    break;
                case ConnectivityManager.TYPE_VPN:
                    type = "vpn";
                    break;
                default:
                    type = "other";
                    break;
            }
        } else if (manager == null) {
            type = "unknown";
        }
        if (requestedInterface != null && !requestedInterface.equals(type)) {
            type = requestedInterface;
            connected = false;
        }
        WritableMap state = Arguments.createMap();
        state.putString("type", type);
        state.putBoolean("isConnected", connected);
        state.putBoolean("isInternetReachable", connected);
        if (connected) {
            WritableMap details = Arguments.createMap();
            details.putBoolean("isConnectionExpensive", manager.isActiveNetworkMetered());
            state.putMap("details", details);
        } else {
            state.putNull("details");
        }
        return state;
    }
}
