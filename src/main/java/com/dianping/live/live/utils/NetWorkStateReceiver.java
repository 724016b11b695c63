/*
 * Reports to a callback whether any network is connected, each time a broadcast arrives. Below
 * Lollipop it checks only the wifi and mobile network types; from Lollipop on it walks every
 * network ConnectivityManager knows. The callback receives 1 when one is connected and 0
 * otherwise.
 */
package com.dianping.live.live.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetWorkStateReceiver extends BroadcastReceiver {


    /**
     * Called once per onReceive. A null listener throws inside the try, so nothing is reported.
     */
    private NetworkCallback listener;
    public NetWorkStateReceiver(NetworkCallback listener){
        this.listener = listener;
    }

    /**
     * The intent's contents are not read; the state is queried fresh from ConnectivityManager on
     * each broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Before API 21 only wifi and mobile are checked, so other transports count as
            // unavailable.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if((wifi!=null && wifi.isConnected())
                        || (mobile!=null && mobile.isConnected())){
                    listener.onNetworkStateChanged(1);
                }else{
                    listener.onNetworkStateChanged(0);
                }
            }else{
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                // The first connected network reports 1 and returns; 0 is sent only when none is
                // connected or the array is null or empty.
                if(networks != null && networks.length > 0){
                    for(Network n:networks){
                        if(n!=null){
                            NetworkInfo nInfo = connectivityManager.getNetworkInfo(n);
                            if(nInfo!=null && nInfo.isConnected()){
                                listener.onNetworkStateChanged(1);
                                return;
                            }
                        }
                    }
                }
                listener.onNetworkStateChanged(0);
            }
        }catch (Exception e){
            // Any exception is printed, and the listener gets no call for this broadcast.
            e.printStackTrace();
        }
    }
    /**
     * 网络变化回调
     */
    public interface NetworkCallback{
        /**
         *
         * @param state (0不可用/1可用)
         */
        void onNetworkStateChanged(int state);
    }



}
